/*
 * Exports recipes to PDF through the view screen's menu and reads the files back with OpenPDF,
 * checking the text, an embedded picture and right-to-left Arabic. A failing export must close its
 * dialog on rotation and still report the failure. Language detection must survive a second
 * initialization, and reshape must give the expected presentation forms.
 */
package com.jaltanex.personalrecipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PdfAndArabicTest
{
	private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());

	/** Exports the recipe from its view screen, after a rotation, and reads back the PDF. */
	private PdfReader export(String recipe_name) throws Exception
	{
		RecipeViewActivity view = RecipeJobsTest.rotated(recipe_name);
		shadowOf(view).clickMenuItem(R.id.export_as_pdf);
		// Waits for the export to report by toast: up to 600 rounds of 50 ms, 30 seconds in all,
		// idling the main looper so the toast can post, and stops at the first toast.
		for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// PdfReader throws if the export left no file here, so a failed export fails at this line.
		File pdf = new File(Environment.getExternalStorageDirectory(), "Personal Recipe/" + recipe_name + ".pdf");
		return new PdfReader(pdf.getPath());
	}

	@Test
	public void export_writes_an_english_recipe_with_its_picture() throws Exception
	{
		// An 80 × 60 JPEG in the app's cache directory becomes the recipe's picture.
		File picture = RecipeJobsTest.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "soup.jpg"), 80, 60);
		db.add_new_recipe("Soup", "water and salt", "boil it", picture.getPath());
		PdfReader reader = export("Soup");
		assertEquals("Recipe exported successfully.", ShadowToast.getTextOfLatestToast());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		for (String part : new String[] { "Soup", "Ingredients:", "water and salt", "How to cook it (Directions):", "boil it" })
			assertTrue(part + " in " + text, text.contains(part));
		// An XObject dictionary in the page's resources means an image, the recipe picture, was
		// placed on the page.
		assertNotNull(reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
	}

	@Test
	public void export_that_fails_says_so_and_a_rotation_closes_its_dialog() throws Exception
	{
		// a file where the folder should be: no PDF can be written
		new File(Environment.getExternalStorageDirectory(), "Personal Recipe").createNewFile();
		db.add_new_recipe("Soup", "water", "boil", "app_directory");
		// Holding AsyncTask work in a paused executor keeps the export unfinished, so its dialog
		// is still showing when the activity is recreated.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<RecipeViewActivity> controller = Robolectric.buildActivity(RecipeViewActivity.class,
				new Intent().putExtra("recipe_name", "Soup")).setup();
		shadowOf(controller.get()).clickMenuItem(R.id.export_as_pdf);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		controller.recreate();
		// Recreating destroys the old activity, whose dialog must be dismissed rather than left
		// showing.
		assertFalse(dialog.isShowing());
		// Only now does the export run and fail. Idling the main looper delivers its result, which
		// still reaches the toast after the activity that started it is gone.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The recipe could not be exported.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void export_lays_an_arabic_recipe_right_to_left() throws Exception
	{
		db.add_new_recipe("شوربة العدس", "عدس وماء وملح وبصل", "يطبخ العدس في الماء حتى ينضج ثم يضاف الملح", "app_directory");
		// For example, "سلام" is expected as U+FEE1 U+FEFC U+FEB3, which is its reshaped form
		// U+FEB3 U+FEFC U+FEE1 reversed.
		String text = new PdfTextExtractor(export("شوربة العدس")).getTextFromPage(1);
		// each line is read back shaped, in the order it is drawn: right to left
		for (String part : new String[] { "شوربة العدس", "مكونات:", "عدس وماء وملح وبصل", "طريقة الطهي:", "يطبخ العدس في الماء حتى ينضج ثم يضاف الملح" })
			assertTrue(part + " in " + text, text.contains(new StringBuilder(ArabicUtilities.reshape(part)).reverse()));
	}

	@Test
	public void detect_tells_arabic_from_english_after_a_second_start() throws Exception
	{
		DetectLanguages dl = new DetectLanguages();
		dl.initialize_library(RuntimeEnvironment.getApplication());
		// The second call must find the profiles loaded and return, since loading them again would
		// throw.
		dl.initialize_library(RuntimeEnvironment.getApplication());
		assertEquals("ar", dl.detect_text("يطبخ العدس في الماء حتى ينضج"));
		assertEquals("en", dl.detect_text("Boil the lentils in water until they are soft"));
	}

	@Test
	public void reshape_joins_arabic_letters_and_leaves_other_text()
	{
		// seen initial, lam-alef final, meem alone
		assertEquals("\uFEB3\uFEFC\uFEE1", ArabicUtilities.reshape("سلام"));
		// reh joins no letter after it, so hah starts again; alef ends
		assertEquals("\uFEE3\uFEAE\uFEA3\uFE92\uFE8E", ArabicUtilities.reshape("مرحبا"));
		// medial yeh; a lone lam-alef; a harakah does not break the join
		assertEquals("\uFE91\uFEF4\uFE96 \uFEFB \uFE91\u064E\uFEF4\uFE96", ArabicUtilities.reshape("بيت لا بَيت"));
		// Latin letters, digits, spaces and punctuation lie outside hamza to yeh, so is_letter is
		// false for each and each is appended as it is.
		assertEquals("Soup 1: boil!", ArabicUtilities.reshape("Soup 1: boil!"));
	}
}
