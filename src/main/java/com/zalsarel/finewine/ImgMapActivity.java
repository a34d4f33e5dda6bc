/*
 * Shows one enlarged map in a ClassifiMapFragment taken from the layout. The map number arrives in
 * the launching intent's extras under the key MAPINDEX. onStart applies it by setting one of eight
 * map types for numbers 1 to 8 and then redrawing.
 */
package com.zalsarel.finewine;

import android.os.Bundle;

import com.zalsarel.finewine.fragment.BaseFragmentActivity;
import com.zalsarel.finewine.knowledge.ClassifiMapFragment;
import com.zalsarel.finewine.knowledge.MapType;

/**
 * 类功能
 * <p/>
 * 地图放大页
 */
public class ImgMapActivity  extends BaseFragmentActivity
{
	/**
	 * Stays -1 when the intent has no extras. If extras exist but lack the key, getInt gives 0.
	 */
	private int mapIndex = -1;
	private ClassifiMapFragment mapFragment = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgmap);
		
		Bundle bundle = getIntent().getExtras();
		
		mapFragment = (ClassifiMapFragment) fragmentManager.findFragmentById(R.id.fragmentMap);
		if (bundle != null){
			mapIndex = bundle.getInt("MAPINDEX");
		}
	}

	private void showMap(int index){
		if (mapFragment != null){
			// Numbers outside 1 to 8, such as -1 or 0, set no type, yet updateMap still runs with
			// whatever type the fragment already holds.
			if (index == 1)
				mapFragment.setMapType(MapType.TypeSE);
			else if( index == 2)
				mapFragment.setMapType(MapType.TypePAU);
			else if( index == 3)
				mapFragment.setMapType(MapType.TypeSJ);
			else if( index == 4)
				mapFragment.setMapType(MapType.TypeMAR);
			else if( index == 5)
				mapFragment.setMapType(MapType.TypeHM);
			else if( index == 6)
				mapFragment.setMapType(MapType.TypeSAUT);
			else if( index == 7)
				mapFragment.setMapType(MapType.TypeBAR);
			else if( index == 8)
				mapFragment.setMapType(MapType.TypeMAP);
			
			mapFragment.updateMap();
		}
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start and reapplies the same index each time.
		showMap(mapIndex);
	}

	
}
