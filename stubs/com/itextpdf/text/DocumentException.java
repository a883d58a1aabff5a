package com.itextpdf.text;

/**
 * Stand-in for iText 5's DocumentException, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class DocumentException extends com.lowagie.text.DocumentException
{
}
