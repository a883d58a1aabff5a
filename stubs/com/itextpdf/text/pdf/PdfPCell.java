package com.itextpdf.text.pdf;

/**
 * Stand-in for iText 5's PdfPCell, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class PdfPCell extends com.lowagie.text.pdf.PdfPCell
{
}
