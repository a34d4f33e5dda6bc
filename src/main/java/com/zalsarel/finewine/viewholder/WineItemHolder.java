package com.zalsarel.finewine.viewholder;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsarel.finewine.model.Wine;
import com.zalsarel.finewine.share.view.custom.CustomStarBar;

/**
 * Holds the views of one wine row and the Wine shown in it, so a row can be refilled without
 * looking its views up again. Every field starts null and stays null until its setter is called.
 */
public class WineItemHolder {

	// Layout
	private LinearLayout	layout		= null;
	/**
	 * Only held here; this class never reads it or changes it beyond the getter.
	 */
	private FrameLayout		frame		= null;
	private ImageButton		button		= null;

	// ImageView
	private ImageView		thumbnail	= null;
	/**
	 * Kept apart from the thumbnail so each image can be set or hidden on its own.
	 */
	private ImageView		icon		= null;

	// TextView
	private TextView		title		= null;
	private TextView		subtitle	= null;
	/**
	 * The rating, year and stars views are separate, so refilling a row must update each of them.
	 */
	private TextView		rating		= null;
	private TextView		year		= null;

	// StarBar
	private CustomStarBar	stars		= null;

	// Wine
	private Wine			wine		= null;

	/**
	 * Set frame of the item
	 * @param frame frame of the item
	 */
	public void setFrame(FrameLayout frame) {
		// Setters only store the reference. A view set here remains shared with its layout.
		this.frame = frame;
	}

	/**
	 * Get frame of the item
	 * @return frame of the item
	 */
	public FrameLayout getFrame() {
		return frame;
	}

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
	 * Set the button of the item
	 * @param button ImageButton
	 */
	public void setButton(ImageButton button) {
		this.button = button;
	}

	/**
	 * Get the button of the item
	 * @return ImageButton
	 */
	public ImageButton getButton() {
		return button;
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
	 * Set wine of the item
	 * @param wine Wine object
	 */
	public void setWine(Wine wine) {
		// Keeps the wine that this row now shows. Replace it whenever the row is refilled, or the
		// views and this object no longer match.
		this.wine = wine;
	}

	/**
	 * Get wine of the item
	 * @return Wine object
	 */
	public Wine getWine() {
		return wine;
	}

}
