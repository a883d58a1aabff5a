/*
 * Unlike iText 5's BaseColor, this extends java.awt.Color, as OpenPDF's Font expects.
 */
package com.itextpdf.text;

import java.awt.Color;

/**
 * Stand-in for iText 5's BaseColor, holding just what PdfGenerator calls; OpenPDF does the work.
 */
public class BaseColor extends Color
{
	public static final BaseColor BLACK = new BaseColor(0, 0, 0);
	public static final BaseColor BLUE = new BaseColor(0, 0, 255);
	public static final BaseColor RED = new BaseColor(255, 0, 0);

	public BaseColor(int red, int green, int blue)
	{
		super(red, green, blue);
	}
}
