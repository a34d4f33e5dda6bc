/*
 * Binds GrapeInfo entries to list rows, each showing a type icon and a button carrying the grape's
 * name. Rows are recycled through a ButtonHolder kept in the row view's tag. The icon and the
 * button both carry the GrapeInfo as their tag and pass clicks to the one listener given to the
 * constructor. The row whose grape id matches the value from setSelectedId is highlighted.
 */
package com.zalsarel.finewine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.viewholder.ButtonHolder;
import com.zalsarel.finewine.model.GrapeInfo;

import java.util.ArrayList;

public class GrapeListAdapter extends BaseAdapter {
	private ArrayList items = null;
	private LayoutInflater inflater = null;
	/**
	 * -1 marks no selection; it is compared with the grape id, not the row position.
	 */
	private long selectedId = -1;
	private OnClickListener clickListener = null;

	public GrapeListAdapter(Context context, ArrayList data, OnClickListener listener) { 
		super();

		// Prepare data
		items = data;

		// Inflater
		inflater = LayoutInflater.from(context);
		clickListener = listener;

	}

	/**
	 * Only stores the id; the highlight changes when getView next binds the rows.
	 */
	public void setSelectedId(long id)
	{
		selectedId = id;
	}


	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (items != null) ?  items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GrapeInfo item = (GrapeInfo)(items.get(position));

		if(item != null){
			ButtonHolder holder;

			if (convertView == null)
			{
				// Create holder
				holder = new ButtonHolder();

				// Inflation
				convertView = inflater.inflate(R.layout.listitem_grapes, null);

				// Get references
				holder.setImage((ImageView) convertView.findViewById(R.id.img_icon));
				holder.setButton((Button) convertView.findViewById(R.id.but_item));

				// Saves holder to tag
				convertView.setTag(holder);
			}
			else{
				// Get holder
				holder = (ButtonHolder) convertView.getTag();
			}


			// Update reference
			holder.setGrape(item);
			
			// Only types 0 and 1 set an image here, so for any other type a reused row keeps the
			// icon it last showed.
			if(item.getType() == 0) {
				 holder.getImage().setImageResource(R.drawable.img_icon_lg_grapetype_0);
			} else if (item.getType() == 1) {
				 holder.getImage().setImageResource(R.drawable.img_icon_lg_grapetype_1);
			}
		
			// Image click
			holder.getImage().setTag(item);
			holder.getImage().setOnClickListener(clickListener);
			  
			// Example: after setSelectedId(7), the grape whose getId() is 7 is highlighted at
			// whatever position it sits.
			if (selectedId == item.getId()){
				holder.getButton().setTextColor(Color.WHITE);
				holder.getButton().setBackgroundResource(R.drawable.img_bg_listitem_highlight);

			} else {
				// Both branches set colour and background, so a recycled row that was highlighted
				// does not keep that look.
				holder.getButton().setTextColor(Color.BLACK);
				holder.getButton().setBackgroundResource(R.drawable.img_bg_listitem_butxml);
			}
			holder.getButton().setText(item.getName());
			holder.getButton().setTag(item);
			holder.getButton().setOnClickListener(clickListener);
			
		}

		return convertView;
	}

}
