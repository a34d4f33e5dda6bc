/*
 * Shows the knowledge menu with four buttons, each opening one sub page inside the
 * frame_group_knowledge container. onCreateView tags the buttons 0 to 3 and sets this fragment as
 * their listener. onClick compares the tag text with each constant and calls the matching show
 * method. Each show method replaces the container with a new fragment, tagged by its PageType, and
 * adds the step to the back stack. Pressing back therefore returns to this menu, and onStart marks
 * it as the current page again.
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

public class KnowledgeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Each tag is a distinct int. onClick compares tags through toString, so for example grapesTag
	 * matches the text "1".
	 */
	private final int wineTastingTag = 0;
	private final int grapesTag = 1;
	private final int pronunTag = 2;
	private final int classifiTag = 3;
	
	private Button btnWineTasting = null;
	private Button btnGrapes = null;
	private Button btnPronun = null;
	private Button btnClassifi = null;
	
	/**
	 * Every call creates a new WineTastingFragment, so a page is not reused between visits.
	 */
	private void showWineTastingPage() {
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	WineTastingFragment currentFragment = new WineTastingFragment();
    	
    	// The animation arguments are enter, exit, pop enter and pop exit, so going back plays the
    	// opposite slides. The other show methods use the same four.
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, currentFragment, getPageTag(PageType.WineTastingPage));
    	// With a null back stack name, one popBackStack call from the sub page undoes this
    	// replace.
    	transaction.addToBackStack(null);
    	transaction.commit();
	}
	
	private void showGrapesPage() {
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	GrapesListFragment currentFragment = new GrapesListFragment();
    	
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, currentFragment, getPageTag(PageType.GrapesPage));
    	transaction.addToBackStack(null);
    	transaction.commit();
	}
	
	private void showPronunPage() {
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	PronunFragment currentFragment = new PronunFragment();
    	
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, currentFragment, getPageTag(PageType.PronunPage));
    	transaction.addToBackStack(null);
    	transaction.commit();
	}
	
	private void showClassifiPage() {
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	ClassifiFragment currentFragment = new ClassifiFragment();
    	
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, currentFragment, getPageTag(PageType.ClassifiPage));
    	transaction.addToBackStack(null);
    	transaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			// Only the first tag that matches runs. A tag that matches none of the four does
			// nothing.
			if (button.getTag().toString().equals(String.valueOf(wineTastingTag))) {
				showWineTastingPage();
			}
			else if (button.getTag().toString().equals(String.valueOf(grapesTag))) {
				showGrapesPage();
			}
			else if (button.getTag().toString().equals(String.valueOf(pronunTag))) {
				showPronunPage();
			}
			else if (button.getTag().toString().equals(String.valueOf(classifiTag))) {
				showClassifiPage();
			}
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The layout must contain all four button ids, because each result is cast and used
    	// without a null check.
    	View fragmentView = inflater.inflate(R.layout.fragment_knowledge, container, false);
    	
    	btnWineTasting = (Button)fragmentView.findViewById(R.id.butwinetasting);
    	btnWineTasting.setOnClickListener(this);
    	btnWineTasting.setTag(wineTastingTag);
    	
    	btnGrapes = (Button)fragmentView.findViewById(R.id.butgrapes);
    	btnGrapes.setOnClickListener(this);
    	btnGrapes.setTag(grapesTag);
    	
    	btnPronun = (Button)fragmentView.findViewById(R.id.butpronun);
    	btnPronun.setOnClickListener(this);
    	btnPronun.setTag(pronunTag);
    	
    	btnClassifi = (Button)fragmentView.findViewById(R.id.butwineclassifi);
    	btnClassifi.setOnClickListener(this);
    	btnClassifi.setTag(classifiTag);
    	
        return fragmentView;
    }

	@Override
	public void onStart() {
		super.onStart();
		// setCurrentPage runs on every start, including the return from a sub page.
		super.setCurrentPage(PageType.KnowledgePage);
	}
}
