/*
 * Main screen with five tabs: home, search, knowledge, favorites and feedback. Each tab is backed
 * by its own FrameLayout holding one fragment. onCreate tags each tab button with its number,
 * creates all five fragments, commits each into its frame and selects home. All sections therefore
 * stay loaded, and switching tabs only changes which frame is visible and how the buttons look.
 * currentTab holds the selected number and steers both tab clicks and the back key. The activity
 * is also the FragmentCallback for the home and feedback pages, and it suspends or releases
 * ThumbCache with its lifecycle.
 */
package com.zalsarel.finewine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsarel.finewine.fragment.BaseFragmentActivity;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.cache.ThumbCache;
import com.zalsarel.finewine.share.callback.FragmentCallback;

/**
 * 类功能
 * 
 * 主页类（负责界面的切换）
 */
public class MainActivity extends BaseFragmentActivity  implements View.OnClickListener, FragmentCallback {
	
	/**
	 * These values are also stored as button tags; onClick compares the tag's text with their
	 * text.
	 */
	private final int homeTabTag = 0;
	private final int searchTabTag = 1;
	private final int knowledgeTabTag = 2;
	private final int favoriteTabTag = 3;
	private final int feedbackTabTag = 4;

	private FrameLayout homeContainer = null;
	private FrameLayout searchContainer = null;
	private FrameLayout knowledgeContainer = null;
	private FrameLayout favoriteContainer = null;
	private FrameLayout feedbackContainer = null;
	
	private Button homeTab = null;
	private Button searchTab = null;
	private Button knowledgeTab = null;
	private Button favoriteTab = null;
	private Button feedbackTab = null;

	private TextView homeLabel = null;
	private TextView searchLabel = null;
	private TextView knowledgeLabel = null;
	private TextView favoriteLabel = null;
	private TextView feedbackLabel = null;
	
	private HomeFragment homeFragment = null;
	private FeedbackFragment feedbackFragment = null;
	private KnowledgeGroupFragment knowledgeFragment = null;
	private SearchGroupFragment searchFragment = null;
	private FavoriteGroupFragment favoriteFragment = null;
	
	/**
	 * Stays -1 until onCreate calls onComplete, which sets it to homeTabTag. Each selection path
	 * sets it together with the visible frame.
	 */
	private int currentTab = -1;

