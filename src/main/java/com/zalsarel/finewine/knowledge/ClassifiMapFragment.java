/*
 * Shows one full map chosen by MapType, fading it in over 500 ms each time the fragment starts.
 * Its button closes the page through the activity's back handling. setMapType must be called
 * before onStart, because updateMap runs there.
 */
package com.zalsarel.finewine.knowledge;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;

/**
* ClassifiMapFragment class shows detailed map of wine region.
* When ClassifiMapFragment page opens, map information set to views.
* Note that map information store in mapType variable.
*/
public class ClassifiMapFragment extends BaseFragment implements View.OnClickListener {
    private ImageView mapImage = null;
    private Button closeButton = null;
    private MapType mapType = null;

    /**
    * Show a region map image.
    * @param imgId image resource id
    */
    private void showMapImage(int imgId) {
        try {
            // The cast needs a bitmap resource. Any exception here, including a failed cast, is
            // caught, and the image view keeps whatever it already showed.
            Bitmap mapBitmap = ((BitmapDrawable)getResources().getDrawable(imgId)).getBitmap();
            Drawable[] array = new Drawable[2];
            array[0] = new ColorDrawable(Color.TRANSPARENT);
            array[1] = new BitmapDrawable(getResources(), mapBitmap);
            // Layer 0 is transparent and layer 1 is the map, so startTransition fades from nothing
            // to the map.
            TransitionDrawable mapDrawable = new TransitionDrawable(array);
            mapImage.setImageDrawable(mapDrawable);
            mapDrawable.startTransition(500);
        } catch (Exception e) {}
    }

    public void updateMap() {
        // A null mapType matches no branch and shows nothing; TypeMAP shows the combined map
        // drawable.
        if (mapType == MapType.TypeSE) {
            showMapImage(R.drawable.map_se);
        } else if (mapType == MapType.TypePAU) {
            showMapImage(R.drawable.map_pau);
        } else if (mapType == MapType.TypeSJ) {
            showMapImage(R.drawable.map_sj);
        } else if (mapType == MapType.TypeMAR) {
            showMapImage(R.drawable.map_mar);
        } else if (mapType == MapType.TypeHM) {
            showMapImage(R.drawable.map_hm);
        } else if (mapType == MapType.TypeSAUT) {
            showMapImage(R.drawable.map_saut);
        } else if (mapType == MapType.TypeBAR) {
            showMapImage(R.drawable.map_bar);
        } else if (mapType == MapType.TypeMAP) {
            showMapImage(R.drawable.bg_classifi_map_all);
        }
    }

    public void setMapType(MapType type) {
        mapType = type;
    }

    @Override
    public void onClick(View view) {
        // closeButton is the only button wired here, and onBackPressed leaves the page the same
        // way the system back key does.
        if (view instanceof Button) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imgmap, container, false);
        mapImage = (ImageView) view.findViewById(R.id.img_map);
        closeButton = (Button) view.findViewById(R.id.butdelete);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        super.setCurrentPage(PageType.ClassifiMapPage);
        // Runs after setCurrentPage on every start, so coming back to this page replays the fade.
        updateMap();
    }
}
