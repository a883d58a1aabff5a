/*
 * Starts the main screen under Robolectric, checks the labels of its two buttons, and clicks each
 * one to see which screen it starts.
 */
package com.jaltanex.personalrecipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	@Test
	public void main_shows_its_buttons_and_each_starts_its_screen()
	{
		// setupActivity runs the activity through create, start and resume.
		Main main = Robolectric.setupActivity(Main.class);
		Button list = (Button) main.findViewById(R.id.list_of_recipes_button);
		Button add = (Button) main.findViewById(R.id.add_new_recipe_button);
		assertEquals("List of recipes", list.getText().toString());
		assertEquals("Add new recipe", add.getText().toString());

		list.performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so the later call sees
		// only the one that the second click started.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ListOfRecipesActivity.class.getName(), started.getComponent().getClassName());
		add.performClick();
		started = shadowOf(main).getNextStartedActivity();
		assertEquals(AddNewRecipeActivity.class.getName(), started.getComponent().getClassName());
	}
}
