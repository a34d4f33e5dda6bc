/*
 * Shows the wine tasting page, where four buttons share one click handler. onCreateView inflates
 * the layout, finds the back, look, smell and taste buttons, makes this fragment their listener
 * and tags each one with a number. onClick matches the clicked button's tag against those numbers.
 * Back pops the fragment back stack, and the other three buttons swap a new detail fragment into
 * the knowledge frame. onStart reports this page to the base class as the current one.
 */
package com.zalsarel.finewine.knowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

/**
 * Wine tasting page; look, smell and taste each open WineTastingDetailFragment with detail type 1,
 * 2 or 3, and the back button pops the back stack.
 */
public class WineTastingFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * These are the values onCreateView stores with setTag. They are stored as boxed Integers, so
	 * onClick compares them by their string forms.
	 */
	private final int backTag = 0;
	private final int lookTag = 1;
	private final int smellTag = 2;
	private final int tasteTag = 3;
	
	private Button backButton = null;
	private Button btnLook = null;
	private Button btnSmell = null;
	private Button btnTaste = null;
	
	/**
	 * Replaces the content of frame_group_knowledge with a new detail fragment. Because the change
	 * goes on the back stack, popBackStack brings this page back.
	 */
	private void showDetailPage(int detailType) {
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	WineTastingDetailFragment detailFragment = new WineTastingDetailFragment();
    	detailFragment.setDetailType(detailType);
    	
    	// The first pair of animations is used when the detail page comes in. The second pair runs
    	// when the back stack is popped.
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, detailFragment, getPageTag(PageType.WineTastingDetailPage));
    	transaction.addToBackStack(null);
    	transaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			// For example, the smell button's tag is the Integer 2, which becomes "2" and matches
			// String.valueOf(smellTag).
			if (button.getTag().toString().equals(String.valueOf(backTag))) {
				fragmentManager.popBackStack();
			}
			else if (button.getTag().toString().equals(String.valueOf(lookTag))) {
				showDetailPage(1);
			}
			else if (button.getTag().toString().equals(String.valueOf(smellTag))) {
				showDetailPage(2);
			}
			else if (button.getTag().toString().equals(String.valueOf(tasteTag))) {
				showDetailPage(3);
			}
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View fragmentView = inflater.inflate(R.layout.fragment_winetasting, container, false);
    	
    	backButton = (Button)fragmentView.findViewById(R.id.butback);
    	backButton.setOnClickListener(this);
    	backButton.setTag(backTag);
    	
    	btnLook = (Button)fragmentView.findViewById(R.id.butlook);
    	btnLook.setOnClickListener(this);
    	btnLook.setTag(lookTag);
    	
    	btnSmell = (Button)fragmentView.findViewById(R.id.butsmell);
    	btnSmell.setOnClickListener(this);
    	btnSmell.setTag(smellTag);
    	
    	btnTaste = (Button)fragmentView.findViewById(R.id.buttaste);
    	btnTaste.setOnClickListener(this);
    	btnTaste.setTag(tasteTag);
    	
        return fragmentView;
    }

	@Override
	public void onStart() {
		super.onStart();
		// This runs each time the fragment starts, so the base class records this page as the
		// current one.
		super.setCurrentPage(PageType.WineTastingPage);
	}
}
