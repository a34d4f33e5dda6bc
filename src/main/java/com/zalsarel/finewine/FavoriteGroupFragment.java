/*
 * Hosts the favorites section. When its view is created it commits a new FavoriteListFragment into
 * its own child frame under the favorites page tag. It also keeps that fragment in favoriteList,
 * so MainActivity can ask the list to reload. Pages stacked later in the child manager form the
 * back stack that MainActivity pops.
 */
package com.zalsarel.finewine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsarel.finewine.favorite.FavoriteListFragment;
import com.zalsarel.finewine.favorite.FavoriteListView;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

/**
 * 类功能
 * 
 * 收藏的Fragment
 */
public class FavoriteGroupFragment extends BaseFragment {

	/**
	 * Set to the list fragment when it is created; MainActivity calls onReload on it when the
	 * favorite tab is chosen again.
	 */
	public FavoriteListView favoriteList = null;

	private void loadFavoriteList(){
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		FavoriteListFragment listFragment = new FavoriteListFragment();
		// Stored before commit, so the reference is usable at once even though the transaction
		// runs later.
		favoriteList = listFragment;
		ft.replace(R.id.frame_group_favorite, listFragment, getPageTag(PageType.FavoritePage));
		
		ft.commit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_group_favorite, container, false);
		// Each call builds a fresh list fragment and replaces the old one in the frame, so
		// favoriteList then points at the newest.
		loadFavoriteList();
		
		return view;
	}

	@Override
	public void onStart(){
		super.onStart();
	}
}
