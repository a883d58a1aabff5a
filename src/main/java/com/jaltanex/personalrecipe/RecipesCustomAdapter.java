/*
 * Backs a list view with a list of titles: the position is both the item's index and its id, and
 * getView fills one row layout per title, reusing recycled rows.
 */
package com.jaltanex.personalrecipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one recipe_single_row per title, with the title in recipe_title_textView.
 */
public class RecipesCustomAdapter extends BaseAdapter 
{
	/**
	 * This is the caller's list itself, not a copy, so changes to it show in what the adapter
	 * reports.
	 */
	private ArrayList<String> titles;
	private Context context;

	public RecipesCustomAdapter(ArrayList<String> titles, Context context)
	{
		this.titles = titles;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return titles.size();
	}

	@Override
	public Object getItem(int position)
	{
		return titles.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		// Recycled rows skip inflation; attachToRoot is false because the list view adds the row
		// itself.
		if (row == null)
			row = LayoutInflater.from(context).inflate(R.layout.recipe_single_row, parent, false);
		TextView title = row.findViewById(R.id.recipe_title_textView);
		title.setText(titles.get(position));
		return row;
	}
}
