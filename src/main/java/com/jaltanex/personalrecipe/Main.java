/*
 * Sets up the app's start screen. Before the layout is inflated, it reads the "en" flag from the
 * default shared preferences, sets the static lang_value to "en" or "ar", and switches the base
 * context's resources to that locale, so the layout's strings come from the matching resources.
 * The two buttons then open the recipe list and the add-recipe screen, and an ad banner is loaded.
 * In Arabic mode the button texts and the title are passed through ArabicUtilities.reshape. The
 * options menu opens the preferences screen.
 */
package com.jaltanex.personalrecipe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Locale;

public class Main extends Activity {

	private Button list, add;
	private AdView ad;

	
	private  Locale locale; 
	private Configuration config;
	public static SharedPreferences preferences;
	
	public static String lang_value = "";
	
	public String activity_name = "Personal Recipes";
	

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		/* Localization Code start */
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Writes the flag back with true as the default, so on a fresh install the key exists and
		// English is chosen.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("en", preferences.getBoolean("en", true));
		editor.commit() ;
		
		// Must run before setContentView below, because the locale is applied to the resources the
		// layout reads its strings from.
		checkLocalization();
		
		/* Localization Code end */
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle(activity_name);
		
		list = findViewById(R.id.list_of_recipes_button);
		add = findViewById(R.id.add_new_recipe_button);
		
		 ad = findViewById(R.id.adView);
		    AdRequest ar = new AdRequest();
		    ad.loadAd(ar);
		
		list.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent myIntent = new Intent(view.getContext(),
						ListOfRecipesActivity.class);
		
				startActivityForResult(myIntent, 0);

			}

		});

		add.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent myIntent = new Intent(view.getContext(),
						AddNewRecipeActivity.class);
				startActivityForResult(myIntent, 0);

			}

		});
		
		
		// Runs after both buttons are found, because connect_arabic_words reads and rewrites their
		// texts.
		if(lang_value.equalsIgnoreCase("ar")){
			connect_arabic_words();
			activity_name = "وصفاتي الخاصه";
			setTitle(ArabicUtilities.reshape(activity_name));
		}
		 
			
		
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.settings_menu, menu);
	    return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.settings:
	    	
	    	
	    	Intent myIntent = new Intent(this,
					MyPreferencesActivity.class);
           startActivity(myIntent);
	        
	        return false;
	    default:
	    		return false ;
	    }
	}
	
	 
	 private void setup_localization(){
		 
		 

			// Only "ar" yields an Arabic locale; any other value, including an empty one, falls
			// back to English.
			if(lang_value.equalsIgnoreCase("ar")){
				
				 locale = new Locale(lang_value); 
			
			}else{
				
				 locale = new Locale("en"); 
				
			}
			
			
			Locale.setDefault(locale);

			config = new Configuration();
			
			config.locale = locale;

			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		 
	 }
	

	/**
	 * Replaces each button's text with the reshaped form of the text the layout gave it, which in
	 * Arabic mode comes from the Arabic resources.
	 */
	private void connect_arabic_words(){
			
	    	String add_recipe_str = list.getText().toString();
	    	list.setText(ArabicUtilities.reshape(add_recipe_str));
	    	
	    	add_recipe_str = add.getText().toString();
	    	add.setText(ArabicUtilities.reshape(add_recipe_str));
	    	
	    }
	 
	 private void checkLocalization(){
		 
			preferences = PreferenceManager.getDefaultSharedPreferences(this);

				// A missing key counts as true, so English is the default; a stored false selects
				// Arabic.
				if(preferences.getBoolean("en", true)){
					
					lang_value = "en";
					setup_localization();
				}else{
					lang_value = "ar";
					setup_localization();
				}

				
		 
	 }
	 
	 @Override
	    public void onBackPressed() {
		 
		 finish();
		 
	 }
	

}
