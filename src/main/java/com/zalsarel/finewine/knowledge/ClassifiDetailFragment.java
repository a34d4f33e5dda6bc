/*
 * Shows the detail page for one RegionType. The caller sets the region with setRegionType before
 * the view exists. onCreateView binds the back button, the small map and the content images, then
 * calls updateViews to fill them with that region's drawables. The back button pops the fragment
 * back stack. Tapping the map starts ImgMapActivity with a numeric map index derived from the
 * region. The region is read only while the view is built, so changing it later does not redraw
 * the page.
 */
package com.zalsarel.finewine.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsarel.finewine.ImgMapActivity;
import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

public class ClassifiDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tags are compared as strings in onClick: setTag(0) stores an Integer whose toString is "0",
     * which equals backTag + "", also "0".
     */
    private final int backTag = 0;
    private final int mapTag = 1;
    private Button backButton = null;
    private ImageView iconImage = null;
    private ImageView mapImage = null;
    private ImageView contentImage = null;
    private ImageView contentImage2 = null;
    /**
     * Null until setRegionType is called. While null, updateViews matches no branch, so the images
     * keep their layout defaults, and getMapIndex returns -1.
     */
    private RegionType regionType = null;

    /**
     * Each branch sets the title, the small map and the first content image. Only TypePAU, TypeMAR
     * and TypeSAUT have a second content image; the others clear it with resource 0 and mark it
     * GONE so it takes no space.
     */
    private void updateViews() {
        if (regionType == RegionType.TypeSE) {
            iconImage.setImageResource(R.drawable.title_se);
            mapImage.setImageResource(R.drawable.mapmin_se);
            contentImage.setImageResource(R.drawable.content_se);
            contentImage2.setImageResource(0);
            contentImage2.setVisibility(View.GONE);
        } else if (regionType == RegionType.TypePAU) {
            iconImage.setImageResource(R.drawable.title_pau);
            mapImage.setImageResource(R.drawable.mapmin_pau);
            contentImage.setImageResource(R.drawable.content_pau);
            contentImage2.setImageResource(R.drawable.content_pau_p2);
            contentImage2.setVisibility(View.VISIBLE);
        } else if (regionType == RegionType.TypeSJ) {
            iconImage.setImageResource(R.drawable.title_sj);
            mapImage.setImageResource(R.drawable.mapmin_sj);
            contentImage.setImageResource(R.drawable.content_sj);
            contentImage2.setImageResource(0);
            contentImage2.setVisibility(View.GONE);
        } else if (regionType == RegionType.TypeMAR) {
            iconImage.setImageResource(R.drawable.title_mar);
            mapImage.setImageResource(R.drawable.mapmin_mar);
            contentImage.setImageResource(R.drawable.content_mar);
            contentImage2.setImageResource(R.drawable.content_mar_p2);
            contentImage2.setVisibility(View.VISIBLE);
        } else if (regionType == RegionType.TypeHM) {
            iconImage.setImageResource(R.drawable.title_hm);
            mapImage.setImageResource(R.drawable.mapmin_hm);
            contentImage.setImageResource(R.drawable.content_hm);
            contentImage2.setImageResource(0);
            contentImage2.setVisibility(View.GONE);
        } else if (regionType == RegionType.TypeSAUT) {
            iconImage.setImageResource(R.drawable.title_saut);
            mapImage.setImageResource(R.drawable.mapmin_saut);
            contentImage.setImageResource(R.drawable.content_saut);
            contentImage2.setImageResource(R.drawable.content_saut_p2);
            contentImage2.setVisibility(View.VISIBLE);
        } else if (regionType == RegionType.TypeBAR) {
            iconImage.setImageResource(R.drawable.title_bar);
            mapImage.setImageResource(R.drawable.mapmin_bar);
            contentImage.setImageResource(R.drawable.content_bar);
            contentImage2.setImageResource(0);
            contentImage2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 1 to 7 in the declared order of RegionType's constants; for example, TypeMAR gives
     * 4. The value travels as the MAPINDEX extra, next to the 8 that ClassifiFragment sends for
     * its overall map.
     */
    private int getMapIndex() {
        if (regionType == RegionType.TypeSE) {
            return 1;
        } else if (regionType == RegionType.TypePAU) {
            return 2;
        } else if (regionType == RegionType.TypeSJ) {
            return 3;
        } else if (regionType == RegionType.TypeMAR) {
            return 4;
        } else if (regionType == RegionType.TypeHM) {
            return 5;
        } else if (regionType == RegionType.TypeSAUT) {
            return 6;
        } else if (regionType == RegionType.TypeBAR) {
            return 7;
        }

        return -1;
    }

    /**
     * Must be called before onCreateView, because updateViews runs only there.
     */
    public void setRegionType(RegionType type) {
        regionType = type;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;

            // A null tag is skipped. Only the back button is wired to this branch, and popping the
            // back stack returns to the fragment that added this one.
            if (button.getTag() != null && button.getTag().toString().equals(backTag + "")) {
                fragmentManager.popBackStack();
            }
        } else if (view instanceof ImageView) {
            // Open activity to show map
            Intent detailIntent = new Intent(getActivity(), ImgMapActivity.class);
            // Among image views only mapImage has this fragment as its click listener, so an
            // ImageView click reaching this branch comes from the map.
            Bundle bundle = new Bundle();
            bundle.putInt("MAPINDEX", getMapIndex());
            detailIntent.putExtras(bundle);
            getActivity().startActivity(detailIntent);
            // Zero for both animations switches to the map activity with no transition.
            getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classifi_detail, container, false);

        backButton = (Button) view.findViewById(R.id.butback);
        backButton.setOnClickListener(this);
        backButton.setTag(backTag);

        mapImage = (ImageView) view.findViewById(R.id.img_map);
        mapImage.setOnClickListener(this);
        mapImage.setTag(mapTag);

        iconImage = (ImageView) view.findViewById(R.id.img_icon);
        contentImage = (ImageView) view.findViewById(R.id.img_content);
        contentImage2 = (ImageView) view.findViewById(R.id.img_content_2);

        // Runs after every lookup because it writes to all four image views, and it needs
        // regionType already set.
        updateViews();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return to this page, so ClassifiDetailPage is passed to
        // the base class each time.
        super.setCurrentPage(PageType.ClassifiDetailPage);
    }
}
