package com.itextpdf.text;

/**
 * Stand-in for iText 5's Paragraph, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class Paragraph extends com.lowagie.text.Paragraph
{
}
