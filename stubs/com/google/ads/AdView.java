package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: it inflates from the layout, shows nothing and
 * contacts no server. Only what Main and its layout use is here.
 */
public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Empty, where the ad library's loadAd requests an ad and shows it.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
