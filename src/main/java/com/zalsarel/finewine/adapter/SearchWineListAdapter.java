/*
 * Binds WineSummary entries to rows of the wine list layout, showing a thumbnail, a type icon,
 * name, rating, vintage and stars. The constructor sets the thumbnail cache's placeholder image
 * and a decode size taken from a dimension resource, then unpauses it. getView asks that cache for
 * each row's image from a URL built by ApiConfig. Rows are recycled through a WineDetailHolder
 * stored in the row view's tag. One row is highlighted, chosen by list position rather than by any
 * wine id.
 */
package com.zalsarel.finewine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.viewholder.WineDetailHolder;
import com.zalsarel.finewine.entry.WineSummary;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.cache.ThumbCache;
import com.zalsarel.finewine.share.view.custom.CustomStarBar;

import java.util.ArrayList;

public class SearchWineListAdapter extends BaseAdapter{

	/**
	 * Raw list whose elements getView casts to WineSummary; a null list gives a count of 0.
	 */
	private ArrayList wines = null;
	private LayoutInflater inflater = null;
	/**
	 * Obtained from ThumbCache.getInstance, so it is the shared cache, not one owned by this
	 * adapter.
	 */
	private ThumbCache imageLoader = null;
	/**
	 * Pixel size read from a dimension resource, converted by getDimensionPixelSize for the screen
	 * density.
	 */
	private int thumbnailSize = 0; 
	/**
	 * Compared with the row position in getView; -1 matches no row.
	 */
	private long selectedId = -1;

    public SearchWineListAdapter(Context context, ArrayList data){
		super();
		
		// Prepare data
		wines = data;
		
		// Inflater
		inflater = LayoutInflater.from(context);
	
		// Thumbnail size
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.size_resultitem_image_thumbnail_size);
        
        // Cache
        imageLoader = ThumbCache.getInstance(context);
        // The thumbnail cache is shared, so these calls also change its state for other adapters;
        // it is left unpaused, so the rows' images load.
        imageLoader.setLoadingImage(R.drawable.img_searchitem_defaulticon);
        imageLoader.setImageSize(thumbnailSize);
        imageLoader.setPaused(false);
        
	}
    
    /**
     * Only stores the value; the highlight moves when the rows are next bound.
     */
    public void setSelectedId(long id)
    {
        selectedId = id;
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
		// The row id is the position, so it does not follow a wine if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WineSummary detail = (WineSummary)(wines.get(position));
		// For a null entry nothing is bound and convertView is returned as it came in.
		if(detail != null){
			WineDetailHolder holder;
            
            // Cell
            if (convertView == null)
            {
                // Create holder
                holder = new WineDetailHolder();

                // Inflate
                convertView = inflater.inflate(R.layout.listitem_wine, null);

                // Get layout
                holder.setLayout((LinearLayout) convertView.findViewById(R.id.ll_searchitem));

                // Get image and text views
                holder.setThumbnail((ImageView) convertView.findViewById(R.id.img_icon));
                // Looking up every child once here lets later rebinds skip findViewById.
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
                // A reused view is expected to carry the WineDetailHolder set when it was inflated
                // above.
                holder = (WineDetailHolder) convertView.getTag();
            }
            
            
            // Update holder reference
            holder.setSummary(detail);
            
            // Load thumbnail into view
            imageLoader.loadImage(ApiConfig.getInstance().getImageUrl(detail.getImageUrl()),holder.getThumbnail());
            
            // Wine type icon
            if(holder.getIcon().getVisibility() == View.INVISIBLE) {
            	// Made visible again first because a recycled row may have been hidden for an
            	// earlier wine of another type.
            	holder.getIcon().setVisibility(View.VISIBLE);
            } 
            
            // Only exactly "Red" and "White" show an icon; every other value, including an
            // unlisted one or "red" in lower case, hides it.
            if (detail.getType().equals("Red") ){
            	holder.getIcon().setImageResource(R.drawable.img_winetype_red);

            }else if (detail.getType().equals("White")) {   
            	holder.getIcon().setImageResource(R.drawable.img_winetype_white);

            }else if (detail.getType().equals("Rose")){  
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (detail.getType().equals("Sparkling")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (detail.getType().equals("Sake")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (detail.getType().equals("Spirits")){
            	holder.getIcon().setVisibility(View.INVISIBLE);

            }else if (detail.getType().equals("Fruit")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else if (detail.getType().equals("Non-alcoholic")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else if (detail.getType().equals("Liqueur")){
            	holder.getIcon().setVisibility(View.INVISIBLE);
            	
            }else{
            	holder.getIcon().setVisibility(View.INVISIBLE);
            }
            
            holder.getTitle().setText(detail.getName());
            holder.getRating().setText(detail.getRating());
            holder.getYear().setText(detail.getVintage());
            // The star count is passed to the custom star bar as given.
            holder.getStars().setStarOnNumber(detail.getStars());
           
            
            // selected
            if (selectedId == position)
            {
            	// Example: setSelectedId(3) highlights the fourth row with white text and the
            	// highlight background.
            	holder.getTitle().setTextColor(Color.WHITE);
            	holder.getSubtitle().setTextColor(Color.WHITE);
            	holder.getRating().setTextColor(Color.WHITE);
            	holder.getYear().setTextColor(Color.WHITE);
            	holder.getLayout().setBackgroundResource(R.drawable.img_bg_listitem_highlight);
            }

            // non-selected
            else
            {
            	// Every text colour and the background are reset here so a recycled highlighted
            	// row does not carry its look over.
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
