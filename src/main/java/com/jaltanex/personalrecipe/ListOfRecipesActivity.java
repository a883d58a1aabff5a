/*
 * Lists every stored recipe title and opens the tapped one in RecipeViewActivity. onCreate first
 * applies the saved language, then read_all_recipes fills recipes_array from the database before
 * RecipesCustomAdapter wraps it. A tap or the back button each starts another activity and then
 * finishes this one.
 */
package com.jaltanex.personalrecipe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class ListOfRecipesActivity extends Activity 
{
	
	//Global Variables
	public static SharedPreferences preferences;
	/**
	 * Static and shared by the class. checkLocalization sets it to "en" or "ar" before
	 * super.onCreate, and later code checks it to pick Arabic toasts and the reshaped title.
	 */
	public static String lang_value = "";
	private String activity_name = "List Of Recipes";
	private DatabaseAdapter db_adapter;
	private ListView recipes_list;
	private String recipe_name = "";
	private ArrayList<String> recipes_array;
	private RecipesCustomAdapter recipes_adapter;
	private Configuration config;
	private Locale locale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// This runs before super.onCreate and setContentView, so the layout inflates with the
		// resources of the chosen locale.
		checkLocalization();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_of_recipes_layout);
		setTitle(activity_name);
		db_adapter = new DatabaseAdapter(ListOfRecipesActivity.this);
		recipes_list = findViewById(R.id.recipes_listView);
		recipes_array = new ArrayList<String>();
		// This must run before the adapter is built because the adapter receives the filled list.
		// It also closes db_adapter, so later code in this activity cannot query through it.
		read_all_recipes();
		recipes_adapter = new RecipesCustomAdapter(recipes_array, ListOfRecipesActivity.this);
		recipes_list.setAdapter(recipes_adapter);
		
		/**The following will open the clicked recipe in
		 * the ListView
		 */
		recipes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The name is read from the row's text, which is the title after
				// remove_consecutive_single_apostrophe, not the raw database value.
				TextView title = view.findViewById(R.id.recipe_title_textView);
				String recipe_name = title.getText().toString();
				Log.i("Developer", "I Clicked on Row " + position + ", and the value of it = " + recipe_name);
				Intent myIntent = new Intent(view.getContext(), RecipeViewActivity.class);
		       	myIntent.putExtra("recipe_name", recipe_name);
		       	startActivity(myIntent);
		       	finish();
			}
		});
		
		//Check if the app language is Arabic, then re-shape the activity title
		if(lang_value.equalsIgnoreCase("ar"))
		{
			// This replaces the English title already set in onCreate with the reshaped Arabic
			// text.
			activity_name = "قائمة الوصفات";
			setTitle(ArabicUtilities.reshape(activity_name));
		}
	}
	
	/** Hitting the back button will take the user
	 * to the main screen
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent myIntent = new Intent(ListOfRecipesActivity.this, Main.class);
		startActivity(myIntent);
    	finish();
	}
	
	/**This method will connect to the database, read
	 * all recipes, and store their titles into an array list
	 */
	private void read_all_recipes()
	{
		Cursor my_cursor = db_adapter.fetchAll();
		// On an empty result moveToFirst leaves the cursor after the last row. The isAfterLast
		// check then takes the empty branch, which shows a toast and adds nothing to the list.
		my_cursor.moveToFirst();
		StringManipulation sm = new StringManipulation();
		if(my_cursor.isAfterLast() == false)//Not empty
		{
			while(my_cursor.isAfterLast() == false)
			{
				String current_title = my_cursor.getString(0);
				current_title = sm.remove_consecutive_single_apostrophe(current_title);
				recipes_array.add(current_title);
				my_cursor.moveToNext();
			}
		}
		else//Empty
		{
			if(lang_value.equalsIgnoreCase("ar"))
			{
				String toast_message = "قائمة الوصفات فارغة";
				toast_message = ArabicUtilities.reshape(toast_message);
				Toast.makeText(getApplicationContext(), toast_message, Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Recipes list is empty!", Toast.LENGTH_LONG).show();
			}
		}
		my_cursor.close();
		db_adapter.close();
	}
	
	private void setup_localization()
	{
		if(lang_value.equalsIgnoreCase("ar"))
		{
			locale = new Locale(lang_value);
		}
		else
		{
			locale = new Locale("en");
		}
		// Locale.setDefault changes the default for the whole process, while updateConfiguration
		// affects only the base context's resources.
		Locale.setDefault(locale);
		config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
	}
	
	private void checkLocalization()
	{
		//Get the preference value
		preferences = PreferenceManager.getDefaultSharedPreferences(ListOfRecipesActivity.this);
        // If the key is missing the default is true, so English is used. Only a stored false
        // selects Arabic.
        if(preferences.getBoolean("en", true))
		{
			lang_value = "en";
			setup_localization();
		}
		else
		{
			lang_value = "ar";
			setup_localization();
		}
	}
	
}
