package com.jaltanex.personalrecipe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Wraps the "food" table, where the title is the key for every lookup and update.
 */
public class DatabaseAdapter {

	  // database fields
	  private SQLiteDatabase database;
	  private SQLiteHelper db_helper;
	  private String[] all_columns = { "title", "ingredients", "how_to", "image" };
	  
	  /**
	   * Creating the adapter does not open the database. Each method calls open() itself.
	   */
	  public DatabaseAdapter(Context context) {
		  db_helper = new SQLiteHelper(context);
	  }

	  public void open() throws SQLException {
		    database = db_helper.getWritableDatabase();
	  }

	  /**
	   * Closes the helper, so any cursor still in use by a caller becomes invalid.
	   */
	  public void close() {
		  db_helper.close();
	  }
	  
	  // used to add new recipe
	  public long add_new_recipe(String title, String ingredients, String how_to, String image)
	  {
		    // to open db
		    open();
		    
		    ContentValues initial_values = new ContentValues();
		    
		    StringManipulation sm = new StringManipulation();
			
			// check if the push string has (') and then replace it with ('') to avoid errors
			initial_values.put("title", sm.check_for_apostrophe(title));
			
		    initial_values.put("ingredients", ingredients);
		    initial_values.put("how_to", how_to);
		    initial_values.put("image", image);
		    
		    // SQLiteDatabase.insert returns the new row id, or -1 on failure.
		    long result_of_insert = database.insert("food", null, initial_values);
		    return result_of_insert;
	  }
	  
	  // used to show all the titles in DB
	  public Cursor fetchAll() 
	  {
		    // to open db
		    open();

		    Cursor cursor = database.query("food", all_columns, null, null, null, null, null);
		    return cursor;
	  }

	  // used to get one recipe's ingredients
	  public Cursor fetchRecipeIngredients(String title) throws SQLException 
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();

		    String sql = "SELECT ingredients FROM food WHERE title = ?";
		    Cursor myCursor = database.rawQuery(sql , new String[] { sm.check_for_apostrophe(title) });
		    // Moves to the first row so callers can read it directly. If no title matches, the
		    // cursor is empty and moveToFirst returns false.
		    if (myCursor != null) myCursor.moveToFirst();
		    return myCursor;
	  }
	  
	// used to get one recipe's how to
	  public Cursor fetchRecipeHowTo(String title) throws SQLException 
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();

		    String sql = "SELECT how_to FROM food WHERE title = ?";
		    Cursor myCursor = database.rawQuery(sql , new String[] { sm.check_for_apostrophe(title) });
		    if (myCursor != null) myCursor.moveToFirst();
		    return myCursor;
	  }
	  
	// used to get one recipe's image
	  public Cursor fetchRecipeImage(String title) throws SQLException 
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();
		    
		    String sql = "SELECT image FROM food WHERE title = ?";
		    Cursor myCursor = database.rawQuery(sql , new String[] { sm.check_for_apostrophe(title) });
		    if (myCursor != null) myCursor.moveToFirst();
		    
		    return myCursor;
	  }
	  
	// update one recipe's title, returns the number of updated rows
	  public int updateRecipeTitle(String title, String new_title)
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();
		    // Both titles go through check_for_apostrophe: the old one to match the stored row,
		    // the new one to be stored in the same form as inserted titles.
		    String ttle = sm.check_for_apostrophe(title); // change title to double ('') as it is stored
		    String nw_ttle = sm.check_for_apostrophe(new_title);
		    
		    String strFilter = "title = ?";
		    ContentValues cv = new ContentValues();
		    cv.put("title", nw_ttle);
		    // Every row with this title is updated, and the count of changed rows is returned.
		    // Zero means no recipe had that title.
		    int result = database.update("food", cv, strFilter, new String[] { ttle });
		    Log.i("Developer", "Result of updating recipe title = " + result);
		    return result;
	  }
	  
	  // update one recipe's ingredients, returns the number of updated rows
	  public int updateRecipeIngredients(String title, String new_ingredients)
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();
		    
		    String strFilter = "title = ?";
		    ContentValues cv = new ContentValues();
		    cv.put("ingredients", new_ingredients);
		    int result = database.update("food", cv, strFilter, new String[] { sm.check_for_apostrophe(title) });
		    Log.i("Developer", "Result of updating recipe ingredients = " + result);
		    return result;
	  }
	  
	// update one recipe's how to, returns the number of updated rows
	  public int updateRecipeHowTo(String title, String new_how_to)
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();
		    
		    String strFilter = "title = ?";
		    ContentValues cv = new ContentValues();
		    cv.put("how_to", new_how_to);
		    int result = database.update("food", cv, strFilter, new String[] { sm.check_for_apostrophe(title) });
		    Log.i("Developer", "Result of updating recipe how_to = " + result);
		    return result;
	  }
	  
	// update one recipe's image's path, returns the number of updated rows
	  public int updateRecipeImage(String title, String new_image_path)
	  {
		    open();
		    
		    StringManipulation sm = new StringManipulation();
		    
		    String strFilter = "title = ?";
		    ContentValues cv = new ContentValues();
		    cv.put("image", new_image_path);
		    int result = database.update("food", cv, strFilter, new String[] { sm.check_for_apostrophe(title) });
		    return result;
	  }
}
