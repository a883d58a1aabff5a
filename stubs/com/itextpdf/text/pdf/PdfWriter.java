package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;

import java.io.OutputStream;

/**
 * Stand-in for iText 5's PdfWriter, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class PdfWriter
{
	public static final int RUN_DIRECTION_RTL = com.lowagie.text.pdf.PdfWriter.RUN_DIRECTION_RTL;

	private PdfWriter()
	{
	}

	/** OpenPDF's writer listens to the document from here on and writes it to os. */
	public static PdfWriter getInstance(Document document, OutputStream os)
	{
		com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
		// The returned object is empty, whereas iText 5's getInstance returns the writer itself.
		return new PdfWriter();
	}
}
