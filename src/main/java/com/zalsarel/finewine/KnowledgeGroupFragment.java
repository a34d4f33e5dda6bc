/*
 * Hosts the knowledge section. When its view is created it commits a new KnowledgeFragment into
 * its own child frame under the knowledge page tag. Pages stacked later in that child manager form
 * the back stack that MainActivity pops on back or on a repeat tab click.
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
import com.zalsarel.finewine.knowledge.KnowledgeFragment;

/**
 * 类功能
 * 
 * 知识界面Fragment
 */
public class KnowledgeGroupFragment extends BaseFragment {

	private void loadKnowledgeFragment(){
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		Fragment frg = new KnowledgeFragment();
		ft.replace(R.id.frame_group_knowledge, frg, getPageTag(PageType.KnowledgePage));
		
		ft.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_group_knowledge, container, false);
		// Each call builds a fresh KnowledgeFragment and replaces any earlier one in the frame.
		loadKnowledgeFragment();
		
		return view;
	}

	@Override
	public void onStart(){
		super.onStart();
	}
}
