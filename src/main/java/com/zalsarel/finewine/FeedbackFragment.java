/*
 * Shows a feedback form with a cancel button, a send button, a text field and a loading overlay.
 * Send shows the overlay and builds an HTTP GET request from the typed text through ApiConfig. It
 * hands the request to the shared RequestManager and gets the outcome back through onSuccess or
 * onFailure. Each of those shows a toast and hides the overlay, and success also clears the text.
 * Cancel only reports to the listener given through setListener. The two buttons are told apart by
 * the int tags set in onCreateView, which onClick compares as text.
 */
package com.zalsarel.finewine;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalsarel.finewine.fragment.BaseFragment;
import com.zalsarel.finewine.fragment.PageType;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.callback.FragmentCallback;
import com.zalsarel.finewine.share.http.HttpExecutor;
import com.zalsarel.finewine.share.http.HttpMethod;
import com.zalsarel.finewine.share.http.HttpRequest;
import com.zalsarel.finewine.share.http.RequestCallback;
import com.zalsarel.finewine.share.http.RequestManager;

/**
 * 类功能
 * 
 * 意见反馈页面类
 *
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener, RequestCallback
{
	/**
	 * Tags stored on the two buttons. onClick compares their string forms, so tag 1 becomes "1"
	 * and matches sendTag.
	 */
	private final int cancelTag = 0;
	private final int sendTag = 1;
	
	private Button cancelButton = null;
	private Button sendButton = null;
	private EditText messageInput = null;
	private RelativeLayout loadingView = null;

	/**
	 * Receives onComplete when cancel is pressed. It may stay null, and then cancel does nothing
	 * beyond hiding the keyboard.
	 */
	private FragmentCallback listener = null;
	
	/**
	 * Reads the input service from the activity, so the fragment must be attached. The keyboard is
	 * closed through the message field's window token.
	 */
	private void hideKeyboard() {
		InputMethodManager im = (InputMethodManager)getActivity().getSystemService(
				Service.INPUT_METHOD_SERVICE);
		
		im.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
	}
	
	private void sendFeedback()
	{
		// The text is not checked; whatever the field holds goes into the request params.
		String text = messageInput.getText().toString();
		
		// A new executor is made for each send, and its request fields are filled before it is
		// passed on.
		HttpExecutor executor = new HttpExecutor();
		executor.getRequest().url = ApiConfig.getInstance().getFeedbackUrl();
		executor.getRequest().method = HttpMethod.GET;
		executor.getRequest().params = ApiConfig.getInstance().getFeedbackParams(text);
		executor.getRequest().callback = this;
		
		// The executor is given to the shared RequestManager, which runs it; the result comes back
		// through onSuccess or onFailure.
		RequestManager.getInstance().setExecutor(executor);
		RequestManager.getInstance().execute();
	}
	
	public void setListener(FragmentCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(HttpRequest request) {
		// A reply that comes after the fragment has left its activity is dropped.
		if (getActivity() == null)
			return;
		Toast.makeText(getActivity().getApplicationContext(),
				getResources().getString(R.string.str_feedback_sent_successful),
				Toast.LENGTH_LONG).show();
		
		// The field is cleared only on success, so after a failure the same text can be sent
		// again.
		messageInput.setText("");
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(HttpRequest request) {
		if (getActivity() == null)
			return;
		Toast.makeText(getActivity().getApplicationContext(),
				getResources().getString(R.string.str_feedback_sent_false),
				Toast.LENGTH_LONG).show();
		
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		if (view instanceof Button) {
			Button but = (Button) view;
			// Cancel only tells the listener, which switches back to the home tab.
			if (but.getTag().toString().equals(String.valueOf(cancelTag))) {
				if (listener != null)
					listener.onComplete();
			} else if (but.getTag().toString().equals(String.valueOf(sendTag))) {
				// The overlay is shown before the request starts and is hidden only by the two
				// callbacks.
				loadingView.setVisibility(View.VISIBLE);
				sendFeedback();
			}
		}
		
		// Runs after every click, whether it was cancel or send.
		hideKeyboard();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		
		cancelButton = (Button) view.findViewById(R.id.but_cancel);
		cancelButton.setOnClickListener(FeedbackFragment.this);
		// setTag boxes the int as an Integer, whose toString gives the digits that onClick
		// compares.
		cancelButton.setTag(cancelTag);
		
		sendButton = (Button) view.findViewById(R.id.but_send);
		sendButton.setOnClickListener(this);
		sendButton.setTag(sendTag);
		
		messageInput = (EditText) view.findViewById(R.id.etfeedback_message);
		
		loadingView = (RelativeLayout) view.findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);
		
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		// Records the feedback page as current in the base class on every start.
		super.setCurrentPage(PageType.FeedbackPage);
	}
}
