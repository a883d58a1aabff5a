package com.itextpdf.text;

import com.itextpdf.text.pdf.BaseFont;

/**
 * Stand-in for iText 5's Font, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class Font extends com.lowagie.text.Font
{
	/**
	 * Only two families here; iText 5's FontFamily also has HELVETICA, SYMBOL, ZAPFDINGBATS and
	 * UNDEFINED.
	 */
	public enum FontFamily
	{
		COURIER(com.lowagie.text.Font.COURIER), TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

		final int family;

		FontFamily(int family)
		{
			this.family = family;
		}
	}

	public Font(FontFamily family, float size, int style, BaseColor color)
	{
		super(family.family, size, style, color);
	}

	public Font(BaseFont bf, float size, int style, BaseColor color)
	{
		super(bf.font, size, style, color);
	}

	public Font(BaseFont bf, float size)
	{
		super(bf.font, size);
	}
}
