/*
 * Shows one GrapeInfo. setGrape stores it before the page starts, and onCreateView binds the views
 * and prepares a WebView that stays hidden. onStart then calls updateView to fill the icon, name,
 * flavors and HTML detail. A null grape, or one whose id is -1, hides the whole scroll area
 * instead. The back button pops the fragment back stack.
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
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.model.GrapeInfo;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.webview.CustomViewChromeClient;
import com.zalsarel.finewine.share.webview.ExternalLinkWebViewClient;

/**
* GrapeDetailFragment class shows grape information.
* When grape variable set grape information, page opens and shows grape information.
*/
public class GrapeDetailFragment extends BaseFragment implements View.OnClickListener {
    private final int backTag = 0;
    private Button backButton = null;
    private ImageView iconImage = null;
    private TextView titleText = null;
    private TextView flavorsText = null;
    private WebView contentWeb = null;
    private ScrollView contentScroll = null;
    /**
     * Read only in updateView, which runs on start, so setting it later takes effect at the next
     * onStart.
     */
    private GrapeInfo grape = null;

    private void updateView() {
        // The null check and the id -1 check hide the content the same way, so neither case shows
        // grape fields.
        if (grape == null) {
            contentScroll.setVisibility(View.GONE);
            return ;
        } 

        if (grape.getId() == -1) {
            contentScroll.setVisibility(View.GONE);
            return ;
        }

        contentScroll.setVisibility(View.VISIBLE);

        // Only types 0 and 1 have icons; any other value leaves the icon as it was.
        if (grape.getType() == 0) {
            iconImage.setImageResource(R.drawable.img_icon_grapetype_0);
        } else if (grape.getType() == 1) {
            iconImage.setImageResource(R.drawable.img_icon_grapetype_1);
        }

        titleText.setText(grape.getName());
        flavorsText.setText(grape.getFlavors());
        // The detail text passes through ApiConfig's formatHtml and is loaded as UTF-8 HTML. The
        // WebView is made visible only after this load call.
        contentWeb.loadDataWithBaseURL("about:blank", ApiConfig.getInstance().formatHtml(grape.getDetail()), "text/html", "utf-8", null);
        contentWeb.setVisibility(View.VISIBLE);
        contentScroll.scrollBy(0, 0);
    }

    public void setGrape(GrapeInfo info) {
        grape = info;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;

            if (button.getTag() != null && button.getTag().toString().equals(backTag + "")) {
                fragmentManager.popBackStack();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grapes_detail, container, false);

        backButton = (Button) view.findViewById(R.id.butback);
        backButton.setOnClickListener(this);
        backButton.setTag(backTag);
        iconImage = (ImageView) view.findViewById(R.id.img_icon);
        titleText = (TextView) view.findViewById(R.id.tvgrapes_title);
        flavorsText = (TextView) view.findViewById(R.id.tvgrapes_flavors);
        contentScroll = (ScrollView) view.findViewById(R.id.svmaincontent);
        contentWeb = (WebView) view.findViewById(R.id.wv_content);
        contentWeb.setBackgroundColor(Color.TRANSPARENT);
        // Long presses are blocked twice: the view is marked not long-clickable, and the listener
        // consumes any long press by returning true.
        contentWeb.setLongClickable(false);
        contentWeb.setOnLongClickListener(new SuppressLongClickListener(this));
        contentWeb.setWebViewClient(new ExternalLinkWebViewClient(getActivity()));
        contentWeb.setWebChromeClient(new CustomViewChromeClient());
        // Stays hidden until updateView has loaded content, so an empty WebView is never shown.
        contentWeb.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        super.setCurrentPage(PageType.GrapesDetailPage);
        updateView();
    }
}
