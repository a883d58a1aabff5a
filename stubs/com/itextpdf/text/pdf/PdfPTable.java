package com.itextpdf.text.pdf;

/**
 * Stand-in for iText 5's PdfPTable, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class PdfPTable extends com.lowagie.text.pdf.PdfPTable
{
	public PdfPTable(int columns)
	{
		super(columns);
	}
}
