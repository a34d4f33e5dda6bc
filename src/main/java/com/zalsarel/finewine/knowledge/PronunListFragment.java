/*
 * Shows one (region, category) list of pronunciations from WineDatabase, loaded in pages of
 * pageSize rows. The caller sets region and category before the view is built. onCreateView then
 * loads page 0 and adds a footer that shows either a progress bar or an end-of-list text. onScroll
 * records whether the last row is in view. When scrolling stops there, loadNextPage fetches the
 * next page and appends it to the list the adapter shows. onPause stops the adapter's playback and
 * onDestroyView releases its player.
 */
package com.zalsarel.finewine.knowledge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.adapter.PronunciationListAdapter;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

import java.util.ArrayList;

public class PronunListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
	private final int backTag = 0;

	/**
	 * A page with fewer rows than this is taken as the last one, and the footer then switches to
	 * its end text.
	 */
	private final int pageSize = 20;
	
	/**
	 * Set by onScroll and read by onScrollStateChanged, which loads only when scrolling stops at
	 * the bottom.
	 */
	private boolean atBottom = false;
	private Button backButton = null;
	private ListView pronunList = null;
	private FrameLayout loadingFooter = null;
	private ArrayList items = null;
	private PronunciationListAdapter itemAdapter = null;
	private WineDatabase dataSource = null;
	
	/**
	 * Page 0 is loaded in onCreateView, so the first call to loadNextPage asks for page 1.
	 */
	private int pageNumber = 0;
	private int region = -1;
	private int category = -1;
	
    // Load next page
    private void loadNextPage() {
    	// Update page number
    	pageNumber++;
    	
    	// Load more data
    	ArrayList data = dataSource.listPronuns(region, category, pageNumber, pageSize);
    	
    	// Prepare footer
    	ProgressBar loadingBar = (ProgressBar)loadingFooter.findViewById(R.id.itemloading);
    	TextView loadingText = (TextView)loadingFooter.findViewById(R.id.tvloading);
    	
    	// For example, if 7 rows come back for a page size of 20, the progress bar is hidden and
    	// the end text shown. If 20 come back, the progress bar stays.
    	if (data.size() < pageSize) {
    		// Update loading page
    		loadingBar.setVisibility(View.INVISIBLE);
        	loadingText.setVisibility(View.VISIBLE);
    	}
    	else {
    		// More data
	    	loadingBar.setVisibility(View.VISIBLE);
	    	loadingText.setVisibility(View.INVISIBLE);
    	}
    	
    	// Update dataset
    	items.addAll(data);
    	
    	// Update view
    	if (itemAdapter != null)
    		itemAdapter.notifyDataSetChanged();
    }
    
    /**
     * Must be called before the view is created, because onCreateView and loadNextPage query with
     * this value.
     */
    public void setRegion(int region) {
    	this.region = region;
    }
    
    public void setCategory(int category) {
    	this.category = category;
    }
    
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			if (button.getTag().toString().equals(String.valueOf(backTag))) {
				fragmentManager.popBackStack();
			}
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Prepare adapter and data
    	dataSource = new WineDatabase(getActivity().getApplicationContext());
    	// This list becomes the adapter's data and is extended in place by loadNextPage.
    	items = dataSource.listPronuns(region, category, pageNumber, pageSize);
    	itemAdapter = new PronunciationListAdapter(getActivity().getApplicationContext(), items);
    	
    	// Get view
    	View fragmentView = inflater.inflate(R.layout.fragment_pronun_list, container, false);
    	
    	backButton = (Button)fragmentView.findViewById(R.id.butback);
    	backButton.setOnClickListener(this);
    	backButton.setTag(backTag);
    	
    	// Create loading footer
    	LayoutInflater inflator = LayoutInflater.from(getActivity().getApplicationContext());
    	// With a null parent the footer's layout parameters come from the ListView once it is
    	// added.
    	loadingFooter = (FrameLayout)inflator.inflate(R.layout.listitem_loading, null);
    	
    	// Check for more data
    	if (items.size() < pageSize) {
    		// No more data
    		ProgressBar loadingBar = (ProgressBar)loadingFooter.findViewById(R.id.itemloading);
        	loadingBar.setVisibility(View.INVISIBLE);
        	
        	TextView loadingText = (TextView)loadingFooter.findViewById(R.id.tvloading);
        	loadingText.setVisibility(View.VISIBLE);
    	}
    	
    	// Update list
    	pronunList = (ListView)fragmentView.findViewById(R.id.lvpronun);
    	pronunList.setOnScrollListener(this);
    	// The footer is added before setAdapter, which older ListView versions require. The footer
    	// also counts in totalItemCount.
    	pronunList.addFooterView(loadingFooter);
    	pronunList.setAdapter(itemAdapter);
    	
        return fragmentView;
    }
    
	@Override
	public void onDestroyView() {
		// Releases the adapter's player when the view is destroyed. onPause only stops playback.
		itemAdapter.releasePlayer();
		
		super.onDestroyView();
	}
	
    @Override
    public void onPause() {
    	itemAdapter.stopPlayback();
    	
    	super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Check if reach the bottom of the list
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			atBottom = true;
		else
			atBottom = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loading waits for scrolling to stop, so a fling past the bottom triggers one load rather
		// than one per scroll event.
		if (scrollState == SCROLL_STATE_IDLE && atBottom) {
			// When we stop and it is at the bottom, starts loading...
			loadNextPage();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		super.setCurrentPage(PageType.PronunDetailPage);
	}
}
