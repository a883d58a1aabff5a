/*
 * Lets the user enter a recipe's title, ingredients and method, optionally attach a picture, and
 * save the recipe through DatabaseAdapter. onCreate first reads the language preference into the
 * static lang_value. Later steps check that value to choose English text or Arabic text passed
 * through ArabicUtilities.reshape, and to align labels left or right. The picture button opens a
 * dialog that starts a gallery pick or a camera capture. onActivityResult writes the outcome into
 * recipe_image_path, which the save handler reads later. Saving checks the title, inserts the row,
 * closes the adapter and moves on to ListOfRecipesActivity.
 */
package com.jaltanex.personalrecipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public class AddNewRecipeActivity extends Activity 
{
	// Database Vars
	private DatabaseAdapter db_adapter;

	// Views
	private static EditText title, ingredients, how_to;
	private Button save_button, add_picture;
	private static LinearLayout recipe_layout;
	private static TextView add_recipe_lable, title_lable,ingredients_lable, how_to_lable;

	
	// Activity Vars
	private String activity_name = "Add new recipe";
	public static int THUMBNAIL_HEIGHT = 48;
	public static int THUMBNAIL_WIDTH = 66;
	
	// Picture vars
	private String path = Environment.getExternalStorageDirectory().getPath() + File.separator;
	private String app_directory = "Personal Recipe"+ File.separator;
	private File recipe_directory, image_file;
	/**
	 * An empty value means no picture has been chosen yet; the save handler then stores the
	 * "app_directory" placeholder instead.
	 */
	private String recipe_image_path = "";
	/**
	 * Request codes passed to startActivityForResult in start_dialog and matched again in
	 * onActivityResult to tell the two picture sources apart.
	 */
	private final int CAMERA_PICTURE = 1, GALLERY_PICTURE = 2;
	private Uri output_file_uri;
	private Intent picture_action_intent = null;
	
	// Languages Vars
	public static SharedPreferences preferences;
    /**
     * Set again by checkLocalization on every onCreate, so it holds only "en" or "ar" once the
     * activity has been created.
     */
    public static String lang_value = ""; // to hold the selected language value
    private Locale locale; // locale obj --> used to change the language
    private Configuration config; // used to change the language
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Runs before super.onCreate and setContentView so the updated locale configuration is
		// already in place when the layout resolves its string resources.
		checkLocalization(); // check if the user choose which language (english or arabic)
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_recipe_layout);

		// Create the db adapter
		db_adapter = new DatabaseAdapter(this);
		
		
		title = findViewById(R.id.title_editText); // load the edit text title
		ingredients = findViewById(R.id.ingredients_editText); // load the edit text
		how_to = findViewById(R.id.how_to_editText); // load the edit text
		add_recipe_lable = findViewById(R.id.add_recipe_lable_textView); // recipe laber
		title_lable = findViewById(R.id.title_lable_textView);
		ingredients_lable = findViewById(R.id.ingredients_lable_textView);
		how_to_lable = findViewById(R.id.how_to_lable_textView);
		recipe_layout = findViewById(R.id.recipe_layout); // linear layout
		
        add_picture = findViewById(R.id.add_picture_button);
        // The picture button only opens the chooser dialog. The chosen path lands in
        // recipe_image_path later, through onActivityResult.
        add_picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                start_dialog();
            }
        });
		
		save_button = findViewById(R.id.save_button);
		save_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) 
			{
				StringManipulation sm = new StringManipulation();
				
				// Get the title content
				String title_content = title.getText().toString();
				
				// The title is checked three times: as typed, after remove_spaces_in_front, and
				// after remove_double_quotations. If only the last step leaves it empty, the
				// handler ends without a message and the screen stays open.
				if (title_content.isEmpty())
				{
					if (lang_value.equalsIgnoreCase("ar")) {
						String temp = "من فضلك قم بإضافة إسم للوصفة";
						temp = ArabicUtilities.reshape(temp);
						Toast.makeText(getApplicationContext(), temp , Toast.LENGTH_LONG).show();
					}
					else Toast.makeText(getApplicationContext(), "Please add a title!" , Toast.LENGTH_LONG).show();
				}
				else
				{
					title_content = sm.remove_spaces_in_front(title_content);
					
					if (title_content.isEmpty())
					{
						if (lang_value.equalsIgnoreCase("ar")) {
							String temp = "من فضلك قم بإضافة إسم للوصفة";
							temp = ArabicUtilities.reshape(temp);
							Toast.makeText(getApplicationContext(), temp , Toast.LENGTH_LONG).show();
						}
						else Toast.makeText(getApplicationContext(), "Please add a title!" , Toast.LENGTH_LONG).show();
					}
					else
					{
						title_content = sm.remove_double_quotations(title_content);
						
						if (!title_content.isEmpty())
						{

							// Get the ingredients content
							String ingredients_content = ingredients.getText().toString();
							
							// Get the how to content
							String how_to_content = how_to.getText().toString();
							
							// The stored image value is either the gallery file path or the
							// literal "app_directory", both when no picture was picked and after a
							// camera shot.
							String image_path;
							if (recipe_image_path.isEmpty())
								image_path = "app_directory";
							else
								image_path = recipe_image_path;
							
							// add_new_recipe opens the database itself, so no open call is needed
							// here; the helper is closed right after because the activity finishes
							// next.
							db_adapter.add_new_recipe(title_content, ingredients_content, how_to_content, image_path);

							db_adapter.close();
							
							if (lang_value.equalsIgnoreCase("ar")) {
								String temp = "تم إضافة الوصفة بنجاح";
								temp = ArabicUtilities.reshape(temp);
								Toast.makeText(getApplicationContext(), temp, Toast.LENGTH_LONG).show();
							}
							else Toast.makeText(getApplicationContext(), "Recipe added successfully!" , Toast.LENGTH_LONG).show();

							// Finishing after starting the list means the back button does not
							// return to the filled-in form.
							Intent myIntent = new Intent(view.getContext(), ListOfRecipesActivity.class);
							startActivity(myIntent);
							finish(); // destroy
						}
					}
				}
			}

		});
		
		// In Arabic the labels that the layout already loaded are reshaped and right-aligned, and
		// the window title is replaced; otherwise the labels are only set to left alignment.
		if (lang_value.equalsIgnoreCase("ar")) {
			// rebuild the title
			connect_arabic_words();
			activity_name = "أضف وصفة جديده"; 
			setTitle(ArabicUtilities.reshape(activity_name));
		}
		else
		{
			align_text(Gravity.LEFT);
		}
		
	}
	
	/**
	 * mkdirs also creates any missing parent folders; nothing happens when the folder already
	 * exists.
	 */
	private void create_recipe_directory()
	{
		String created_directory = path+app_directory;
		recipe_directory = new File(created_directory);
		
		if(!(recipe_directory.exists()))
			recipe_directory.mkdirs();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        Intent result_content) {
        super.onActivityResult(requestCode, resultCode, result_content);
        
        switch(requestCode)
        {
        	// The camera wrote its photo to image_file through EXTRA_OUTPUT, so only the
        	// placeholder is set; a cancelled camera keeps the picture chosen before.
        	case CAMERA_PICTURE:
        		// A result other than RESULT_OK leaves recipe_image_path as it was, so an earlier
        		// choice survives a cancelled pick.
        		if (resultCode == RESULT_OK)
        			recipe_image_path = "app_directory"; // placeholder for the photo taken
        		break;
        	case GALLERY_PICTURE:
            	if (resultCode == RESULT_OK) {
                	// The gallery returns a content Uri; getPath turns it into a file path, or
                	// keeps the previous path when the lookup fails.
                	Uri selectedImageUri = result_content.getData();
                	recipe_image_path = getPath(selectedImageUri);
                }
                break;
        }
    }
    
    private void start_dialog()
    {
		// English button labels by default, replaced by reshaped Arabic labels in the branch
		// below.
		String gallery_button = "Gallery";
		String camera_button = "Camera";
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        
		if (lang_value.equalsIgnoreCase("ar")) {
			// rebuild the title
			String temp = "خيارات إضافة صورة";
			temp = ArabicUtilities.reshape(temp);
			myAlertDialog.setTitle(temp);
			temp = ("قم بإختيار طريقة لإرفاق صورة بالوصفة");
			temp = ArabicUtilities.reshape(temp);
	        myAlertDialog.setMessage(temp);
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

        
        // The positive button starts the gallery and the negative button starts the camera; both
        // reply through onActivityResult.
        myAlertDialog.setPositiveButton(gallery_button, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// GALLERY
				picture_action_intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				picture_action_intent.setType("image/*");
				picture_action_intent.putExtra("return-data", true);
				startActivityForResult(picture_action_intent, GALLERY_PICTURE);
			}
		});
        
        myAlertDialog.setNegativeButton(camera_button, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// CAMERA
				create_recipe_directory();
				
				picture_action_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				
				// get the title to use it as image name
				String image_name = title.getText().toString();
				
				StringManipulation sm = new StringManipulation();
				
				if (!image_name.isEmpty())
				{
					image_name = sm.remove_spaces_in_front(image_name);
					
					if (image_name.isEmpty())
						image_name = "Untitled";
					else image_name = sm.remove_double_quotations(image_name);
				}
				
				image_name = image_name + ".jpg";
				
				String image_path = path + app_directory;
				
				image_file = new File(image_path, image_name);
				// A file Uri passed as EXTRA_OUTPUT tells the camera app to save the full image at
				// image_file rather than return it in the result intent.
				output_file_uri = Uri.fromFile(image_file);
				picture_action_intent.putExtra(MediaStore.EXTRA_OUTPUT, output_file_uri);
				
				startActivityForResult(picture_action_intent, CAMERA_PICTURE);

			}
		});
        
        myAlertDialog.show();
    }
    
    /**
     * Reads the DATA column of the first row to turn a MediaStore content Uri into a file path.
     * managedQuery ties the cursor to this activity's lifecycle. A picker that has no such column,
     * such as a document or cloud picker, leaves the path as it was.
     */
    private String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1 || !cursor.moveToFirst())
        	return recipe_image_path;
        int column_index = 
         cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
  
    // Used to change the Language
    private void setup_localization()
	{
		// Any value other than "ar" falls back to English, so the locale is always one of those
		// two.
		if (lang_value.equalsIgnoreCase("ar")) 
			locale = new Locale(lang_value);
		else
			locale = new Locale("en");
		
		// Sets both the JVM default locale and the base context's resource configuration, so later
		// resource lookups in this activity use the chosen language.
		Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
         getBaseContext().getResources().getDisplayMetrics());
	}
    
    /**
     * Needs the views found in onCreate; each label, button and heading takes the text that the
     * layout loaded, reshaped for Arabic display, and then everything is right-aligned.
     */
    private void connect_arabic_words()
    {
    	String temp;
    	temp = title_lable.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	title_lable.setText(temp);
    	
    	temp = ingredients_lable.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	ingredients_lable.setText(temp);
    	
    	temp = add_recipe_lable.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	add_recipe_lable.setText(temp);
    	
    	temp = how_to_lable.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	how_to_lable.setText(temp);
    	
    	temp = add_picture.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	add_picture.setText(temp);
    	
    	temp = save_button.getText().toString();
    	temp = ArabicUtilities.reshape(temp);
    	save_button.setText(temp);
    	
    	align_text(Gravity.RIGHT);
    }
    
    /**
     * Applies the same gravity to the three field labels and the recipe layout; the heading label
     * is not changed here.
     */
    private void align_text(int value)
    {
    	title_lable.setGravity(value);
    	ingredients_lable.setGravity(value);
    	how_to_lable.setGravity(value);
    	recipe_layout.setGravity(value);
    }
    
	private void checkLocalization() // to check if the user choose eng or ar language
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The "en" preference defaults to true, so a missing setting means English; only an
		// explicit false selects Arabic.
		if (preferences.getBoolean("en", true))
		{
			lang_value = "en";
			setup_localization(); // to load the selected language
		}
		else 
		{
			lang_value = "ar";
			setup_localization(); // to load the selected language
		}
	}
	
}
