package com.jaltanex.personalrecipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class EditRecipeActivity extends Activity 
{
	
	//Global Variables
	public static SharedPreferences preferences;
	public static String lang_value = "";
	private Configuration config;
	private Locale locale;
	private String activity_name = "Edit Recipe";
	private Button update_button;
	private String recipe_name = "";
	private String recipe_image_path = "";
	private String old_recipe_image_path = "";
	private String file_name = "";
	private String path = Environment.getExternalStorageDirectory().getPath() + File.separator;
	private String app_directory = "Personal Recipe" + File.separator;
	private File recipe_directory;
	private File image_file;
	private ImageView recipe_imageView;
	private Uri output_file_uri;
	private final int CAMERA_PICTURE = 1;
	private final int GALLERY_PICTURE = 2;
	private Intent picture_action_intent = null;
	private DatabaseAdapter db_adapter;
	private TextView title_lable; 
	private TextView ingredients_lable;
	private TextView how_to_lable;
	private EditText title;
	private EditText ingredients;
	private EditText how_to;
	private Bitmap my_bitmap;
	public static int THUMBNAIL_HEIGHT = 48;
	public static int THUMBNAIL_WIDTH = 66;
	private Bitmap scalled_bitmap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Runs before the layout is inflated so the chosen locale applies to its resources.
		checkLocalization();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_recipe_layout);
		setTitle(activity_name);
		db_adapter = new DatabaseAdapter(EditRecipeActivity.this);
		// Must run before set_contents, which looks the recipe up by recipe_name. The launching
		// intent must carry a "recipe_name" extra.
		get_extras();
		
		title = findViewById(R.id.title_editText);
		ingredients = findViewById(R.id.ingredients_editText);
		how_to = findViewById(R.id.how_to_editText);
		title_lable = findViewById(R.id.title_lable_textView);
		ingredients_lable = findViewById(R.id.ingredients_lable_textView);
		how_to_lable = findViewById(R.id.how_to_lable_textView);
		recipe_imageView = findViewById(R.id.recipe_imageView);
		recipe_imageView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				start_dialog();
			}
		});
		update_button = findViewById(R.id.update_button);
		update_button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				submit_new_values();
			}
		});
		// Reshaping follows set_contents because it works on the text the fields already hold.
		set_contents();
		//Check if the app language is Arabic, then re-shape the activity title
		if(lang_value.equalsIgnoreCase("ar"))
		{
			//First we connect the characters in the EditTexts
			connect_arabic_words();
			activity_name = "تعديل وصفة";
			setTitle(ArabicUtilities.reshape(activity_name));
		}
		else
		{
			align_text(Gravity.LEFT);
		}
	}
	
	/** This method will re-shape the arabic words in the ingredients
	 * and how-to EditTexts. It will also align the labels to
	 * the right automatically
	 */
	private void connect_arabic_words()
	{
		//A recipe title can't be connected before saving it to the Database
		//Or else it will not be found, and the recipe will fail to open 
		//for Edit. 
		String string = ingredients.getText().toString();
		ingredients.setText(ArabicUtilities.reshape(string));
		string = how_to.getText().toString();
		how_to.setText(ArabicUtilities.reshape(string));
		align_text(Gravity.RIGHT);
	}
	
	/** This method will align the text in each of layout's labels
	 * 
	 * @param value The alignment value to be used
	 */
	void align_text(int value)
	{
		title_lable.setGravity(value);
		ingredients_lable.setGravity(value);
		how_to_lable.setGravity(value);
	}
	
	private void checkLocalization()
	{
		//Get the preference value
		preferences = PreferenceManager.getDefaultSharedPreferences(EditRecipeActivity.this);
        // Without a stored "en" preference the app uses English. Only an explicit false selects
        // Arabic.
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
		Locale.setDefault(locale);
		config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}
	
	void get_extras()
	{
		file_name = (String) getIntent().getExtras().get("recipe_name");
		recipe_name = file_name;
	}
	
	/** This method will load recipe data from the Database
	 * into the layout's UI elements
	 */
	void set_contents()
	{
		// Both stay null when no image file is found, and submit_new_values then skips recycling
		// them.
		my_bitmap = null;
		scalled_bitmap = null;
		Display display = getWindowManager().getDefaultDisplay();
		Point out_size = new Point();
		display.getSize(out_size);
		int width = out_size.x;
		int height = out_size.y;
		title.setText(recipe_name);
		Cursor my_cursor = db_adapter.fetchRecipeIngredients(recipe_name);
		// Reading column 0 assumes the recipe row exists.
		my_cursor.moveToFirst();
		ingredients.setText(my_cursor.getString(0));
		my_cursor.close();
		my_cursor = db_adapter.fetchRecipeHowTo(recipe_name);
		my_cursor.moveToFirst();
		how_to.setText(my_cursor.getString(0));
		my_cursor.close();
		my_cursor = db_adapter.fetchRecipeImage(recipe_name);
		// A stored path that doesn't name an existing file, such as the camera marker or an empty
		// string, falls through to the default location below.
		image_file = new File(my_cursor.getString(0));
		my_cursor.close();
		if(image_file.exists() == true)
		{
			recipe_image_path = image_file.getPath();
			old_recipe_image_path = image_file.getPath();
			my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
			//The following condition will help to fit the image in the screen
			if(my_bitmap.getHeight() > height || my_bitmap.getWidth() > width )
			{
				resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), height, width);
			}
			else
			{
				// THUMBNAIL_HEIGHT and THUMBNAIL_WIDTH are static and shared, so every branch sets
				// both right before createScaledBitmap.
				THUMBNAIL_HEIGHT = my_bitmap.getHeight();
				THUMBNAIL_WIDTH = my_bitmap.getWidth();
			}
			scalled_bitmap = Bitmap.createScaledBitmap(my_bitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
			recipe_imageView = findViewById(R.id.recipe_imageView);
			recipe_imageView.setImageBitmap(scalled_bitmap);
		}
		else
		{
			String temp_string = path + app_directory;
			// This is the same name the camera option gives its file, so camera pictures are found
			// even when the database has no real path.
			image_file = new File(temp_string + recipe_name + ".jpg");
			if(image_file.exists() == true)
			{
				recipe_image_path = image_file.getPath();
				old_recipe_image_path = image_file.getPath();
				my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
				
				//The following condition will help to fit the image in the screen
				if(my_bitmap.getHeight() > height || my_bitmap.getWidth() > width )
				{
					resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), height, width);
				}
				else
				{
					THUMBNAIL_HEIGHT = my_bitmap.getHeight();
					THUMBNAIL_WIDTH = my_bitmap.getWidth();
				}
				scalled_bitmap = Bitmap.createScaledBitmap(my_bitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
				recipe_imageView = findViewById(R.id.recipe_imageView);
				recipe_imageView.setImageBitmap(scalled_bitmap);
			}
		}
		db_adapter.close();
	}
	
	/**This method will shrink the thumbnail size until it fits the screen,
	 * then halve it. The result is stored in THUMBNAIL_HEIGHT and THUMBNAIL_WIDTH.
	 * 
	 * @param height Image height
	 * @param width Image width
	 * @param screen_h Screen height
	 * @param screen_w Screen width
	 */
	private void resize_image(int height, int width, int screen_h, int screen_w)
	{
		double multiplier = 0.9;
		THUMBNAIL_HEIGHT = height;
		THUMBNAIL_WIDTH = width;
		if(height > screen_h || width > screen_w)
		{
			do
			{
				// Both sides shrink by 10% per pass and are truncated each time, so the aspect
				// ratio is kept only approximately. Example: 1000x500 (h x w) on an 800x600 screen
				// goes 900x450, 810x405, 729x364, and is then halved to 364x182.
				THUMBNAIL_HEIGHT = (int)(THUMBNAIL_HEIGHT * multiplier);
				THUMBNAIL_WIDTH = (int)(THUMBNAIL_WIDTH * multiplier);
			}
			while(THUMBNAIL_HEIGHT > screen_h || THUMBNAIL_WIDTH > screen_w); 
			// Only images that needed shrinking are halved. An image that already fits is shown at
			// full size.
			THUMBNAIL_HEIGHT /= 2; THUMBNAIL_WIDTH /= 2;
		}
	}
	
	/**This method will check if the app_directory exists. If not,
	 * it will create the directory that will host all the recipe images
	 */
	private void create_recipe_directory()
	{
		String temp_string = path + app_directory;
		recipe_directory = new File(temp_string);
		if(recipe_directory.exists() == false)
		{
			recipe_directory.mkdirs();
		}
	}
	
	private void start_dialog()
	{
		String gallery_button = "Gallery";
		String camera_button = "Camera";
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EditRecipeActivity.this);
		
		//Check if the app language is Arabic, then re-shape the dialog title
		if(lang_value.equalsIgnoreCase("ar"))
		{
			String ar_title = "خيارات إضافة صورة";
			ar_title = ArabicUtilities.reshape(ar_title);
			myAlertDialog.setTitle(ar_title);
			ar_title = "قم بإختيار طريقة لإرفاق صورة بالوصفة";
			ar_title = ArabicUtilities.reshape(ar_title);
			myAlertDialog.setMessage(ar_title);
			gallery_button = "الإستوديو";
			gallery_button = ArabicUtilities.reshape(gallery_button);
			camera_button = "الكاميرا";
			camera_button = ArabicUtilities.reshape(camera_button);
		}
		else
		{
			myAlertDialog.setTitle("Pictur Options:");
			myAlertDialog.setMessage("How do you want to add picture?");
		}
		
		myAlertDialog.setPositiveButton(gallery_button, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				picture_action_intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				picture_action_intent.setType("image/*");
				picture_action_intent.putExtra("return-data", true);
				startActivityForResult(picture_action_intent, GALLERY_PICTURE);
			}
		});
		
		myAlertDialog.setNegativeButton(camera_button, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				create_recipe_directory();
				//For Camera
				picture_action_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String image_name = title.getText().toString();
				StringManipulation sm = new StringManipulation();
				if(image_name.isEmpty() == false)//If it's not empty
				{
					// Leading spaces and double quotes are removed the same way submit_new_values
					// cleans the title, so the file name follows the saved title. A title of only
					// spaces becomes "Untitled".
					image_name = sm.remove_spaces_in_front(image_name);
					if(image_name.isEmpty() == true)//The string is only spaces!
					{
						image_name = "Untitled";
					}
					else//It is not only spaces, start removing double quotations.
					{
						image_name = sm.remove_double_quotations(image_name);
					}
				}
				
				image_name += ".jpg";
				String temp_string = path + app_directory;
				// Kept in a field because the camera writes to EXTRA_OUTPUT and onActivityResult
				// reads this file, not the returned intent.
				image_file = new File(temp_string, image_name);
				output_file_uri = Uri.fromFile(image_file);
				picture_action_intent.putExtra(MediaStore.EXTRA_OUTPUT, output_file_uri);
				startActivityForResult(picture_action_intent, CAMERA_PICTURE);
			}
		});
		myAlertDialog.show();
	}
	
	/**This method will read the values of the fields
	 * on the activity and will update the recipe in the database
	 */
	private void submit_new_values()
	{
		// Both start at 1 so a skipped title or image update counts as success.
		int title_result = 1;
		int image_result = 1;
		StringManipulation sm = new StringManipulation();
		String temp_title = title.getText().toString();
		String temp_ingredients = ingredients.getText().toString();
		String temp_how_to = how_to.getText().toString();
		if(temp_title.isEmpty() == false)//The title is not empty
		{
			temp_title = sm.remove_spaces_in_front(temp_title);
			if(temp_title.isEmpty() == true)//The string is only spaces!
			{
				if(lang_value.equalsIgnoreCase("ar"))
				{
					String toast_message = "من فضلك قم بإضافة إسم للوصفة";
					toast_message = ArabicUtilities.reshape(toast_message);
					Toast.makeText(getApplicationContext(), toast_message, Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please add a title!", Toast.LENGTH_LONG).show();
				}
			}
			else//It is not only spaces, start removing double quotations.
			{
				temp_title = sm.remove_double_quotations(temp_title);
			}
			// A title of only spaces ends empty here, so nothing is written and the activity stays
			// open.
			if(temp_title.isEmpty() == false)//The title is still not empty
			{
				if(recipe_name.equals(temp_title) == false)//The title got changed
				{
					// The title is renamed first, so the updates below find the row under
					// temp_title.
					title_result = db_adapter.updateRecipeTitle(recipe_name, temp_title);
				}
				int ingredients_result = db_adapter.updateRecipeIngredients(temp_title, temp_ingredients);
				int how_to_result = db_adapter.updateRecipeHowTo(temp_title, temp_how_to);
				if(old_recipe_image_path != recipe_image_path)//The image path got changed
				{
					image_result = db_adapter.updateRecipeImage(temp_title, recipe_image_path);
				}
				else if(recipe_name.equals(temp_title) == false && old_recipe_image_path == recipe_image_path)
				{
					// The title changed but no new image was picked. The file on disk still
					// carries the old title's name, so the stored path is pointed at
					// old_title.jpg.
					check_image_path(recipe_name, temp_title);
				}
				if(my_bitmap != null)
				{
					my_bitmap.recycle();
				}
				if(scalled_bitmap != null)
				{
					scalled_bitmap.recycle();
				}
				//If everything went fine, result = 1.
				if(title_result == 1 && ingredients_result == 1 && how_to_result == 1 && image_result == 1)
				{
					if(lang_value.equalsIgnoreCase("ar"))
					{
						String toast_message = "تم تعديل الوصفة بنجاح";
						toast_message = ArabicUtilities.reshape(toast_message);
						Toast.makeText(getApplicationContext(), toast_message, Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Recipe added successfully!", Toast.LENGTH_LONG).show();
					}
				}
				// Runs whether or not the updates succeeded. Only the toast depends on the
				// results.
				finish();
			}
		}
	}
	
	/**This method will check for empty or app directory paths, corresponding to
	 * how recipes gets created from the devices's gallery, or camera. It will automatically
	 * adjust the image path in the database to old_title.jpg.
	 * 
	 * @param old_title 
	 * @param title
	 */
	private void check_image_path(String old_title, String title)
	{
		Cursor my_cursor = db_adapter.fetchRecipeImage(title);
		String image_path = my_cursor.getString(0);
		my_cursor.close();
		if(image_path.equals("app_directory") || image_path.isEmpty())
		{
			// old_title is used because camera files are named after the title at the time the
			// picture was taken.
			String temp_path = path + app_directory + old_title + ".jpg";
			db_adapter.updateRecipeImage(title, temp_path);
		}
	}
	
	/**This method will get an intent result from another 
	 * activity. In this case, it will get a picture from
	 * the gallery or the camera
	 */
	@Override
	protected void onActivityResult(int request_code, int result_code, Intent data) 
	{
		super.onActivityResult(request_code, result_code, data);
		Display display = getWindowManager().getDefaultDisplay();
		Point out_size = new Point();
		display.getSize(out_size);
		int width = out_size.x;
		int height = out_size.y;
		InputStream my_stream = null;
		if (request_code == GALLERY_PICTURE)
		{
			if (result_code == RESULT_OK)
			{
				try 
				{
					if(my_bitmap != null)
					{
						my_bitmap.recycle();
					}
					my_stream = getContentResolver().openInputStream(data.getData());
					my_bitmap = BitmapFactory.decodeStream(my_stream);
					//The following condition will help to fit the image in the screen
					if(my_bitmap.getHeight() > height || my_bitmap.getWidth() > width )
					{
						resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), height, width);
					}
					else
					{
						THUMBNAIL_HEIGHT = my_bitmap.getHeight();
						THUMBNAIL_WIDTH = my_bitmap.getWidth();
					}
					// This local shadows the field, so the field keeps the bitmap from
					// set_contents for submit_new_values to recycle.
					Bitmap scalled_bitmap = Bitmap.createScaledBitmap(my_bitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
					recipe_imageView.setImageBitmap(scalled_bitmap);
					Uri selected_image_uri = data.getData();
					//Get the real path of the selected image.
					recipe_image_path = getPath(selected_image_uri);
				} 
				catch (FileNotFoundException exception) 
				{
					exception.printStackTrace();
				}
				finally
				{
					if(my_stream != null)
					{
						try
						{
							my_stream.close();
						}
						catch(IOException exception)
						{
							exception.printStackTrace();
						}
					}
				}
			}
		}
		else if(request_code == CAMERA_PICTURE)
		{
			if(result_code == RESULT_OK)
			{
				// This literal is a marker, not a file path. check_image_path treats it, or an
				// empty string, as meaning the image is named after the title under path +
				// app_directory. It differs from old_recipe_image_path, so submit_new_values
				// stores it. A cancelled camera leaves the path as it was.
				recipe_image_path = "app_directory";
				// The camera wrote to image_file through EXTRA_OUTPUT. The result intent carries
				// no image.
				if (image_file.exists())
				{
					my_bitmap = BitmapFactory.decodeFile(image_file.getAbsolutePath());
					recipe_imageView.setImageBitmap(my_bitmap);
					//The following condition will help to fit the image in the screen
					if(my_bitmap.getHeight() > height || my_bitmap.getWidth() > width )
					{
						resize_image(my_bitmap.getHeight(), my_bitmap.getWidth(), height, width);
					}
					else
					{
						THUMBNAIL_HEIGHT = my_bitmap.getHeight();
						THUMBNAIL_WIDTH = my_bitmap.getWidth();
					}
					Bitmap scalled_bitmap = Bitmap.createScaledBitmap(my_bitmap, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true);
					recipe_imageView.setImageBitmap(scalled_bitmap);
				}
			}
		}
	}
	
	/**This method will return the real path for the selected picture
	 * @param uri 
	 * @return The real path of the picture, as a string
	 */
	@SuppressWarnings("deprecation")
	private String getPath(Uri uri) 
	{
	    String[] projection = { MediaStore.Images.Media.DATA };
	    // managedQuery leaves the cursor's lifecycle to the activity. The path comes from the DATA
	    // column of the first row. A picker that has no such column, such as a document or cloud
	    // picker, leaves the path as it was.
	    Cursor cursor = managedQuery(uri, projection, null, null, null);
	    if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1 || !cursor.moveToFirst())
	    	return recipe_image_path;
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    return cursor.getString(column_index);
	}
	
	/**This method will be called when the user 
	 * presses the back button
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		db_adapter.close();
		Intent myIntent = new Intent(EditRecipeActivity.this, RecipeViewActivity.class);
		// The original title is passed because nothing is saved when leaving by back.
		myIntent.putExtra("recipe_name", recipe_name);
		startActivity(myIntent);
    	finish();
	}
}
