package com.zalsarel.finewine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Suppresses the lint warning about an activity that is not registered in the manifest. Subclasses
 * are the activities that are actually launched.
 */
@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity {

	// FragmentManager
	protected FragmentManager fragmentManager = null;

	/**
	 * Get page title of the fragment
	 * @param type type of the page
	 * @return page title
	 */
	protected String getPageTag(PageType type) {
		return PageTitles.getInstance().getTitle(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The super call must come first; fragmentManager is null until onCreate runs.
		super.onCreate(savedInstanceState);

		// Set fragment manager
		fragmentManager = getSupportFragmentManager();

	}

}
