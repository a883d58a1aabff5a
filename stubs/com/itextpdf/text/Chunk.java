package com.itextpdf.text;

/**
 * Stand-in for iText 5's Chunk, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class Chunk extends com.lowagie.text.Chunk
{
	public Chunk(String content)
	{
		super(content);
	}

	public Chunk(String content, Font font)
	{
		super(content, font);
	}
}
