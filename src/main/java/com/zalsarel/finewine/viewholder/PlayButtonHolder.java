/*
 * Holds the views of one pronunciation row (its title text, play button and loading view) together
 * with the Pronun section it shows. It only stores references the caller sets and reads back.
 * Every field stays null until its setter runs.
 */
package com.zalsarel.finewine.viewholder;

import android.widget.TextView;

import com.zalsarel.finewine.model.Pronun;
import com.zalsarel.finewine.share.view.playbutton.CustomButtonLoadingView;
import com.zalsarel.finewine.share.view.playbutton.CustomButtonView;

public class PlayButtonHolder {

	// TextView
	private TextView				title		= null;

	// Button View
	private CustomButtonView		button		= null;
	private CustomButtonLoadingView	loadingView	= null;

	// A section of the Pronun
	private Pronun					section		= null;

	public void setTitle(TextView title) {
		this.title = title;
	}

	public TextView getTitle() {
		return title;
	}

	/**
	 * The section links this row's views to the pronunciation data they display.
	 */
	public void setSection(Pronun section) {
		this.section = section;
	}

	public void setLoadingView(CustomButtonLoadingView loadingView) {
		this.loadingView = loadingView;
	}

	public void setButton(CustomButtonView button) {
		this.button = button;
	}

	public CustomButtonView getButton() {
		return button;
	}

	public CustomButtonLoadingView getLoadingView() {
		return loadingView;
	}

	public Pronun getSection() {
		return section;
	}

}
