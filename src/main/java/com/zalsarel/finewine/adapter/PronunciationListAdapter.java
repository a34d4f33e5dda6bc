package com.zalsarel.finewine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsarel.finewine.R;
import com.zalsarel.finewine.viewholder.PlayButtonHolder;
import com.zalsarel.finewine.model.Pronun;
import com.zalsarel.finewine.share.ApiConfig;
import com.zalsarel.finewine.share.player.CustomMediaPlayer;
import com.zalsarel.finewine.share.player.PlayState;
import com.zalsarel.finewine.share.player.PlayerListener;
import com.zalsarel.finewine.share.view.playbutton.CustomButtonLoadingView;
import com.zalsarel.finewine.share.view.playbutton.CustomButtonView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * List adapter for pronunciations; it owns a single media player and updates only the row whose
 * play button is active.
 */
public class PronunciationListAdapter  extends BaseAdapter implements  View.OnClickListener, PlayerListener  {
	
	private ArrayList items = null;
	private LayoutInflater inflater = null;
	private boolean playing = false;
	private CustomMediaPlayer mediaPlayer = null;
	private CustomButtonView activeButton = null;
	private CustomButtonLoadingView activeLoadingView = null;
	private int progress = 0;
	private int totalProgress = 0;
	private long selectedId = -1;
	
	/**
	 * The adapter becomes the player's listener, so every player callback arrives in the methods
	 * below.
	 */
	public PronunciationListAdapter(Context context, ArrayList data) {
		super();

		
		// Prepare data
        items = data;
		
      	// Create media player
        mediaPlayer = new CustomMediaPlayer();
        mediaPlayer.setAutoStart(true);
        mediaPlayer.setListener(this);
        
		// Inflater
        inflater = LayoutInflater.from(context);

     
	}
	
	
	 /*
     * Resets the player and prepares playback of the given url
     *
     * url: address of the audio file
     */
    private void startPlayback(String url)
    {
        // Any failure here is handled as a player error, which returns the active row to play.
        try
        {
        	// Reset
            progress = 0;
            // Progress is cleared first so a row drawn before onPrepared shows no stale values.
            totalProgress = 0;

            // Play
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        }
        catch (IllegalArgumentException ex)
        {
            onError(mediaPlayer);
        }
        catch (SecurityException ex)
        {
            onError(mediaPlayer);
        }
        catch (IllegalStateException ex)
        {
            onError(mediaPlayer);
        }
        catch (IOException ex)
        {
            onError(mediaPlayer);
        }
        catch (NullPointerException ex)
        {
            onError(mediaPlayer);
        }
    }

    /*
     * Changes the state of the given play button
     *
     * @param isActiveButton - is the button being updated the active button (i.e. the one that was last pressed)
     * @param btnView - button view
     * @param loadingView - loading view
     *
     */
    private void updateButtonState(boolean isActiveButton, CustomButtonView btnView, CustomButtonLoadingView loadingView)
    {
    	// A null button or loading view, as in onClick's first reset before any selection, is
    	// silently ignored.
    	try{
    		// Refresh view
            if(playing && isActiveButton)
            {
                // Refresh view
                if(mediaPlayer.getState() == PlayState.Start)
                {
                    // Update view
                    loadingView.setVisibility(View.INVISIBLE);

                    // Show stop button
                    btnView.showStop();
                }

                // Show loading view
                else
                {
                    // Update view
                    loadingView.setVisibility(View.VISIBLE);

                    // Show play button
                    btnView.showPlay();
                }

                // Progress
                btnView.setProgress(progress);
                // Reached only for the active row while playing; the other rows fall through to
                // the plain play state.
                btnView.setTotalProgress(totalProgress);
            }

            // Update button
            else
            {
                // Show play button
                btnView.showPlay();

                // Update view
                loadingView.setVisibility(View.INVISIBLE);

                // Progress
                btnView.setProgress(0.0F);
            }
        }
    	catch(NullPointerException ex)
        {
        }
    }

