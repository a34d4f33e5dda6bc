/*
 * Lists the grapes stored in WineDatabase and opens a GrapeDetailFragment for the grape the user
 * taps, keeping that grape highlighted in the list. onCreateView reads every grape and hands the
 * list to GrapeListAdapter with this fragment as its click listener. Clicks on views whose tag is
 * a GrapeInfo go through showGrapeDetail, which stores the id, marks it in the adapter and pushes
 * the detail page onto the back stack. When the user comes back, onStart applies the stored id to
 * the adapter again.
 */
package com.zalsarel.finewine.knowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.adapter.GrapeListAdapter;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.model.GrapeInfo;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

import java.util.ArrayList;

public class GrapesListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Tag on the back button; onClick compares tags as strings, so this matches the text "0".
	 */
	private final int backTag = 0;
	
	private Button backButton = null;
	private ListView grapesList = null;
	private ArrayList grapes = null;
	private GrapeListAdapter grapesAdapter = null;
	private WineDatabase dataSource = null;
	/**
	 * Id of the last grape opened, or -1 when none has been opened; onStart passes it to the
	 * adapter.
	 */
	private long selectedGrapeId = -1;
	
	/**
	 * A null grape does nothing. Otherwise the adapter is redrawn with the new selection before
	 * the page changes.
	 */
	private void showGrapeDetail(GrapeInfo grape) {
		if (grape != null) {
			if (grapesAdapter != null) {
				selectedGrapeId = grape.getId();
				grapesAdapter.setSelectedId(grape.getId());
				grapesAdapter.notifyDataSetChanged();
			}
			
			// The detail page gets the record that getGrapeInfo returns for this id, not the
			// object taken from the view tag.
			grape = dataSource.getGrapeInfo(grape.getId());
			
			FragmentTransaction transaction = fragmentManager.beginTransaction();
        	GrapeDetailFragment detailFragment = new GrapeDetailFragment();
        	detailFragment.setGrape(grape);
        	
        	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        	transaction.replace(R.id.frame_group_knowledge, detailFragment, getPageTag(PageType.GrapesDetailPage));
        	// Going back pops this transaction and shows the list again, so onStart runs and
        	// restores the highlight.
        	transaction.addToBackStack(null);
        	transaction.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			// GrapeInfo tags are checked first, so a list row is never mistaken for the back
			// button.
			if (button.getTag() != null && button.getTag() instanceof GrapeInfo) {
				showGrapeDetail((GrapeInfo)button.getTag());
			}
			else if (button.getTag().toString().equals(String.valueOf(backTag))) {
				fragmentManager.popBackStack();
			}
		}
		else if (v instanceof ImageView) {
			ImageView image = (ImageView)v;
			
			if (image.getTag() != null && image.getTag() instanceof GrapeInfo) {
				showGrapeDetail((GrapeInfo)image.getTag());
			}
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Prepare data, adapter and controls
    	dataSource = new WineDatabase(getActivity().getApplicationContext());
    	grapes = dataSource.listGrapeInfos();
    	// The adapter gets this fragment as its listener, so clicks inside list rows arrive at
    	// onClick.
    	grapesAdapter = new GrapeListAdapter(getActivity().getApplicationContext(), grapes, this);
    	
    	View fragmentView = inflater.inflate(R.layout.fragment_grapes, container, false);
    	
    	backButton = (Button)fragmentView.findViewById(R.id.butback);
    	backButton.setOnClickListener(this);
    	backButton.setTag(backTag);
    	
    	grapesList = (ListView)fragmentView.findViewById(R.id.lvgrapes);
    	grapesList.setAdapter(grapesAdapter);
    	
        return fragmentView;
    }

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		super.setCurrentPage(PageType.GrapesPage);
		
		// onStart also runs when the page comes back from the back stack, so the grape opened last
		// stays marked.
		if(grapesAdapter != null) {
			grapesAdapter.setSelectedId(selectedGrapeId);
			grapesAdapter.notifyDataSetChanged();
		}
	}
}
