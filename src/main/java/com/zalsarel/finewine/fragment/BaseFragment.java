package com.zalsarel.finewine.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * BaseFragment
 * Fragment holding the fragment manager and the page type.
 */
public class BaseFragment extends Fragment {

	// FragmentManager
	protected FragmentManager	fragmentManager	= null;

	// PageType
	private PageType			pageType		= PageType.None;

	/**
	 * Get page title of the fragment
	 * @param type type of the page
	 * @return page title
	 */
	protected String getPageTag(PageType type) {
		// The title comes from the shared PageTitles instance; for None or an unmapped type it is
		// an empty string.
		return PageTitles.getInstance().getTitle(type);
	}

	/**
	 * Set type of the fragment
	 * @param type type of the fragment page
	 */
	protected void setCurrentPage(PageType type) {
		// The stored type is never read inside this class.
		pageType = type;
	}

	@Override
	public void onStart() {
		// The manager is set again on each start. It is null before the first onStart.
		super.onStart();

		// Set fragment manager
		fragmentManager = getFragmentManager();

	}

}
