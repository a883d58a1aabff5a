/*
 * Feeds every JSON profile in the "profiles" assets into langdetect's DetectorFactory, then
 * guesses a text's language with a detector made from those profiles. The factory is static, so
 * its profiles serve every instance, and initialize_library must have run once before detect_text.
 */
package com.jaltanex.personalrecipe;

import android.content.Context;
import android.content.res.AssetManager;

import com.cybozu.labs.langdetect.Detector;
import com.cybozu.labs.langdetect.DetectorFactory;
import com.cybozu.labs.langdetect.LangDetectException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Tells the language of a text with langdetect, whose language profiles are the app's assets
 * under "profiles".
 */
public class DetectLanguages 
{
	private static final String PROFILES_DIRECTORY = "profiles";

	/**
	 * Loads the language profiles once; later calls find them loaded and do nothing.
	 */
	public void initialize_library(Context context) throws LangDetectException
	{
		// Loading a language that is already present makes langdetect throw, so a second call
		// stops here.
		if (!DetectorFactory.getLangList().isEmpty())
			return;

		AssetManager assets = context.getAssets();
		List<String> json_profiles = new ArrayList<String>();
		try
		{
			for (String name : assets.list(PROFILES_DIRECTORY))
			{
				InputStream stream = assets.open(PROFILES_DIRECTORY + "/" + name);
				// The \A delimiter matches only at the start of input, so next returns the whole
				// file.
				Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
				json_profiles.add(scanner.next());
				scanner.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// After an IOException, the profiles read so far are still loaded.
		DetectorFactory.loadProfile(json_profiles);
	}

	/**
	 * @return the language code of the text, such as "ar", "fa" or "en".
	 */
	public String detect_text(String text) throws LangDetectException
	{
		Detector detector = DetectorFactory.create();
		detector.append(text);
		return detector.detect();
	}
}
