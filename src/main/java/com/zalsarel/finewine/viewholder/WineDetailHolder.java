package com.zalsarel.finewine.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsarel.finewine.entry.WineSummary;
import com.zalsarel.finewine.share.view.custom.CustomStarBar;

/**
 * Same view set as WineItemHolder, but it carries a WineSummary in place of a full Wine and has no
 * frame or button.
 */
public class WineDetailHolder {

	// Layout
	private LinearLayout	layout		= null;

	// ImageView
	private ImageView		thumbnail	= null;
	private ImageView		icon		= null;

	// TextView
	private TextView		title		= null;
	private TextView		subtitle	= null;
	/**
	 * Rating and year are text views kept apart from the star bar.
	 */
	private TextView		rating		= null;
	private TextView		year		= null;

	// Stars
	private CustomStarBar	stars		= null;

	// wineItem
	private WineSummary		summary		= null;

	/**
	 * Set layout of the item
	 * @param layout layout of the item
	 */
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	/**
	 * Get layout of the item
	 * @return layout of the item
	 */
	public LinearLayout getLayout() {
		return layout;
	}

	/**
	 * Set the thumbnail of the item
	 * @param thumbnail thumbnail of the item
	 */
	public void setThumbnail(ImageView thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Get the thumbnail of the item
	 * @return thumbnail of the item
	 */
	public ImageView getThumbnail() {
		return thumbnail;
	}

	/**
	 * Set icon of the item
	 * @param icon icon of the item
	 */
	public void setIcon(ImageView icon) {
		this.icon = icon;
	}

	/**
	 * Get icon of the item
	 * @return icon of the item
	 */
	public ImageView getIcon() {
		return icon;
	}

	/**
	 * Set title of the item
	 * @param title title of the item
	 */
	public void setTitle(TextView title) {
		this.title = title;
	}

	/**
	 * Get title of the item
	 * @return title of the item
	 */
	public TextView getTitle() {
		return title;
	}

	/**
	 * Set subtitle of the item
	 * @param subtitle subtitle of the item
	 */
	public void setSubtitle(TextView subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Get subtitle of the item
	 * @return subtitle of the item
	 */
	public TextView getSubtitle() {
		return subtitle;
	}

	/**
	 * Set rating of the item
	 * @param rating rating of the item
	 */
	public void setRating(TextView rating) {
		this.rating = rating;
	}

	/**
	 * Get rating of the item
	 * @return rating of the item
	 */
	public TextView getRating() {
		return rating;
	}

	/**
	 * Set year of the item
	 * @param year year of the item
	 */
	public void setYear(TextView year) {
		this.year = year;
	}

	/**
	 * Get year of the item
	 * @return year of the item
	 */
	public TextView getYear() {
		return year;
	}

	/**
	 * Set stars of the item
	 * @param stars stars of the item
	 */
	public void setStars(CustomStarBar stars) {
		this.stars = stars;
	}

	/**
	 * Get stars of the item
	 * @return stars of the item
	 */
	public CustomStarBar getStars() {
		return stars;
	}

	/**
	 * Set WineSummary object of the item
	 * @param summary WineSummary object of the item
	 */
	public void setSummary(WineSummary summary) {
		// Keep this matched to the views it fills; a row reused for another summary must reset it.
		this.summary = summary;
	}

	/**
	 * Get WineSummary object of the item
	 * @return WineSummary object of the item
	 */
	public WineSummary getSummary() {
		return summary;
	}

}
