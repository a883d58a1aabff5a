package com.jaltanex.personalrecipe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 *  In this activity, a selected recipe is displayed with all its details from the database.
 *  Its menu enables the user to edit the recipe details or export the recipe as a PDF document.
 */

public class RecipeViewActivity extends Activity 
{	
	/**
	 * Static and rewritten by every image load in any instance, so these hold the size last
	 * computed, not fixed defaults.
	 */
	public static int THUMBNAIL_HEIGHT = 48, THUMBNAIL_WIDTH = 66;
	public static SharedPreferences preferences;

	static final String RECIPE_NAME = "recipe_name";
	static final String INGREDIENTS = "ingredients";
	static final String HOW_TO = "how_to";
	static final String IMAGE_PATH = "image_path";

	private TextView title_lable, ingredients_lable, how_to_lable, ingredients_value, how_to_value;
	private ImageView recipe_imageView;
	
	private File image_file;
	private Bitmap my_bitmap, scalled_bitmap;
	private ProgressDialog progress_dialog;
	private DatabaseAdapter db_adapter;

	/**
	 * Resolved once, when the field is set: the external storage root with a trailing separator.
	 */
	private String path = Environment.getExternalStorageDirectory().getPath()+File.separator;
	private String app_directory = "Personal Recipe"+File.separator;
	private String recipe_name, lang_value = "", activity_name = "Recipe View", path_to_image = "";
	private String restored_ingredients = "", restored_how_to = "", restored_image_path = "";

	private Locale locale;
	private Configuration config;
	protected ExportTask exporting_task;

