package com.itextpdf.text;

/**
 * Stand-in for iText 5's Document, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class Document extends com.lowagie.text.Document
{
}
