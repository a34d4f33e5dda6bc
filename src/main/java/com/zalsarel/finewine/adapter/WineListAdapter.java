/*
 * Binds Wine entries to rows of the wine list layout, showing a thumbnail, a type icon, title,
 * rating, vintage and stars. Each row also has a frame with an image button; the frame is shown
 * only while edit mode is on. The button's clicks go to the listener given to the constructor, and
 * its tag is the wine's id. Thumbnails come from the shared ThumbCache, which the constructor
 * configures with a placeholder, a decode size and unpaused. Rows are recycled through a
 * WineItemHolder in the row tag, and one row is highlighted by list position.
 */
package com.zalsarel.finewine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.viewholder.WineItemHolder;
import com.zalsarel.finewine.model.Wine;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.cache.ThumbCache;
import com.zalsarel.finewine.share.view.custom.CustomStarBar;

import java.util.ArrayList;

public class WineListAdapter extends BaseAdapter {
	
	//-----------------------------------------------------
    // Variables
    //-----------------------------------------------------

    private ArrayList wines = null;
    /**
     * Used in getView to inflate new rows.
     */
    private LayoutInflater inflater = null;
    private ThumbCache imageLoader = null;
    /**
     * Set on every row's button; the listener tells rows apart by the button's tag, which is the
     * wine id.
     */
    private OnClickListener clickListener = null; 
    /**
     * Read on each getView, so a change shows only after the rows are rebound.
     */
    private boolean editMode = false;
    /**
     * Pixel size from a dimension resource, passed to the cache as the image size.
     */
    private int thumbnailSize = 0; 
    /**
     * Compared with row position, not wine id; -1 matches no row.
     */
    private long selectedId = -1;
	
	public WineListAdapter(Context context, ArrayList data, OnClickListener listener) { 
        super();

        // Prepare data
        wines = data;
        // Kept as given and attached to each row's button.
        clickListener = listener;

        // Inflater
        inflater = LayoutInflater.from(context);

        // Thumbnail size
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.size_resultitem_image_thumbnail_size);
        
		
        // Cache
        
        imageLoader = ThumbCache.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.img_searchitem_defaulticon);
        // Uses the pixel size read just above, so the dimension lookup must come first.
        imageLoader.setImageSize(thumbnailSize);
        // The cache is left unpaused, so the rows' images load.
        imageLoader.setPaused(false);
    }
	
	/**
	 * Only stores the value; getView applies it on the next bind.
	 */
	public void setSelectedId(long id)
    {
        selectedId = id;
    }
	
	/**
	 * Takes effect when rows are rebound, for example after the list is refreshed.
	 */
	public void setEditMode(boolean state)
    {
        editMode = state;
    }

    /**
     * Returns the flag last passed to setEditMode, false until then.
     */
    public boolean isEditMode()
    {
        return editMode;
    }
    


	@Override
	public int getCount() {
		return (wines != null) ? wines.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (wines != null) ?  wines.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when wines are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wine wine = (Wine)(wines.get(position));
		// A null entry leaves convertView unbound and returns it unchanged.
		if(wine != null){
			WineItemHolder holder;
            
            // Cell
            if (convertView == null)
            {
                // Create holder
                holder = new WineItemHolder();

                // Inflate
                convertView = inflater.inflate(R.layout.listitem_wine, null);

                // Get layout
                holder.setLayout((LinearLayout) convertView.findViewById(R.id.ll_searchitem));

                // Get layout
                holder.setFrame((FrameLayout) convertView.findViewById(R.id.fl_edit));

                // Get delete button
                holder.setButton((ImageButton) convertView.findViewById(R.id.butdelete));

                // Get image and text views
                holder.setThumbnail((ImageView) convertView.findViewById(R.id.img_icon));
                // Children are looked up once per inflated row and kept in the holder.
                holder.setIcon((ImageView) convertView.findViewById(R.id.img_type));
                holder.setSubtitle((TextView) convertView.findViewById(R.id.tv_rplabel));
                holder.setTitle((TextView) convertView.findViewById(R.id.tvTitle));
                holder.setRating((TextView) convertView.findViewById(R.id.tv_rp));
                holder.setYear((TextView) convertView.findViewById(R.id.tv_year));
                holder.setStars((CustomStarBar) convertView.findViewById(R.id.starBar));

                // Set holder to tag
                convertView.setTag(holder);
            }

            // Re-use Holder
            else
            {
                // Reuse relies on the tag holding the WineItemHolder set when this view was
                // inflated.
                holder = (WineItemHolder) convertView.getTag();
            }

            // Update holder reference
            holder.setWine(wine);

            // Edit mode
            if(editMode) {
            	 // Visible only in edit mode, so the button can be reached only then.
            	 holder.getFrame().setVisibility(View.VISIBLE);
            }
            else {
            	 // GONE takes the frame out of the layout, so it uses no space, unlike INVISIBLE.
            	 holder.getFrame().setVisibility(View.GONE);
            }

            // Set button listener
            holder.getButton().setOnClickListener(clickListener);
            // The wine id is set again on every bind, so a recycled button always refers to the
            // wine now shown in its row.
            holder.getButton().setTag(wine.getId());
            
            // Load thumbnail into view
            imageLoader.loadImage(ApiConfig.getInstance().getImageUrl(wine.getImageUrl()),holder.getThumbnail());
            
            // Wine type icon
            if(holder.getIcon().getVisibility() == View.INVISIBLE) holder.getIcon().setVisibility(View.VISIBLE);
            // Only "Red" and "White" keep an icon; every other type string hides it.
            if (wine.getType().equals("Red") ){
            	holder.getIcon().setImageResource(R.drawable.img_winetype_red);

            }else if (wine.getType().equals("White")) {   
            	holder.getIcon().setImageResource(R.drawable.img_winetype_white);

            }else if (wine.getType().equals("Rose")){  
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (wine.getType().equals("Sparkling")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (wine.getType().equals("Sake")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (wine.getType().equals("Spirits")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (wine.getType().equals("Fruit")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else if (wine.getType().equals("Non-alcoholic")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else if (wine.getType().equals("Liqueur")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else{
            	holder.getIcon().setVisibility(View.INVISIBLE);
            }

            holder.getTitle().setText(wine.getTitle());
            // The rating text comes from getRpration and is shown as is.
            holder.getRating().setText(wine.getRpration());
            holder.getYear().setText(wine.getVintage());
            holder.getStars().setStarOnNumber(wine.getStars());
            
            // selected
            if (selectedId == position)
            {
            	// Example: with selectedId 0 the first row gets white text and the highlight
            	// background.
            	holder.getTitle().setTextColor(Color.WHITE);
            	holder.getSubtitle().setTextColor(Color.WHITE);
            	holder.getRating().setTextColor(Color.WHITE);
            	holder.getYear().setTextColor(Color.WHITE);
            	holder.getLayout().setBackgroundResource(R.drawable.img_bg_listitem_highlight);
            }

            // non-selected
            else
            {
            	// All colours and the background are reset so a recycled row loses any earlier
            	// highlight.
            	holder.getTitle().setTextColor(Color.BLACK);
            	holder.getSubtitle().setTextColor(Color.BLACK);
            	holder.getRating().setTextColor(Color.BLACK);
            	holder.getYear().setTextColor(Color.BLACK);
            	holder.getLayout().setBackgroundResource(R.drawable.img_bg_listitem_butxml);
            }
        }
        return convertView;
    }

}