	/*
	 * 是否选择首页Tab，同时设定Tab的样式
	 */
	private void setHomeTabSelected(boolean selected){

		// Home, like feedback, disables its button while selected, so clicking it again does
		// nothing. The other tabs stay clickable and handle repeat clicks in onClick.
		if (selected){
			homeTab.setEnabled(false);
			homeTab.setBackgroundResource(R.drawable.button_tab_pressed);
			homeLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_1_home_pressed, 0, 0);
			// Only visibility changes; the fragment in the frame keeps its pages.
			homeContainer.setVisibility(View.VISIBLE);
		}
		else{
			homeTab.setEnabled(true);
			homeTab.setBackgroundResource(R.drawable.tab_button_bg);
			homeLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_1_home, 0, 0);
			homeContainer.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 是否选择查询Tab，同时设定Tab的样式
	 */
	private void setSearchTabSelected(boolean selected){
		// Search stays enabled while selected, so a second click reaches onClick, which then
		// clears its back stack.
		if (selected){
			searchTab.setBackgroundResource(R.drawable.button_tab_pressed);
			searchLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_2_search_pressed, 0, 0);
			searchContainer.setVisibility(View.VISIBLE);
		}
		else{
			searchTab.setBackgroundResource(R.drawable.tab_button_bg);
			searchLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_2_search, 0, 0);
			searchContainer.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 是否选择知识Tab，同时设定Tab的样式
	 */
	private void setKnowledgeTabSelected(boolean selected){
		if (selected){
			knowledgeTab.setBackgroundResource(R.drawable.button_tab_pressed);
			knowledgeLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_3_knowledge_pressed, 0, 0);
			knowledgeContainer.setVisibility(View.VISIBLE);
		}
		else{
			knowledgeTab.setBackgroundResource(R.drawable.tab_button_bg);
			knowledgeLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_3_knowledge, 0, 0);
			knowledgeContainer.setVisibility(View.GONE);
		}
	}

	/*
	 * 是否选择收藏Tab，同时设定Tab的样式
	 */
	private void setFavoriteTabSelected(boolean selected){
		if (selected){
			favoriteTab.setBackgroundResource(R.drawable.button_tab_pressed);
			favoriteLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_4_favorite_pressed, 0, 0);
			favoriteContainer.setVisibility(View.VISIBLE);
		}
		else{
			favoriteTab.setBackgroundResource(R.drawable.tab_button_bg);
			favoriteLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_4_favorite, 0, 0);
			favoriteContainer.setVisibility(View.GONE);
		}
	}

	/*
	 * 显示首页界面
	 */
	private void showHomeFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Commits the home fragment into frame_home, the same frame whose visibility
		// setHomeTabSelected switches.
		ft.replace(R.id.frame_home, homeFragment, getPageTag(PageType.HomePage));
		
		ft.commit();
	}

	/*
	 * 是否选择意见反馈Tab，同时设定Tab的样式
	 */
	private void setFeedbackTabSelected(boolean selected)
	{
		if (selected)
		{
			feedbackTab.setEnabled(false);
			feedbackTab.setBackgroundResource(R.drawable.button_tab_pressed);
			feedbackLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_5_feedback_pressed, 0, 0);
			feedbackContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			feedbackTab.setEnabled(true);
			feedbackTab.setBackgroundResource(R.drawable.tab_button_bg);
			feedbackLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_tab_5_feedback, 0, 0);
			feedbackContainer.setVisibility(View.GONE);
		}
	}

	/*
	 * 显示意见反馈界面
	 */
	private void showFeedbackFragment()
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Feedback lives in frame_feedbook, which onCreate also looks up as feedbackContainer.
		ft.replace(R.id.frame_feedbook, feedbackFragment, getPageTag(PageType.FeedbackPage));
		
		ft.commit();
	}

	/*
	 * 显示知识界面
	 */
	private void showKnowledgeFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frame_knowledge, knowledgeFragment, getPageTag(PageType.KnowledgePage));
		
		ft.commit();
	}

	/*
	 * 显示查询界面
	 */
	private void showSearchFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frame_search, searchFragment, getPageTag(PageType.SearchPage));
		
		ft.commit();
	}

	/*
	 * 显示收藏界面
	 */
	private void showFavoriteFragment(){
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frame_favourite, favoriteFragment, getPageTag(PageType.FavoritePage));
		
		ft.commit();
	}

	/*
	 * 查询界面的回退（popBackStack）
	 */
	private void popSearchBackStack(){
		if (searchFragment != null){
			// The count is read once, before the loop. popBackStack only queues a pop, so
			// re-reading the count would not yet show any drop. With 3 entries the loop queues 3
			// pops, taking the section back to its root page.
			int count = searchFragment.getChildFragmentManager().getBackStackEntryCount();
			for(int i = 0; i < count; i ++){
				searchFragment.getChildFragmentManager().popBackStack();
			}
		}
	}

	/*
	 * 知识界面的回退（popBackStack）
	 */
	private void popKnowledgeBackStack(){
		if (knowledgeFragment != null){
			int count = knowledgeFragment.getChildFragmentManager().getBackStackEntryCount();
			for(int i = 0; i < count; i ++){
				knowledgeFragment.getChildFragmentManager().popBackStack();
			}
		}

	}

	/*
	 * 收藏界面的回退（popBackStack）
	 */
	private void popFavoriteBackStack(){
		if (favoriteFragment != null){
			int count = favoriteFragment.getChildFragmentManager().getBackStackEntryCount();
			for(int i = 0; i < count; i ++){
				favoriteFragment.getChildFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void onComplete(){
		// Reached from the home tab click, from the end of onCreate, and from FeedbackFragment's
		// cancel through the FragmentCallback.
		setHomeTabSelected(true);
		setSearchTabSelected(false);
		setKnowledgeTabSelected(false);
		setFavoriteTabSelected(false);
		setFeedbackTabSelected(false);
		currentTab = homeTabTag;
	}

	@Override
	public void onResult(PageType result){
		// Called by HomeFragment's buttons; any other page type is ignored.
		if (result == PageType.KnowledgePage){
			// Unlike onClick, these paths never clear the section's back stack and never reload
			// favorites.
			selectKnowledgeTab();
		}
		else if (result == PageType.SearchPage){
			selectSearchTab();
		}
		else if (result == PageType.FavoritePage){
			selectFavoriteTab();
		}
	}
	/**
	 * Shows the knowledge frame, hides the other four and sets currentTab. The pages inside the
	 * section are left as they were.
	 */
	public void selectKnowledgeTab(){
		setHomeTabSelected(false);
		setSearchTabSelected(false);
		setKnowledgeTabSelected(true);
		setFavoriteTabSelected(false);
		setFeedbackTabSelected(false);
		currentTab = knowledgeTabTag;
	}

	/*
	 * 选择收藏界面
	 */
	public void selectFavoriteTab(){
		setHomeTabSelected(false);
		setSearchTabSelected(false);
		setKnowledgeTabSelected(false);
		setFavoriteTabSelected(true);
		setFeedbackTabSelected(false);
		currentTab = favoriteTabTag;
	}

	/*
	 * 选择查询界面
	 */
	public void selectSearchTab(){
		setHomeTabSelected(false);
		setSearchTabSelected(true);
		setKnowledgeTabSelected(false);
		setFavoriteTabSelected(false);
		setFeedbackTabSelected(false);
		currentTab = searchTabTag;
	}

	@Override
	public void onBackPressed(){
		// Back first pops one page from the current section's child back stack. Only when that
		// stack is empty does the default handling run and leave the screen. For example, on
		// search with 2 stacked pages, two presses return to the search root and a third closes
		// the activity.
		if (currentTab == homeTabTag){
			if (homeFragment != null && homeFragment.getChildFragmentManager().getBackStackEntryCount() > 0){
				homeFragment.getChildFragmentManager().popBackStack();
				return;
			}
		}
		else if (currentTab == searchTabTag){
			if (searchFragment != null && searchFragment.getChildFragmentManager().getBackStackEntryCount() > 0){
				searchFragment.getChildFragmentManager().popBackStack();
				return;
			}
		}
		else if (currentTab == knowledgeTabTag){
			if (knowledgeFragment != null && knowledgeFragment.getChildFragmentManager().getBackStackEntryCount() > 0){
				knowledgeFragment.getChildFragmentManager().popBackStack();
				return;
			}
		}
		else if (currentTab == favoriteTabTag){
			if (favoriteFragment != null && favoriteFragment.getChildFragmentManager().getBackStackEntryCount() > 0){
				favoriteFragment.getChildFragmentManager().popBackStack();
				return;
			}
		}
		else if (currentTab == feedbackTabTag)
		{
			if (feedbackFragment != null && feedbackFragment.getChildFragmentManager().getBackStackEntryCount() > 0)
			{
				feedbackFragment.getChildFragmentManager().popBackStack();
				return;
			}
		}
		
		super.onBackPressed();
	}

	@Override
	public void onClick(View v){
		if (v instanceof Button){
			Button but = (Button)v;
			// A tab clicked while it is already current clears that section's back stack. Coming
			// from another tab just reveals the section as it was left.
			if (but.getTag().toString().equals(String.valueOf(homeTabTag))){
				onComplete();
			}
			else if (but.getTag().toString().equals(String.valueOf(searchTabTag))){
				if (currentTab == searchTabTag){
					popSearchBackStack();
				}
				
				selectSearchTab();
			}
			else {
				if (but.getTag().toString().equals(String.valueOf(knowledgeTabTag))){
					if (currentTab == knowledgeTabTag){
						popKnowledgeBackStack();
					}
					
					selectKnowledgeTab();
				}
				else {
					if (but.getTag().toString().equals(String.valueOf(favoriteTabTag))){
						// A repeat click on favorites clears its back stack. Switching in from
						// another tab instead asks the list to reload.
						if (currentTab == favoriteTabTag){
							popFavoriteBackStack();
						}
						else if (currentTab != favoriteTabTag) {
							// favoriteList is null until FavoriteGroupFragment has created its
							// view, so an early click skips the reload.
							if (favoriteFragment.favoriteList != null)
								favoriteFragment.favoriteList.onReload();
						}
						
						selectFavoriteTab();
					}
					else if (but.getTag().toString().equals(String.valueOf(feedbackTabTag)))
					{
						// Feedback is selected inline rather than through a select method. Its
						// button becomes disabled, so a repeat click does not arrive here.
						setHomeTabSelected(false);
						setSearchTabSelected(false);
						setKnowledgeTabSelected(false);
						setFavoriteTabSelected(false);
						setFeedbackTabSelected(true);
						currentTab = feedbackTabTag;
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		homeContainer = (FrameLayout)findViewById(R.id.frame_home);
		searchContainer = (FrameLayout)findViewById(R.id.frame_search);
		knowledgeContainer = (FrameLayout)findViewById(R.id.frame_knowledge);
		favoriteContainer = (FrameLayout)findViewById(R.id.frame_favourite);
		feedbackContainer = (FrameLayout) findViewById(R.id.frame_feedbook);
		
		homeTab  = (Button)findViewById(R.id.buttab_home);
		homeTab.setOnClickListener(this);
		homeTab.setTag(homeTabTag);
		
		searchTab  = (Button)findViewById(R.id.buttab_search);
		searchTab.setOnClickListener(this);
		searchTab.setTag(searchTabTag);
		
		knowledgeTab  = (Button)findViewById(R.id.buttab_knowledge);
		knowledgeTab.setOnClickListener(this);
		knowledgeTab.setTag(knowledgeTabTag);
		
		favoriteTab  = (Button)findViewById(R.id.buttab_favorite);
		favoriteTab.setOnClickListener(this);
		favoriteTab.setTag(favoriteTabTag);
		
		feedbackTab  = (Button) findViewById(R.id.buttab_feedback);
		feedbackTab.setOnClickListener(this);
		feedbackTab.setTag(feedbackTabTag);
		
		homeLabel = (TextView)findViewById(R.id.labtab_home);
		searchLabel = (TextView)findViewById(R.id.labtab_search);
		knowledgeLabel = (TextView)findViewById(R.id.labtab_knowledge);
		favoriteLabel = (TextView)findViewById(R.id.labtab_favorite);
		feedbackLabel = (TextView)findViewById(R.id.labtab_feedback);
		
		
		// Only home and feedback are given this activity as their listener.
		homeFragment = new HomeFragment();
		homeFragment.setListener(this);
		
		knowledgeFragment = new KnowledgeGroupFragment();
		searchFragment = new SearchGroupFragment();
		favoriteFragment = new FavoriteGroupFragment();
		
		feedbackFragment = new FeedbackFragment();
		feedbackFragment.setListener(this);
		
		// All five fragments are committed at start, so every section exists from the beginning
		// and frame visibility alone decides which one is seen.
		showHomeFragment();
		showFeedbackFragment();
		showKnowledgeFragment();
		showSearchFragment();
		showFavoriteFragment();
		
		// Selects home, hides the other four frames and sets currentTab to homeTabTag.
		onComplete();
	}

	@Override
	protected void onDestroy() {
		// The cache is released before super.onDestroy and before the process exit below.
		ThumbCache.getInstance(getApplicationContext()).release();
		super.onDestroy();
		// Ends the whole process after the activity is destroyed, so static state such as caches
		// does not survive into the next launch; a configuration change recreates the screen instead.
		if (!isChangingConfigurations())
			System.exit(0);
	
	}

	@Override
	public void onPause() {
		super.onPause();
		// The shared ThumbCache is suspended while the activity is paused, and onResume lifts the
		// suspension.
		ThumbCache.getInstance(getApplicationContext()).setSuspended(true);
	}


	@Override
	public void onResume(){
		super.onResume();
		ThumbCache.getInstance(getApplicationContext()).setSuspended(false);
	}

	@Override
	protected void onStart(){
		super.onStart();

	}
}
