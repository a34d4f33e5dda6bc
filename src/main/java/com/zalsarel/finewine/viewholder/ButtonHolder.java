package com.zalsarel.finewine.viewholder;

import android.widget.Button;
import android.widget.ImageView;

import com.zalsarel.finewine.model.GrapeInfo;

/**
 * Pairs a button and its image with the GrapeInfo they stand for. The grape has a setter and no
 * getter, so nothing outside this class can read it back.
 */
public class ButtonHolder {

	// ImageView
	private ImageView	image	= null;

	// Button
	private Button		button	= null;

	// GrapeInfo
	private GrapeInfo	grape	= null;

	/**
	 * Set the image of the button
	 * @param image ImageView of the button
	 */
	public void setImage(ImageView image) {
		this.image = image;
	}

	/**
	 * Get the image of the button
	 * @return image of the button
	 */
	public ImageView getImage() {
		return image;
	}

	/**
	 * Set the button
	 * @param button Button object of the button
	 */
	public void setButton(Button button) {
		this.button = button;
	}

	/**
	 * Get the button
	 * @return button object of the button
	 */
	public Button getButton() {
		return button;
	}

	/**
	 * Set the GrapeInfo object of the button
	 * @param grape GrapeInfo object of the button
	 */
	public void setGrape(GrapeInfo grape) {
		// A later call replaces the earlier grape; null is stored as given.
		this.grape = grape;
	}

}