	/**
	 * Called when the activity is first created.
	 * 
	 * @param Bundle savedInstanceState contains the data it most recently supplied in onSaveInstanceState(Bundle). 
	 * Note: Otherwise it is null.
	 */
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Runs before super.onCreate and setContentView so the layout inflates under the locale
		// taken from preferences.
		checkLocalization();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_view_layout);
		setTitle(activity_name);

		db_adapter = new DatabaseAdapter(RecipeViewActivity.this);
		
		title_lable = findViewById(R.id.title_lable_textView);
		ingredients_lable = findViewById(R.id.ingredients_lable_textView);
		how_to_lable = findViewById(R.id.how_to_lable_textView);
		ingredients_value = findViewById(R.id.ingredients_value_textView);
		how_to_value = findViewById(R.id.how_to_value_textView);
		recipe_imageView = findViewById(R.id.recipe_imageView);

		// Capturing image view click event. To view the image on larger scale.
		recipe_imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(image_file.getAbsolutePath())), "image/jpg");
				startActivity(intent);
			}
		});
		
		// The restore path reads the name and texts from the bundle and never queries the
		// database. onRestoreInstanceState runs after onCreate and reloads the image at screen-fit
		// size, replacing the thumbnail set here.
		if (savedInstanceState != null) 
		{
			recipe_name = savedInstanceState.getString(RECIPE_NAME);
			restored_ingredients = savedInstanceState.getString(INGREDIENTS);
			restored_how_to = savedInstanceState.getString(HOW_TO);
			title_lable.setText(recipe_name);
			ingredients_value.setText(restored_ingredients);
			how_to_value.setText(restored_how_to);
			
			// This looks directly under the storage root, not under the stored path or the app
			// directory used by set_contents.
			image_file = new File(path+recipe_name+".jpg");
			if (image_file.exists())
			{
				/* Setting the Bitmap to ImageView. 
				 * My_bitmap is for original image (used to compute the new height and width).
				 * Scalled_bitmap is resized finale image. 
				 */
				my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());

				// Thumbnail is 10% per side, truncated, e.g. a 3000 high by 4000 wide image gives
				// 300 by 400.
				THUMBNAIL_HEIGHT = (int) (my_bitmap.getHeight() * 0.10); // 10% size of the original image.
				THUMBNAIL_WIDTH = (int) (my_bitmap.getWidth() * 0.10);
				scalled_bitmap = Bitmap.createScaledBitmap(
						my_bitmap,THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
				recipe_imageView = findViewById(R.id.recipe_imageView);
				recipe_imageView.setImageBitmap(scalled_bitmap);
			}
		}
		else
		{
			get_extras();
			title_lable.setText(recipe_name);

			set_contents();
		}

		if(lang_value.equalsIgnoreCase("ar"))
		{
			connect_arabic_words();

			activity_name = "عرض الوصفة";
			setTitle(ArabicUtilities.reshape(activity_name));
		}
		else
		{
			align_text(Gravity.LEFT);
		}
	}

	/**
	 * Called to retrieve per-instance state from an activity before being killed 
	 * so that the state can be restored in onCreate(Bundle) or onRestoreInstanceState(Bundle) 
	 * (the Bundle populated by this method will be passed to both). 
	 *  
	 * If called, this method will occur before onStop(). There are no guarantees about whether 
	 * it will occur before or after onPause().
	 * 
	 * @param outState Bundle in which to place your saved state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		// Super first so the view hierarchy state is saved along with these keys.
		super.onSaveInstanceState(outState);

		outState.putString(RECIPE_NAME, recipe_name);
		outState.putString(INGREDIENTS, ingredients_value.getText().toString());
		outState.putString(HOW_TO, how_to_value.getText().toString());
		// image_file is assigned on both onCreate paths, so it is never null here, though it may
		// name a file that does not exist; the restore side checks exists().
		outState.putString(IMAGE_PATH, image_file.getAbsolutePath());
	}
	
	/**
	 * This method is called after onStart() when the activity is being re-initialized 
	 * from a previously saved state, if state was not restored, onStart() is called instead.
	 * 
	 * @param savedInstanceState the Bundle that was received in onSaveInstanceState(Bundle).
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);

		recipe_name = savedInstanceState.getString(RECIPE_NAME);
		restored_ingredients = savedInstanceState.getString(INGREDIENTS);
		restored_how_to = savedInstanceState.getString(HOW_TO);

		// Screen size in pixels is the upper bound for the displayed image.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screen_width = size.x;
		int screen_height = size.y;

		// IMAGE_PATH must be present in the bundle; onSaveInstanceState always writes it.
		image_file = new File(savedInstanceState.getString(IMAGE_PATH));
		if (image_file.exists())
		{
			/* Setting the Bitmap to ImageView. 
			 * My_bitmap is for original image (used to compute the new height and width).
			 * Scalled_bitmap is resized finale image. 
			 * Recipe image calculated size cannot be greater than the screen size.
			 */
			my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
			// Only an image larger than the screen in either dimension is shrunk; a smaller one is
			// shown at its own size.
			if (my_bitmap.getHeight() > screen_height || my_bitmap.getWidth() > screen_width)
				resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), screen_height, screen_width);
			else
			{
				THUMBNAIL_HEIGHT = my_bitmap.getHeight();
				THUMBNAIL_WIDTH = my_bitmap.getWidth();
			}
			scalled_bitmap = Bitmap.createScaledBitmap(
					my_bitmap,THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
			recipe_imageView = findViewById(R.id.recipe_imageView);
			recipe_imageView.setImageBitmap(scalled_bitmap);
			path_to_image = image_file.getAbsolutePath();
		}
	}

	/**
	 * This method is called when the activity is first created.
	 * It is used to put the contents obtained from the database to the corresponding forms in the view. 
	 */
	private void set_contents() 
	{
		// Cleared so a missing image file leaves no bitmap from an earlier load.
		my_bitmap = null;
		scalled_bitmap = null;

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int screen_width = size.x;
		int screen_height = size.y;

		Cursor my_cursor = db_adapter.fetchRecipeIngredients(recipe_name);		
		ingredients_value.setText(my_cursor.getString(0));
		my_cursor.close();
		
		my_cursor = db_adapter.fetchRecipeHowTo(recipe_name);
		my_cursor.moveToFirst();
		how_to_value.setText(my_cursor.getString(0));
		my_cursor.close();
		
		
		// The path stored with the recipe is tried first. If no file exists there, the fallback is
		// "<storage root>/Personal Recipe/<name>.jpg".
		my_cursor = db_adapter.fetchRecipeImage(recipe_name);
		my_cursor.moveToFirst();
		image_file = new File(my_cursor.getString(0));
		my_cursor.close();		
		
		if (image_file.exists())
		{
			/* Setting the Bitmap to ImageView. 
			 * My_bitmap is for original image (used to compute the new height and width).
			 * Scalled_bitmap is resized finale image. 
			 * Recipe image calculated size cannot be greater than the screen size.
			 */
			my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
			if (my_bitmap.getHeight() > screen_height || my_bitmap.getWidth() > screen_width)
				resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), screen_height, screen_width);
			else
			{
				THUMBNAIL_HEIGHT = my_bitmap.getHeight();
				THUMBNAIL_WIDTH = my_bitmap.getWidth();
			}
			scalled_bitmap = Bitmap.createScaledBitmap(
					my_bitmap,THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
			recipe_imageView = findViewById(R.id.recipe_imageView);
			recipe_imageView.setImageBitmap(scalled_bitmap);
			// path_to_image is set only when a file was found; otherwise it stays "" and is passed
			// that way to PdfGenerator.
			path_to_image = image_file.getAbsolutePath();
		}
		else
		{
			String temp_path = path+app_directory;			
			image_file = new File(temp_path+recipe_name+".jpg");
			if (image_file.exists())
			{
				/* Setting the Bitmap to ImageView. 
				 * My_bitmap is for original image (used to compute the new height and width).
				 * Scalled_bitmap is resized finale image. 
				 * Recipe image calculated size cannot be greater than the screen size.
				 */
				my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
				if (my_bitmap.getHeight() > screen_height || my_bitmap.getWidth() > screen_width)
					resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), screen_height, screen_width);
				else
				{
					THUMBNAIL_HEIGHT = my_bitmap.getHeight();
					THUMBNAIL_WIDTH = my_bitmap.getWidth();
				}
				scalled_bitmap = Bitmap.createScaledBitmap(
						my_bitmap,THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
				recipe_imageView = findViewById(R.id.recipe_imageView);
				recipe_imageView.setImageBitmap(scalled_bitmap);
				path_to_image = image_file.getAbsolutePath();
			}
		}
		// Closed only after all three lookups, since each reuses the same adapter.
		db_adapter.close();
	}
	
	/**
	 * This method is used to resize the recipe image to fit the device's screen size.
	 * 
	 * @param old_height the original height.
	 * @param old_width the original width.
	 * @param screen_height the height of the device's screen.
	 * @param screen_width the width of the device's screen.
	 */
	private void resize_image(int old_height, int old_width, int screen_height, int screen_width) 
	{
		// Shrinks both sides by 10% per step, truncating, until both fit, then halves them, so the
		// result is at most half the screen per side. E.g. 3000 high by 2000 wide on a 1920 by
		// 1080 screen: 2700/1800 … 1593/1062 fits, then halved to 796 by 531. The loop ends
		// because each step lowers any positive side.
		double resizing_rate = 0.9;
		THUMBNAIL_HEIGHT = old_height;
		THUMBNAIL_WIDTH = old_width;
		// Repeats the caller's test, so an image that already fits keeps its own size and is not
		// halved.
		if (old_height > screen_height || old_width > screen_width)
		{
			do
			{
				THUMBNAIL_HEIGHT = (int) (THUMBNAIL_HEIGHT * resizing_rate); 
				THUMBNAIL_WIDTH = (int) (THUMBNAIL_WIDTH * resizing_rate);
			}while(THUMBNAIL_HEIGHT > screen_height || THUMBNAIL_WIDTH > screen_width);
		
			THUMBNAIL_HEIGHT = THUMBNAIL_HEIGHT / 2; 
			THUMBNAIL_WIDTH = THUMBNAIL_WIDTH / 2;
		}				
	}
	
	/**
	 * Extracting the selected recipe name.
	 */
	private void get_extras() 
	{
		// The launching intent must carry RECIPE_NAME; getExtras() returns null when an intent has
		// no extras.
		recipe_name = (String) getIntent().getExtras().get(RECIPE_NAME);
	}

	/**
	 * Connects Arabic words.
	 * Displays the labels in required gravity.
	 */
	private void connect_arabic_words() 
	{
		String temp_string = ingredients_lable.getText().toString();
		ingredients_lable.setText(ArabicUtilities.reshape(temp_string));
		
		temp_string = how_to_lable.getText().toString();
		how_to_lable.setText(ArabicUtilities.reshape(temp_string));
		

		// Arabic text is right-aligned; every other language gets Gravity.LEFT in onCreate.
		align_text(Gravity.RIGHT);
	}

	/**
	 * Aligning the activity labels according to the language.
	 * 
	 * @param value the alignment direction.
	 */
	private void align_text(int value) 
	{
		ingredients_lable.setGravity(value);
		how_to_lable.setGravity(value);		
		ingredients_value.setGravity(value);
		how_to_value.setGravity(value);
	}

	/**
	 * Checking the saved language value.
	 */
	private void checkLocalization()
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this); // getting shared preferences. 

		// The "en" flag defaults to true, so with no saved preference the language is English.
		if(preferences.getBoolean("en", true))
		{
			// English
			lang_value = "en";
			setup_localization();
		}
		else
		{
			// Arabic
			lang_value = "ar";
			setup_localization();
		}
	}
	/**
	 * Sets the application in the required language.
	 * default system locale is English.
	 */
	private void setup_localization()
	{
		// lang_value is only ever "en" or "ar" here, so any other value falls back to English.
		if(lang_value.equalsIgnoreCase("ar"))
			locale = new Locale(lang_value);
		else
			locale = new Locale("en");

		// Locale.setDefault changes the default for the whole process, not just this activity.
		Locale.setDefault(locale);
		config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());		
	}
	
	/**
	 * Finish this activity and return to the list of recipes activity.
	 */
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes this activity; a new list activity is then started
		// in its place.
		super.onBackPressed();

		Intent myIntent = new Intent(RecipeViewActivity.this,ListOfRecipesActivity.class);
		startActivity(myIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recipe_view_menu, menu);
		return true;
	}

	/**
	 * Called when a menu item is clicked.
	 * 
	 * @param item the menu item.
	 * @return always false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId())
		{
			case R.id.edit:
				{
					Intent myIntent = new Intent(RecipeViewActivity.this,EditRecipeActivity.class);
					myIntent.putExtra(RECIPE_NAME, recipe_name); // putExtras for edit activity.
					startActivity(myIntent);
					// Finished so this view, with its now outdated contents, is not left behind
					// the editor.
					finish();
				}
				break;
			
			case R.id.export_as_pdf:
				{
					export_recipe();
				}
				break;
		}
		return false;
	}
	
	/**
	 * The export dialog belongs to this activity's window, so it is closed with it; the task's
	 * later dismiss then does nothing.
	 */
	@Override
	protected void onDestroy()
	{
		if (progress_dialog != null)
			progress_dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * This method creates pdf document of the recipe.
	 */
	private void export_recipe() 
	{
		// Values are read from the views on the UI thread before the task starts, so the
		// background thread never touches views.
		PdfGenerator pg = new PdfGenerator();
		pg.set_values(recipe_name,ingredients_value.getText().toString(),how_to_value.getText().toString(),path_to_image);
		exporting_task = new ExportTask();
		exporting_task.execute(pg);
	}

	/**
	 * Exporting recipe to PDF document in the background.
	 */
	private class ExportTask extends AsyncTask<PdfGenerator, Integer, String> 
	{
		@Override
		protected void onPreExecute() 
		{
			String temp;
			progress_dialog = new ProgressDialog(RecipeViewActivity.this);
			progress_dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			if (lang_value.equalsIgnoreCase("ar"))
			{
				temp = "إنتظر من فضلك";
				temp = ArabicUtilities.reshape(temp);
				progress_dialog.setTitle(temp);
				temp = "جاري طباعة الوصفة ...";
				temp = ArabicUtilities.reshape(temp);
				progress_dialog.setMessage(temp);
			}
			else
			{				
				progress_dialog.setTitle("Please wait");
				progress_dialog.setMessage("Exporting the recipe ...");
			}
			progress_dialog.setIndeterminate(true);
			// Cancelling only closes the dialog; the export keeps running and the toast still
			// appears.
			progress_dialog.setCancelable(true);
			progress_dialog.show();
		}

		@Override
		protected String doInBackground(PdfGenerator... params) 
		{				// Exporting recipe as a pdf document.
			// Uses the application context, so the background work does not take the activity as
			// its context. null tells onPostExecute that no PDF was written.
			if (!params[0].generate_pdf(getApplicationContext()))
				return null;
			return "Done Exporting the recipe!";
		}

		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			Log.i("result",""+result);
			progress_dialog.dismiss();
				
			String temp = "";
			if (result == null)
			{
				if(lang_value.equalsIgnoreCase("ar"))
					temp = ArabicUtilities.reshape("تعذرت طباعة الوصفة");
				else
					temp = "The recipe could not be exported.";
				Toast.makeText(getApplicationContext(),temp,Toast.LENGTH_LONG).show();
			}
			else if(lang_value.equalsIgnoreCase("ar"))
			{
				temp = "تم طباعة الوصفة بنجاح";
				temp = ArabicUtilities.reshape(temp);
				Toast.makeText(getApplicationContext(),temp,Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(),"Recipe exported successfully.",Toast.LENGTH_LONG).show();	
			}
		}				
	}
}
