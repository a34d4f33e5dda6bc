/*
 * Shows the pronunciation menu, whose buttons are grouped into three regions. Each button opens a
 * PronunListFragment for one (region, category) pair. onClick turns the button's tag into that
 * pair, stores it and pushes the list page. It then redraws every button in its plain style and
 * draws the stored pair in its pressed style. onStart redraws the same way, so the pressed button
 * stays marked after the user comes back from the list. onPause saves the scroll offset and
 * onCreateView restores it when the view is built again.
 */
package com.zalsarel.finewine.knowledge;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

public class PronunFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * onClick reads tags as text. Tags 1 and 2 map to region 0, tags 3 to 5 to region 1 and tags 6
	 * to 11 to region 2, in button order.
	 */
	private final int backTag = 0;
	private final int redGrapesTag = 1;
	private final int whiteGrapesTag = 2;
	private final int alsaceWineryTag = 3;
	private final int bordeauxWineryTag = 4;
	private final int bourgogneWineryTag = 5;
	private final int alsaceRegionTag = 6;
	private final int bordeauxRegionTag = 7;
	private final int bourgogneRegionTag = 8;
	private final int champagneRegionTag = 9;
	private final int valdeloireRegionTag = 10;
	private final int rhoneRegionTag = 11;
	
	private Button backButton = null;
	private Button btnRedGrapes = null;
	private Button btnWhiteGrapes = null;
	private Button btnAlsaceWinery = null;
	private Button btnBordeauxWinery = null;
	private Button btnBourgogneWinery = null;
	private Button btnAlsaceRegion = null;
	private Button btnBordeauxRegion = null;
	private Button btnBourgogneRegion = null;
	private Button btnChampagneRegion = null;
	private Button btnValdeloireRegion = null;
	private Button btnRhoneRegion = null;
	private ScrollView contentScroll = null;
	
	/**
	 * Vertical scroll offset saved in onPause. It starts at 0, so the first view opens at the top.
	 */
	private int scrollPosition = 0;
	/**
	 * -1 in both selection fields means nothing is selected, and highlightSelection then styles no
	 * button.
	 */
	private int selectedRegion = -1;
	private int selectedItem = -1;
	
    /**
     * Draws every button unpressed. The flags give its place in its group (first, middle, last),
     * which picks the matching shape.
     */
    private void updateButtons() {
    	styleButton(false, true, false, false, btnRedGrapes);
    	styleButton(false, false, false, true, btnWhiteGrapes);
    	styleButton(false, true, false, false, btnAlsaceWinery);
    	styleButton(false, false, true, false, btnBordeauxWinery);
    	styleButton(false, false, false, true, btnBourgogneWinery);
    	styleButton(false, true, false, false, btnAlsaceRegion);
    	styleButton(false, false, true, false, btnBordeauxRegion);
    	styleButton(false, false, true, false, btnBourgogneRegion);
    	styleButton(false, false, true, false, btnChampagneRegion);
    	styleButton(false, false, true, false, btnValdeloireRegion);
    	styleButton(false, false, false, true, btnRhoneRegion);
    }
    
    /**
     * Stores the pair before the transaction so that highlightSelection can mark the button now
     * and after the user comes back.
     */
    private void openPronunDetail(int region, int category) {
    	selectedRegion = region;
    	selectedItem = category;
    	
    	FragmentTransaction transaction = fragmentManager.beginTransaction();
    	PronunListFragment currentFragment = new PronunListFragment();
    	currentFragment.setRegion(region);
    	currentFragment.setCategory(category);
    	
    	transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
    	transaction.replace(R.id.frame_group_knowledge, currentFragment, getPageTag(PageType.PronunDetailPage));
    	transaction.addToBackStack(null);
    	transaction.commit();
    }
    
    /**
     * Only the first true flag among isTop, isMiddle and isBottom picks the background. If all
     * three are false, only the text colour changes.
     */
    private void styleButton(boolean isSelected, boolean isTop, boolean isMiddle, boolean isBottom, Button button) {
    	if (isSelected) {
    		button.setTextColor(Color.WHITE);
    		
    		if (isTop)
    			button.setBackgroundResource(R.drawable.buttom_pronum_top_pressed);
    		else if (isMiddle)
    			button.setBackgroundResource(R.drawable.buttom_pronum_middle_pressed);
    		else if (isBottom)
    			button.setBackgroundResource(R.drawable.buttom_pronum_bottom_pressed);    		
    	}
    	else {
    		button.setTextColor(Color.BLACK);
    		
    		if (isTop)
    			button.setBackgroundResource(R.drawable.buttom_pronum_top_butxml);
    		else if (isMiddle)
    			button.setBackgroundResource(R.drawable.buttom_pronum_middle_butxml);
    		else if (isBottom)
    			button.setBackgroundResource(R.drawable.buttom_pronum_bottom_butxml);
    	}
    }
    
    /**
     * Marks just the button whose pair is stored. For example, (1, 2) draws btnBourgogneWinery in
     * the pressed bottom style.
     */
    private void highlightSelection() {
    	if (selectedRegion == 0 && selectedItem == 0)
    		styleButton(true, true, false, false, btnRedGrapes);
    	else if (selectedRegion == 0 && selectedItem == 1)
    		styleButton(true, false, false, true, btnWhiteGrapes);
    	else if (selectedRegion == 1 && selectedItem == 0)
    		styleButton(true, true, false, false, btnAlsaceWinery);
    	else if (selectedRegion == 1 && selectedItem == 1)
    		styleButton(true, false, true, false, btnBordeauxWinery);
    	else if (selectedRegion == 1 && selectedItem == 2)
    		styleButton(true, false, false, true, btnBourgogneWinery);
    	else if (selectedRegion == 2 && selectedItem == 0)
    		styleButton(true, true, false, false, btnAlsaceRegion);
    	else if (selectedRegion == 2 && selectedItem == 1)
    		styleButton(true, false, true, false, btnBordeauxRegion);
    	else if (selectedRegion == 2 && selectedItem == 2)
    		styleButton(true, false, true, false, btnBourgogneRegion);
    	else if (selectedRegion == 2 && selectedItem == 3)
    		styleButton(true, false, true, false, btnChampagneRegion);
    	else if (selectedRegion == 2 && selectedItem == 4)
    		styleButton(true, false, true, false, btnValdeloireRegion);
    	else if (selectedRegion == 2 && selectedItem == 5)
    		styleButton(true, false, false, true, btnRhoneRegion);
    }
    
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			if (button.getTag() != null) {
				if (button.getTag().toString().equals(String.valueOf(backTag))) {
					// Going back clears the selection, so no button is marked the next time this
					// menu is shown.
					fragmentManager.popBackStack();
					selectedRegion = -1;
					selectedItem = -1;
				}
				else if (button.getTag().toString().equals(String.valueOf(redGrapesTag))) {
					openPronunDetail(0, 0);
				}
				else if (button.getTag().toString().equals(String.valueOf(whiteGrapesTag))) {
					openPronunDetail(0, 1);
				}
				else if (button.getTag().toString().equals(String.valueOf(alsaceWineryTag))) {
					openPronunDetail(1, 0);
				}
				else if (button.getTag().toString().equals(String.valueOf(bordeauxWineryTag))) {
					openPronunDetail(1, 1);
				}
				else if (button.getTag().toString().equals(String.valueOf(bourgogneWineryTag))) {
					// For example, the Bourgogne winery button has tag 5. It stores region 1 and
					// item 2 and opens the list for that pair.
					openPronunDetail(1, 2);
				}
				else if (button.getTag().toString().equals(String.valueOf(alsaceRegionTag))) {
					openPronunDetail(2, 0);
				}
				else if (button.getTag().toString().equals(String.valueOf(bordeauxRegionTag))) {
					openPronunDetail(2, 1);
				}
				else if (button.getTag().toString().equals(String.valueOf(bourgogneRegionTag))) {
					openPronunDetail(2, 2);
				}
				else if (button.getTag().toString().equals(String.valueOf(champagneRegionTag))) {
					openPronunDetail(2, 3);
				}
				else if (button.getTag().toString().equals(String.valueOf(valdeloireRegionTag))) {
					openPronunDetail(2, 4);
				}
				else if (button.getTag().toString().equals(String.valueOf(rhoneRegionTag))) {
					openPronunDetail(2, 5);
				}
				
				// Resetting before highlighting matters: otherwise the button pressed earlier
				// would keep its pressed style next to the new one.
				updateButtons();
				highlightSelection();
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View fragmentView = inflater.inflate(R.layout.fragment_pronun, container, false);
    	contentScroll = (ScrollView)fragmentView.findViewById(R.id.svmaincontent);
    	// Restores the offset saved by onPause when the view is built again, such as on the return
    	// from the list page.
    	contentScroll.scrollTo(0, scrollPosition);
    	
    	backButton = (Button)fragmentView.findViewById(R.id.butback);
    	backButton.setOnClickListener(this);
    	backButton.setTag(backTag);
    	
    	btnRedGrapes = (Button)fragmentView.findViewById(R.id.butpronun_grapes_red);
    	btnRedGrapes.setOnClickListener(this);
    	btnRedGrapes.setTag(redGrapesTag);
    	
    	btnWhiteGrapes = (Button)fragmentView.findViewById(R.id.butpronun_grapes_white);
    	btnWhiteGrapes.setOnClickListener(this);
    	btnWhiteGrapes.setTag(whiteGrapesTag);
    	
    	btnAlsaceWinery = (Button)fragmentView.findViewById(R.id.butpronun_winery_alsace);
    	btnAlsaceWinery.setOnClickListener(this);
    	btnAlsaceWinery.setTag(alsaceWineryTag);
    	
    	btnBordeauxWinery = (Button)fragmentView.findViewById(R.id.butpronun_winery_bordeaux);
    	btnBordeauxWinery.setOnClickListener(this);
    	btnBordeauxWinery.setTag(bordeauxWineryTag);
    	
    	btnBourgogneWinery = (Button)fragmentView.findViewById(R.id.butpronun_winery_bourgogne);
    	btnBourgogneWinery.setOnClickListener(this);
    	btnBourgogneWinery.setTag(bourgogneWineryTag);
    	
    	btnAlsaceRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_alsace);
    	btnAlsaceRegion.setOnClickListener(this);
    	btnAlsaceRegion.setTag(alsaceRegionTag);
    	
    	btnBordeauxRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_bordeaux);
    	btnBordeauxRegion.setOnClickListener(this);
    	btnBordeauxRegion.setTag(bordeauxRegionTag);
    	
    	btnBourgogneRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_bourgogne);
    	btnBourgogneRegion.setOnClickListener(this);
    	btnBourgogneRegion.setTag(bourgogneRegionTag);
    	
    	btnChampagneRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_champagne);
    	btnChampagneRegion.setOnClickListener(this);
    	btnChampagneRegion.setTag(champagneRegionTag);
    	
    	btnValdeloireRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_valdeloire);
    	btnValdeloireRegion.setOnClickListener(this);
    	btnValdeloireRegion.setTag(valdeloireRegionTag);
    	
    	btnRhoneRegion = (Button)fragmentView.findViewById(R.id.butpronun_regions_rhone);
    	btnRhoneRegion.setOnClickListener(this);
    	btnRhoneRegion.setTag(rhoneRegionTag);
    	
        return fragmentView;
    }

    @Override
    public void onPause() {
    	// The offset is read before super.onPause, while contentScroll still belongs to the
    	// current view.
    	scrollPosition = contentScroll.getScrollY();
    	super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		super.setCurrentPage(PageType.PronunPage);
		// Same reset-then-highlight order as in onClick, applied each time the page starts.
		updateButtons();
		highlightSelection();
	}
}
