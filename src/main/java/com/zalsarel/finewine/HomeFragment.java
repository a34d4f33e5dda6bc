/*
 * Home screen with three buttons that lead to search, knowledge and favorites. onCreateView gives
 * each button an int tag. onClick matches the tag's text to pick a PageType and passes it to the
 * listener's onResult. MainActivity, which sets itself as the listener, then switches tabs.
 * Without a listener, clicks have no effect.
 */
package com.zalsarel.finewine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.callback.FragmentCallback;

/**
 * 类功能
 * 
 * 首页的Fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Tags for the three buttons. They must stay distinct, since onClick stops at the first match.
	 */
	private final int searchTag = 0;
	private final int knowledgeTag = 1;
	private final int favoriteTag = 2;
	
	private Button searchButton = null;
	private Button knowledgeButton = null;
	private Button favoriteButton = null;

	private FragmentCallback listener = null;
	
	public void setListener(FragmentCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v){
		if (v instanceof Button){
			Button but = (Button) v;
			// getTag returns the Integer boxed by setTag, so the comparison is on text: tag 2
			// gives "2" and maps to FavoritePage.
			if (but.getTag().toString().equals(String.valueOf(searchTag))){
				if (listener != null ) 
					listener.onResult(PageType.SearchPage);
			}
			else if (but.getTag().toString().equals(String.valueOf(knowledgeTag))){
				if (listener != null ) 
					listener.onResult(PageType.KnowledgePage);
			}
			else if (but.getTag().toString().equals(String.valueOf(favoriteTag))){
				if (listener != null ) 
					listener.onResult(PageType.FavoritePage);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);

		searchButton = (Button) view.findViewById(R.id.butwinesearch);
		searchButton.setOnClickListener(HomeFragment.this);
		searchButton.setTag(searchTag);
		
		knowledgeButton = (Button) view.findViewById(R.id.butknowledge);
		knowledgeButton.setOnClickListener(this);
		knowledgeButton.setTag(knowledgeTag);
		
		favoriteButton = (Button) view.findViewById(R.id.butfavourite);
		favoriteButton.setOnClickListener(this);
		favoriteButton.setTag(favoriteTag);

		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Marks the home page as current in the base class on every start.
		super.setCurrentPage(PageType.HomePage);
	}
}
