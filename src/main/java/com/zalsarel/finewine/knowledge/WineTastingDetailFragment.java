/*
 * Shows one wine tasting topic as a header image, a banner and HTML text in a WebView. The caller
 * chooses the topic with setDetailType before the page starts. onCreateView sets up the WebView
 * and keeps it hidden. onStart calls loadDetail: types 1, 2 and 3 load their drawables and
 * formatted string resource and show the WebView; any other type clears the banner, empties the
 * WebView and hides it again.
 */
package com.zalsarel.finewine.knowledge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.webview.CustomViewChromeClient;
import com.zalsarel.finewine.share.webview.ExternalLinkWebViewClient;

public class WineTastingDetailFragment extends BaseFragment implements View.OnClickListener {
	private final int backTag = 0;
	
	private Button backButton = null;
	private ImageView headerImage = null;
	private ImageView bannerImage = null;
	private WebView contentView = null;
	private ScrollView scrollView = null;
	
	/**
	 * -1 until setDetailType is called. Any value other than 1, 2 or 3 takes loadDetail's empty
	 * branch.
	 */
	private int detailType = -1;
	
	private void loadDetail() {
		if (detailType == 1) {
			headerImage.setImageResource(R.drawable.img_header_look);
			bannerImage.setImageResource(R.drawable.img_bannar_look);
			// The HTML comes from a string resource passed through ApiConfig.formatHtml. It is
			// loaded with an about:blank base URL and UTF-8 encoding.
			contentView.loadDataWithBaseURL("about:blank", 
											ApiConfig.getInstance().formatHtml(getResources().getString(R.string.str_winetastingdetail_look)), 
											"text/html", 
											"utf-8", 
											null);
			contentView.setVisibility(View.VISIBLE);
		}
		else if (detailType == 2) {
			headerImage.setImageResource(R.drawable.img_header_smell);
			bannerImage.setImageResource(R.drawable.img_bannar_smell);
			contentView.loadDataWithBaseURL("about:blank", 
											ApiConfig.getInstance().formatHtml(getResources().getString(R.string.str_winetastingdetail_smell)), 
											"text/html", 
											"utf-8", 
											null);
			contentView.setVisibility(View.VISIBLE);
		}
		else if (detailType == 3) {
			headerImage.setImageResource(R.drawable.img_header_taste);
			bannerImage.setImageResource(R.drawable.img_bannar_taste);
			contentView.loadDataWithBaseURL("about:blank", 
											ApiConfig.getInstance().formatHtml(getResources().getString(R.string.str_winetastingdetail_taste)), 
											"text/html", 
											"utf-8", 
											null);
			contentView.setVisibility(View.VISIBLE);
		}
		else {
			// Resource id 0 clears the banner. The header image keeps whatever it showed before.
			bannerImage.setImageResource(0);
			contentView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);
			contentView.setVisibility(View.GONE);
		}
		
		scrollView.scrollBy(0, 0);
	}
	
	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button)v;
			
			if (button.getTag().toString().equals(String.valueOf(backTag))) {
				this.fragmentManager.popBackStack();
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View fragmentView = inflater.inflate(R.layout.fragment_winetasting_detail, container, false);
    	
    	scrollView = (ScrollView)fragmentView.findViewById(R.id.svmaincontent);
    	
    	backButton = (Button)fragmentView.findViewById(R.id.butback);
    	backButton.setOnClickListener(this);
    	backButton.setTag(backTag);
    	
    	headerImage = (ImageView)fragmentView.findViewById(R.id.imgtopbar);
    	bannerImage = (ImageView)fragmentView.findViewById(R.id.imgwinetasting_bannar);
    	
    	contentView = (WebView)fragmentView.findViewById(R.id.wvwinetasting_content);
    	contentView.setBackgroundColor(Color.TRANSPARENT);
    	// Long clicks are turned off and, through LongClickSuppressor, also consumed.
    	contentView.setLongClickable(false);
    	contentView.setOnLongClickListener(new LongClickSuppressor(this));
    	// Page navigation in the WebView goes through ExternalLinkWebViewClient, which gets the
    	// hosting activity.
    	contentView.setWebViewClient(new ExternalLinkWebViewClient(this.getActivity()));
		contentView.setWebChromeClient(new CustomViewChromeClient());
		// Stays hidden until loadDetail finds a known type and makes it visible.
		contentView.setVisibility(View.GONE);
		
		return fragmentView;
    }
    
	@Override
	public void onStart() {
		super.onStart();
		super.setCurrentPage(PageType.WineTastingDetailPage);
		// loadDetail runs on every start, so the content is set again when the page returns from
		// the back stack.
		loadDetail();		
	}
}
