/*
 * Declares the single recipe table with its title, ingredients, how-to and image columns, and
 * creates it through SQLiteOpenHelper the first time the database is opened.
 */
package com.jaltanex.personalrecipe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper 
{
	public static final String FOOD_TABLE = "food"; 

	public static final String KEY_TITLE = "title";
	public static final String KEY_INGREDIENTS = "ingredients";
	public static final String KEY_HOW_TO = "how_to";
	public static final String KEY_IMAGE = "image";
	
	/**
	 * All four columns are declared not null, so every insert must supply each value, even when a
	 * recipe has no image.
	 */
	private static final String DATABASE_CREATE = "create table "+
			FOOD_TABLE+" ("+
			KEY_TITLE+" text not null, "+
			KEY_INGREDIENTS+" text not null, "+
			KEY_HOW_TO+" text not null, "+
			KEY_IMAGE+" text not null);";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade for an existing database instead
	 * of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "personal_recipe_db";

	public SQLiteHelper(Context context) 
	{
		super(context,DATABASE_NAME,null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) 
	{
		// Runs only when the database file does not yet exist.
		sqLiteDatabase.execSQL(DATABASE_CREATE);		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, 
			int oldVersion, int newVersion) 
	{
		Log.w(SQLiteHelper.class.getName(),
				"Upgrading database from version " + 
						oldVersion + " to " + newVersion 
						+ ", which will destroy all old data");
	}
}