    /*
     * Stops the player and resets the active button and loading view
     */
    public void stopPlayback()
    {
    	// The active row's views are dropped before stopping, so the onStop callback cannot update
    	// them.
    	try{
    		// Reset view
            activeButton = null;
            activeLoadingView = null;

            if(mediaPlayer != null)
            {
                mediaPlayer.stop();
            }
        }
        catch(NullPointerException ex)
        {
        }
    	
    	// Reset selectionId
        setSelectedId(-1);
    }

    /*
     * Sets selected id
     */
    public void setSelectedId(long id)
    {
        selectedId = id;
    }

    /*
     * Destroys the current play instance and releases all resources
     */

    public void releasePlayer()
    {
    	// reset and then release; once released this adapter's player cannot be used again.
    	try{
    		// Reset view
            activeButton = null;
            activeLoadingView = null;

            if(mediaPlayer != null)
            {
                // Destroy the MediaPlayer
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        }
        catch(NullPointerException ex)
        {
        }

        // Reset selectionId
        setSelectedId(-1);
    }

	/**
	 * Runs after prepareAsync has finished; the duration becomes the button's total.
	 */
	@Override
	public void onPrepared(CustomMediaPlayer player) {
		// Reset
        progress = 0;
        totalProgress = 0;

        // Show stop button
        try
        {
        	activeButton.showStop();
            activeButton.setTotalProgress(player.getDuration());
            activeButton.refresh();

            activeLoadingView.setVisibility(View.INVISIBLE);
        	
            // Start instantly?
            if(!player.getAutoStart())
            {
                player.start();
            }
        }
        catch(NullPointerException ex)
        {
        }

	}

	/**
	 * Progress is stored so getView can restore it on a recycled active row.
	 */
	@Override
	public void onProgress(CustomMediaPlayer player, int position,
			int totalDuration) {
		
		 // Update
        progress = position;
        totalProgress = totalDuration;
		
		try
        {
            // Update
            activeButton.setProgress(progress);
            activeButton.setTotalProgress(totalProgress);
            activeButton.refresh();
        }
        catch(NullPointerException ex)
        {
        }

	}

	@Override
	public void onStart(CustomMediaPlayer player) {

	}

	@Override
	public void onPause(CustomMediaPlayer player) {

	}

	/**
	 * onStop, onCompletion and onError all return the active row to play, clear progress and clear
	 * the selection.
	 */
	@Override
	public void onStop(CustomMediaPlayer player) {
		// Reset
        progress = 0;
        totalProgress = 0;

        // Reset
        playing = false;

        // Show play button
        try
        {
        	activeButton.showPlay();

        	activeLoadingView.setVisibility(View.INVISIBLE);

        	activeButton.setProgress(0.0F);
        	activeButton.refresh();
        }
        catch(NullPointerException ex)
        {
        }

        // Reset selectionId
        setSelectedId(-1);
	}

	@Override
	public void onCompletion(CustomMediaPlayer player) {
		// Reset
        progress = 0;
        totalProgress = 0;

        // Reset
        playing = false;

        // Show play button
        try
        {
        	activeButton.showPlay();

        	activeLoadingView.setVisibility(View.INVISIBLE);

        	activeButton.setProgress(0.0F);
        	activeButton.refresh();
        }
        catch(NullPointerException ex)
        {
        }

        // Reset selectionId
        setSelectedId(-1);
		
	}

	@Override
	public void onError(CustomMediaPlayer player) {
		// Reset
        progress = 0;
        totalProgress = 0;

        // Reset
        playing = false;

        // Show play button
        try
        {
        	activeButton.showPlay();

        	activeLoadingView.setVisibility(View.INVISIBLE);

        	activeButton.setProgress(0.0F);
        	activeButton.refresh();
        }
        catch(NullPointerException ex)
        {
        	}

        // Reset selectionId
        setSelectedId(-1);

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no null check on the list, so a null list throws here.
		Pronun pronun = (Pronun)(items.get(position));

		if(pronun != null){
			PlayButtonHolder holder;

			if (convertView == null)
			{
				// Create holder
				holder = new PlayButtonHolder();

				// Inflation
				convertView = inflater.inflate(R.layout.listitem_pronun, null);

				// Get references
				holder.setButton((CustomButtonView)convertView.findViewById(R.id.butplay));
				holder.setLoadingView((CustomButtonLoadingView) convertView.findViewById(R.id.aloading));
				holder.setTitle((TextView) convertView.findViewById(R.id.tvname));

				// Saves holder to tag
				convertView.setTag(holder);
			}
			else{
				// Get holder
				holder = (PlayButtonHolder) convertView.getTag();
			}
			
			//Selected
			 if(activeButton != null) {
                  // A recycled view whose button was the active one now shows another item, so it
                  // gives up the active role and is drawn idle.
                  if(activeButton.getTag().equals(holder.getButton().getTag()) && selectedId != pronun.getId())
                  {
                      // reset active button
                      activeButton = null;
                      activeLoadingView = null;

                      // Update button
                      updateButtonState(false, holder.getButton(), holder.getLoadingView());
                  }
              }			// Load active button if it has been restored
              else {
                  // Re-attaches the active row after the list was rebuilt, for example when the
                  // adapter is recreated with a selection set.
                  if(selectedId == pronun.getId())
                  {
                      // Reference active button
                      activeButton = holder.getButton();
                      activeLoadingView = holder.getLoadingView();

                      // Update button
                      updateButtonState (true, activeButton, activeLoadingView);
                  }
              }
			
				// Update reference
				holder.setSection(pronun);
	            // The tag is set after the active check above, so that check compares against the
	            // tag from the row's previous binding.
	            holder.getButton().setTag(holder);
	            holder.getButton().setOnClickListener(this);
	            holder.getTitle().setText(pronun.getTitle());
	            
			}

		return convertView;
	}

	/**
	 * Clicking a new item restarts playback; clicking the selected one stops it while it plays and
	 * otherwise restarts it.
	 */
	@Override
	public void onClick(View view) {
		// Pass on view
        if(view instanceof CustomButtonView)
         {
             // Get button
             CustomButtonView button = (CustomButtonView)view;
             // The first branch of the check below is skipped for a button that getView has not
             // yet tagged.
             if(button.getTag() != null)
             {
                 // Get holder
                 PlayButtonHolder holder = (PlayButtonHolder)button.getTag();

                 // Reset previous state
                 updateButtonState(false, activeButton, activeLoadingView);

                 // Buttons
                 activeButton = holder.getButton();
                 activeLoadingView = holder.getLoadingView();

                 // Another item was selected
                 if(holder.getSection().getId() != selectedId)
                 {
                     // The old track is stopped first. Its onStop clears the selection, and the
                     // line at the end of onClick sets it again.
                     if(mediaPlayer.getState() == PlayState.Start)
                     {
                         mediaPlayer.stop();
                     }

                     // Mark as playing
                     playing = true;
                     
                     activeLoadingView.setVisibility(View.VISIBLE);

                     // Start playback
                     startPlayback(ApiConfig.getInstance().getPronunciationUrl(holder.getSection().getFilename()));
                 }

                 // Start/Stop
                 else
                 {
                     // Stop
                     if(mediaPlayer.getState() == PlayState.Start)
                     {
                         mediaPlayer.stop();
                     }

                     // Start
                     else
                     {
                         // Mark as playing
                         playing = true;
                         
                         // Show loading indicator
                         activeLoadingView.setVisibility(View.VISIBLE);

                         // Start click
                         startPlayback(ApiConfig.getInstance().getPronunciationUrl(holder.getSection().getFilename()));
                     }
                 }

                 // Reference
                 setSelectedId(holder.getSection().getId());
             }
         }
		
	}

	
}
