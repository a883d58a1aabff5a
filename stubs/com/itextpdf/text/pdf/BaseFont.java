package com.itextpdf.text.pdf;

import java.io.IOException;

/**
 * Stand-in for iText 5's BaseFont, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class BaseFont
{
	public static final String IDENTITY_H = com.lowagie.text.pdf.BaseFont.IDENTITY_H;
	public static final boolean EMBEDDED = com.lowagie.text.pdf.BaseFont.EMBEDDED;

	/** OpenPDF's font, which can only be had from its own createFont. */
	public final com.lowagie.text.pdf.BaseFont font;

	private BaseFont(com.lowagie.text.pdf.BaseFont font)
	{
		this.font = font;
	}

	/**
	 * Wraps OpenPDF's font, whereas iText 5's abstract BaseFont is itself the font.
	 */
	public static BaseFont createFont(String name, String encoding, boolean embedded) throws IOException
	{
		return new BaseFont(com.lowagie.text.pdf.BaseFont.createFont(name, encoding, embedded));
	}
}
