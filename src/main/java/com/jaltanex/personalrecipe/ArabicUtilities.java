/*
 * Rewrites Arabic letters as presentation-form code points so that text drawn glyph by glyph still
 * looks joined. The static block fills ISOLATED once. reshape then finds each letter's neighbours
 * past transparent marks, decides whether the letter joins each way, and adds 0 to 3 to its
 * isolated form, or merges lam and alef into one ligature.
 */
package com.jaltanex.personalrecipe;

/**
 * Joins Arabic letters for displays that show each letter in its isolated form: every letter is
 * replaced by its contextual presentation form (Unicode Arabic Presentation Forms-B).
 */
public class ArabicUtilities 
{
	private static final char HAMZA = '\u0621', YEH = '\u064A', LAM = '\u0644', TATWEEL = '\u0640';

	/** Letters that join the letter before them but never the one after them. */
	private static final String RIGHT_JOINING = "\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649";

	/** The alef forms that make a ligature after lam, in the order of their ligatures. */
	private static final String LAM_ALEF = "\u0622\u0623\u0625\u0627";

	/** Isolated presentation form of each letter from hamza to yeh; 0 where there is none. */
	private static final char[] ISOLATED = new char[YEH - HAMZA + 1];

	static
	{
		// The forms follow the letters' order: hamza has one, right-joining letters two
		// (isolated, final) and the others four (isolated, final, initial, medial).
		char form = '\uFE80';
		for (char letter = HAMZA; letter <= YEH; letter++)
		{
			// U+063B to U+0640 have no forms, so their entries stay 0. Tatweel, U+0640, is among
			// them, which is why is_letter names it apart.
			if (letter > '\u063A' && letter < '\u0641')
				continue;
			ISOLATED[letter - HAMZA] = form;
			// Worked: hamza gets FE80, the next four letters two each, yeh with hamza four from
			// FE89, alef FE8D and beh FE8F, so medial beh is FE8F + 3 = FE92.
			form += letter == HAMZA ? 1 : RIGHT_JOINING.indexOf(letter) >= 0 ? 2 : 4;
		}
	}

	private static boolean is_letter(char c)
	{
		return c == TATWEEL || (c >= HAMZA && c <= YEH && ISOLATED[c - HAMZA] != 0);
	}

	/** Harakat and the superscript alef sit on a letter and do not break its joining. */
	private static boolean is_transparent(char c)
	{
		return (c >= '\u064B' && c <= '\u065F') || c == '\u0670';
	}

	private static boolean joins_next(char c)
	{
		return is_letter(c) && c != HAMZA && RIGHT_JOINING.indexOf(c) < 0;
	}

	private static boolean joins_previous(char c)
	{
		return is_letter(c) && c != HAMZA;
	}

	/** The nearest character from index i on, stepping by step, that is not transparent. */
	private static char neighbour(String text, int i, int step)
	{
		while (i >= 0 && i < text.length() && is_transparent(text.charAt(i)))
			i += step;
		// Past either end of the text a space is returned, which is no letter and joins nothing.
		return i >= 0 && i < text.length() ? text.charAt(i) : ' ';
	}

	/**
	 * @param text any text; only its Arabic letters change.
	 * @return the text with each Arabic letter in its contextual form and lam-alef ligatures.
	 */
	public static String reshape(String text)
	{
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (!is_letter(c) || c == TATWEEL)
			{
				result.append(c);
				continue;
			}
			// In "مرحبا", reh follows meem, which joins forward, so reh is final; hah follows reh,
			// which never joins forward, so hah is initial.
			boolean after_joiner = joins_previous(c) && joins_next(neighbour(text, i - 1, -1));
			char next = neighbour(text, i + 1, 1);
			if (c == LAM && LAM_ALEF.indexOf(next) >= 0)
			{
				// The ligatures come in pairs (isolated, final) in LAM_ALEF's order from FEF5, so
				// a plain alef after a joining seen gives FEF5 + 2 × 3 + 1 = FEFC.
				result.append((char) ('\uFEF5' + 2 * LAM_ALEF.indexOf(next) + (after_joiner ? 1 : 0)));
				i = text.indexOf(next, i + 1);
				continue;
			}
			// The offsets follow the static block's order of isolated, final, initial, medial. A
			// right-joining letter never gets before_joiner, so it stays within its two forms.
			boolean before_joiner = joins_next(c) && joins_previous(next);
			int shape = 0; // isolated
			if (after_joiner)
				shape = before_joiner ? 3 : 1; // medial or final
			else if (before_joiner)
				shape = 2; // initial
			result.append((char) (ISOLATED[c - HAMZA] + shape));
		}
		return result.toString();
	}
}
