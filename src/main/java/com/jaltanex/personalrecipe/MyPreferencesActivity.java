/*
 * Builds the settings screen from R.xml.preferences. PreferenceActivity saves each change as it is
 * made, so the next screen opened already sees it.
 */
package com.jaltanex.personalrecipe;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: its "en" check box chooses English, or Arabic when unchecked.
 */
public class MyPreferencesActivity extends PreferenceActivity 
{
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
