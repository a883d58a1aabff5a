/*
 * Drives the recipe screens under Robolectric against the app's DatabaseAdapter: adding, listing,
 * viewing, editing and renaming recipes, attaching pictures from a played camera and from
 * GalleryProvider, and switching the app to Arabic in settings. Helpers open screens with a
 * recipe_name extra, read and type into views, press a picture dialog's buttons, and read single
 * values back from the database. rotated and jpeg are shared with PdfAndArabicTest. Pictures are
 * checked by the pixel size of the decoded bitmap, so each picture gets a distinct size.
 */
package com.jaltanex.personalrecipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.CheckBoxPreference;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest
{
	private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());

	/** The gallery app: serves one picked picture and tells its file path. */
	public static class GalleryProvider extends ContentProvider
	{
		/**
		 * A test sets this before registering the provider; query and openFile serve this one file
		 * whatever id the uri names.
		 */
		static File picked;

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		/**
		 * Writes are accepted and change nothing; only query and openFile supply data.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// a document picker tells no file path
			if (uri.getPath().startsWith("/document"))
				return new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { picked.getAbsolutePath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException
		{
			// The uri and mode are ignored; the picture is always opened read-only.
			return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	/**
	 * Writes an all-black JPEG of the given size, making its folder first, and returns the file so
	 * calls can nest, as in GalleryProvider.picked = jpeg(...).
	 */
	static File jpeg(File file, int width, int height) throws IOException
	{
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * The screen gets the recipe through a "recipe_name" extra, the same key the list puts on its
	 * intent; setup takes the screen through create, start and resume.
	 */
	static <T extends Activity> T open(Class<T> type, String recipe_name)
	{
		return Robolectric.buildActivity(type, new Intent().putExtra("recipe_name", recipe_name)).setup().get();
	}

	/** Opens the recipe's view screen and turns the device once. */
	static RecipeViewActivity rotated(String recipe_name)
	{
		// recreate destroys the screen and builds a new one from its saved state, and get returns
		// the new instance, which is what the callers inspect.
		return Robolectric.buildActivity(RecipeViewActivity.class, new Intent().putExtra("recipe_name", recipe_name)).setup().recreate().get();
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value)
	{
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Assumes that the click before it opened the picture dialog as the latest AlertDialog. Idling
	 * the main looper runs what the button posts, and the started intent is then taken off the
	 * queue. The negative button leads to the camera and the positive button to the gallery.
	 */
	private static IntentForResult pick_picture(Activity activity, int button)
	{
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/**
	 * Gives null when no row matched. The cursor is closed either way, so callers can pass the
	 * fetch call straight in.
	 */
	private String stored(Cursor cursor)
	{
		String value = cursor.getCount() == 0 ? null : cursor.getString(0);
		cursor.close();
		return value;
	}

	@Test
	public void add_saves_a_titled_recipe_and_refuses_a_blank_title()
	{
		AddNewRecipeActivity add = Robolectric.setupActivity(AddNewRecipeActivity.class);
		// Both an empty title and a whitespace-only title are refused with the same toast, and
		// nothing is stored.
		for (String blank : new String[] { "", "   " })
		{
			type(add, R.id.title_editText, blank);
			add.findViewById(R.id.save_button).performClick();
			assertEquals("Please add a title!", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, db.fetchAll().getCount());

		// Leading spaces on the title are dropped: the recipe is found afterwards as "Soup".
		type(add, R.id.title_editText, "  Soup");
		type(add, R.id.ingredients_editText, "water");
		type(add, R.id.how_to_editText, "boil");
		add.findViewById(R.id.save_button).performClick();
		assertEquals("water", stored(db.fetchRecipeIngredients("Soup")));
		assertEquals("boil", stored(db.fetchRecipeHowTo("Soup")));
		assertEquals(ListOfRecipesActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void list_shows_every_title_and_opens_the_tapped_one()
	{
		Robolectric.setupActivity(ListOfRecipesActivity.class);
		// With no recipes, the list screen reports by toast that it is empty.
		assertEquals("Recipes list is empty!", ShadowToast.getTextOfLatestToast());

		db.add_new_recipe("Mom's pie", "flour", "bake", "app_directory");
		db.add_new_recipe("Soup", "water", "boil", "app_directory");
		ListOfRecipesActivity list = Robolectric.setupActivity(ListOfRecipesActivity.class);
		ListView recipes = (ListView) list.findViewById(R.id.recipes_listView);
		assertEquals(2, recipes.getAdapter().getCount());
		View row = recipes.getAdapter().getView(0, null, recipes);
		assertEquals("Mom's pie", ((TextView) row).getText().toString());
		assertEquals("Soup", ((TextView) recipes.getAdapter().getView(1, null, recipes)).getText().toString());

		// Clicking position 0 must start the view screen with that row's title as its recipe_name.
		recipes.performItemClick(row, 0, 0);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(RecipeViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Mom's pie", started.getStringExtra("recipe_name"));
	}

	@Test
	public void view_shows_the_recipe_after_a_rotation_and_opens_edit()
	{
		db.add_new_recipe("Mom's pie", "flour", "bake", "app_directory");
		RecipeViewActivity view = rotated("Mom's pie");
		assertEquals("Mom's pie", text(view, R.id.title_lable_textView));
		assertEquals("flour", text(view, R.id.ingredients_value_textView));
		assertEquals("bake", text(view, R.id.how_to_value_textView));
		// Tapping the picture hands it off with an ACTION_VIEW intent.
		view.findViewById(R.id.recipe_imageView).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(view).getNextStartedActivity().getAction());

		shadowOf(view).clickMenuItem(R.id.edit);
		Intent started = shadowOf(view).getNextStartedActivity();
		assertEquals(EditRecipeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Mom's pie", started.getStringExtra("recipe_name"));
	}

	@Test
	public void edit_renames_and_rewrites_the_recipe()
	{
		db.add_new_recipe("Mom's pie", "flour", "bake", "app_directory");
		EditRecipeActivity edit = open(EditRecipeActivity.class, "Mom's pie");
		assertEquals("flour", text(edit, R.id.ingredients_editText));
		type(edit, R.id.title_editText, "Mom's best pie");
		type(edit, R.id.ingredients_editText, "flour, apples");
		type(edit, R.id.how_to_editText, "bake slowly");
		edit.findViewById(R.id.update_button).performClick();

		// Renaming removes the old title, so nothing is found under it afterwards.
		assertEquals(null, stored(db.fetchRecipeIngredients("Mom's pie")));
		assertEquals("flour, apples", stored(db.fetchRecipeIngredients("Mom's best pie")));
		assertEquals("bake slowly", stored(db.fetchRecipeHowTo("Mom's best pie")));
		// the camera picture keeps the name it was taken under
		String camera_picture = Environment.getExternalStorageDirectory().getPath() + "/Personal Recipe/Mom's pie.jpg";
		// Worked: the recipe was added with "app_directory" as its image, yet after the rename its
		// stored path is <external storage>/Personal Recipe/Mom's pie.jpg, under the old title.
		assertEquals(camera_picture, stored(db.fetchRecipeImage("Mom's best pie")));
	}

	/**
	 * The view screen's bitmap must have the JPEG's width and height, so a picture of any other
	 * size shows that the wrong file was loaded; the cast fails if no bitmap is set.
	 */
	private static void assert_shows_picture(String recipe_name, int width, int height)
	{
		RecipeViewActivity view = open(RecipeViewActivity.class, recipe_name);
		ImageView picture = (ImageView) view.findViewById(R.id.recipe_imageView);
		BitmapDrawable shown = (BitmapDrawable) picture.getDrawable();
		assertEquals(width, shown.getBitmap().getWidth());
		assertEquals(height, shown.getBitmap().getHeight());
	}

	@Test
	public void pictures_from_the_camera_and_the_gallery_are_shown() throws IOException
	{
		AddNewRecipeActivity add = Robolectric.setupActivity(AddNewRecipeActivity.class);
		type(add, R.id.title_editText, "Mom's cake");
		add.findViewById(R.id.add_picture_button).performClick();
		IntentForResult camera = pick_picture(add, AlertDialog.BUTTON_NEGATIVE);
		// The camera intent carries EXTRA_OUTPUT. The camera is played by writing a 40 × 30 JPEG
		// at that uri's path and returning RESULT_OK with an empty intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		jpeg(new File(output.getPath()), 40, 30);
		// receiveResult matches the result to its request through the very intent the screen
		// started, so camera.intent is passed back.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		add.findViewById(R.id.save_button).performClick();
		assert_shows_picture("Mom's cake", 40, 30);

		GalleryProvider.picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), 60, 20);
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
		EditRecipeActivity edit = open(EditRecipeActivity.class, "Mom's cake");
		edit.findViewById(R.id.recipe_imageView).performClick();
		IntentForResult gallery = pick_picture(edit, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")));
		edit.findViewById(R.id.update_button).performClick();
		// The gallery result is stored as the file path the provider reports, and the view then
		// shows the 60 × 20 picture instead of the 40 × 30 one.
		assertEquals(GalleryProvider.picked.getAbsolutePath(), stored(db.fetchRecipeImage("Mom's cake")));
		assert_shows_picture("Mom's cake", 60, 20);
	}

	@Test
	public void a_cancelled_camera_or_a_picker_without_paths_changes_no_picture() throws IOException
	{
		GalleryProvider.picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), 60, 20);
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
		Uri document = Uri.parse("content://gallery/document/1");
		db.add_new_recipe("Soup", "water", "boil", GalleryProvider.picked.getPath());
		EditRecipeActivity edit = open(EditRecipeActivity.class, "Soup");
		edit.findViewById(R.id.recipe_imageView).performClick();
		IntentForResult camera = pick_picture(edit, AlertDialog.BUTTON_NEGATIVE);
		// A cancelled camera returns no data and must leave the picture alone.
		shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		edit.findViewById(R.id.recipe_imageView).performClick();
		IntentForResult gallery = pick_picture(edit, AlertDialog.BUTTON_POSITIVE);
		// The document uri yields a cursor with no DATA column and no rows, so no path is found
		// and the stored path must stay.
		shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(document));
		edit.findViewById(R.id.update_button).performClick();
		// The path given at add must come back unchanged after both failed picks.
		assertEquals(GalleryProvider.picked.getPath(), stored(db.fetchRecipeImage("Soup")));

		AddNewRecipeActivity add = Robolectric.setupActivity(AddNewRecipeActivity.class);
		type(add, R.id.title_editText, "Salad");
		// A good gallery pick comes first, then a document pick and a cancelled camera; neither
		// later failure may drop the path that the first pick set.
		for (Uri picked : new Uri[] { Uri.parse("content://gallery/images/1"), document })
		{
			add.findViewById(R.id.add_picture_button).performClick();
			gallery = pick_picture(add, AlertDialog.BUTTON_POSITIVE);
			shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		}
		add.findViewById(R.id.add_picture_button).performClick();
		camera = pick_picture(add, AlertDialog.BUTTON_NEGATIVE);
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		add.findViewById(R.id.save_button).performClick();
		assertEquals(GalleryProvider.picked.getAbsolutePath(), stored(db.fetchRecipeImage("Salad")));
	}

	@Test
	public void settings_unchecking_english_makes_the_next_screen_arabic()
	{
		Main main = Robolectric.setupActivity(Main.class);
		shadowOf(main).clickMenuItem(R.id.settings);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MyPreferencesActivity.class.getName(), started.getComponent().getClassName());

		// The settings screen is built from the very intent that Main started.
		MyPreferencesActivity settings = Robolectric.buildActivity(MyPreferencesActivity.class, started).setup().get();
		CheckBoxPreference english = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("en");
		// setChecked saves the new value, so screens created afterwards read Arabic.
		english.setChecked(false);

		AddNewRecipeActivity add = Robolectric.setupActivity(AddNewRecipeActivity.class);
		// Arabic titles and labels are expected already reshaped, as reshape would give them.
		assertEquals(ArabicUtilities.reshape("أضف وصفة جديده"), add.getTitle().toString());
		assertEquals(ArabicUtilities.reshape("اسم الوصفة:"), text(add, R.id.title_lable_textView));
		// the view screen keeps its Arabic title through a rotation
		db.add_new_recipe("Soup", "water", "boil", "app_directory");
		assertEquals(ArabicUtilities.reshape("عرض الوصفة"), rotated("Soup").getTitle().toString());
	}
}
