/*
 * Hosts the search section. When its view is created it commits a new SearchFragment into its own
 * child frame under the search page tag. Pages stacked later in that child manager form the back
 * stack that MainActivity pops on back or on a repeat tab click.
 */
package com.zalsarel.finewine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.winedetail.SearchFragment;

/**
 * 类功能
 * 
 * 查询界面Fragment
 */
public class SearchGroupFragment extends BaseFragment {

	private void loadSearchFragment(){
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Fragment frg = new SearchFragment();
		ft.replace(R.id.frame_group_search, frg, getPageTag(PageType.SearchPage));
		
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_group_search, container, false);
		// Each call builds a fresh SearchFragment and replaces any earlier one in the frame.
		loadSearchFragment();
		
		return view;
	}

	@Override
	public void onStart(){
		super.onStart();
	}
}
