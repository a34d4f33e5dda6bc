/*
 * Shows the region list page. onCreateView wires a back button, seven region buttons and a map
 * image to this fragment, tagging each with a distinct number, and gives the content text a font
 * loaded from assets. onClick decodes the tag: the back tag pops the back stack, tags 1 to 7 open
 * a ClassifiDetailFragment for the matching RegionType, and the map tag starts ImgMapActivity with
 * map index 8. The detail fragment replaces this one inside the knowledge frame and is pushed on
 * the back stack, so its back button returns here.
 */
package com.zalsarel.finewine.knowledge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsarel.finewine.ImgMapActivity;
import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

public class ClassifiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Button tags must stay distinct because onClick tests them in order and the first match wins.
     * seTag to barTag run 1 to 7 in the declared order of RegionType.
     */
    private final int backTag = 0;
    private final int seTag = 1;
    private final int pauTag = 2;
    private final int sjTag = 3;
    private final int marTag = 4;
    private final int hmTag = 5;
    private final int sautTag = 6;
    private final int barTag = 7;
    private final int mapTag = 8;
    private Button backButton = null;
    private Button seButton = null;
    private Button pauButton = null;
    private Button sjButton = null;
    private Button marButton = null;
    private Button hmButton = null;
    private Button sautButton = null;
    private Button barButton = null;
    private TextView contentText = null;
    private ImageView mapImage = null;

    /**
     * Builds a new detail fragment for each tap and sets its region before the transaction, since
     * the detail page reads the region when its view is created.
     */
    private void openDetail(RegionType type) {
        ClassifiDetailFragment regionDetailFragment = new ClassifiDetailFragment();
        regionDetailFragment.setRegionType(type);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // In order, the four animations are: enter and exit for this change, then enter and exit
        // when the change is popped back.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.frame_group_knowledge, regionDetailFragment, getPageTag(PageType.GrapesDetailPage));
        // The back-stack entry lets the detail page's popBackStack bring this list back; the null
        // name leaves the entry unnamed.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;

            // A null tag skips every branch. Tags match as strings; for example, seButton's
            // Integer 1 prints as "1", equal to seTag + "".
            if (button.getTag() != null && button.getTag().toString().equals(backTag + "")) {
                fragmentManager.popBackStack();
            } else if (button.getTag() != null && button.getTag().toString().equals(seTag + "")) {
                openDetail(RegionType.TypeSE);
            } else if (button.getTag() != null && button.getTag().toString().equals(pauTag + "")) {
                openDetail(RegionType.TypePAU);
            } else if (button.getTag() != null && button.getTag().toString().equals(sjTag + "")) {
                openDetail(RegionType.TypeSJ);
            } else if (button.getTag() != null && button.getTag().toString().equals(marTag + "")) {
                openDetail(RegionType.TypeMAR);
            } else if (button.getTag() != null && button.getTag().toString().equals(hmTag + "")) {
                openDetail(RegionType.TypeHM);
            } else if (button.getTag() != null && button.getTag().toString().equals(sautTag + "")) {
                openDetail(RegionType.TypeSAUT);
            } else if (button.getTag() != null && button.getTag().toString().equals(barTag + "")) {
                openDetail(RegionType.TypeBAR);
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;

            // Only the image tagged mapTag opens the map. The fixed index 8 lies past the 1 to 7
            // that ClassifiDetailFragment sends for single regions.
            if (imageView.getTag() != null && imageView.getTag().toString().equals(mapTag + "")) {
                // Open activity to show map
                Intent detailIntent = new Intent(getActivity(), ImgMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("MAPINDEX", 8);
                detailIntent.putExtras(bundle);
                getActivity().startActivity(detailIntent);
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_classifi, container, false);

        backButton = (Button) view.findViewById(R.id.butback);
        backButton.setOnClickListener(this);
        backButton.setTag(backTag);
        seButton = (Button) view.findViewById(R.id.butse);
        seButton.setOnClickListener(this);
        seButton.setTag(seTag);
        pauButton = (Button) view.findViewById(R.id.butpau);
        pauButton.setOnClickListener(this);
        pauButton.setTag(pauTag);
        sjButton = (Button) view.findViewById(R.id.butsj);
        sjButton.setOnClickListener(this);
        sjButton.setTag(sjTag);
        marButton = (Button) view.findViewById(R.id.butmar);
        marButton.setOnClickListener(this);
        marButton.setTag(marTag);
        hmButton = (Button) view.findViewById(R.id.buthm);
        hmButton.setOnClickListener(this);
        hmButton.setTag(hmTag);
        sautButton = (Button) view.findViewById(R.id.butsaut);
        sautButton.setOnClickListener(this);
        sautButton.setTag(sautTag);
        barButton = (Button) view.findViewById(R.id.butbar);
        barButton.setOnClickListener(this);
        barButton.setTag(barTag);

        contentText = (TextView) view.findViewById(R.id.tv_content);
        // The font is read from the app's assets each time the view is created.
        Typeface font = Typeface.createFromAsset(getResources().getAssets(), "timesnewroman.ttf");
        contentText.setTypeface(font);

        mapImage = (ImageView) view.findViewById(R.id.img_map);
        mapImage.setOnClickListener(this);
        mapImage.setTag(mapTag);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from a detail page, so ClassifiPage is set again
        // then.
        super.setCurrentPage(PageType.ClassifiPage);
    }
}
