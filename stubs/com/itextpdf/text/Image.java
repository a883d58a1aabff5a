package com.itextpdf.text;

import java.io.IOException;

/**
 * Stand-in for iText 5's Image, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class Image extends com.lowagie.text.Image
{
	Image(com.lowagie.text.Image image)
	{
		super(image);
	}

	public static Image getInstance(String filename) throws IOException
	{
		return new Image(com.lowagie.text.Image.getInstance(filename));
	}
}
