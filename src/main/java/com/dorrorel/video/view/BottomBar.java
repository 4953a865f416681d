/*
 * Player control strip, inflated from its own layout, that shows current and total time with a
 * seek bar and turns button clicks and seek-bar drags into calls on a PlayerControlListener. The
 * owner pushes state in through setMax, setProgress and the two time setters, and reads the
 * position back with getProgress. The listener from setController is called without a null check,
 * so it must be set before the user can touch any control.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrorel.videoplayer.R;

public class BottomBar extends RelativeLayout implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

	Context context;
	
	TextView currentTimeView = null;
	TextView totalTimeView = null;
	SeekBar progressBar = null;
	ImageButton fullscreenButton;
	ImageButton lastButton;
	ImageButton playPauseButton;
	ImageButton nextButton;
	ImageButton voiceButton;
	
	PlayerControlListener controller = null;
	
	public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public BottomBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	/**
	 * Hides seeking and skipping but keeps play/pause, fullscreen and volume; INVISIBLE keeps the
	 * hidden views' space so the layout does not shift.
	 */
	public void hideControls(){
		progressBar.setVisibility(View.INVISIBLE);
		totalTimeView.setVisibility(View.INVISIBLE);
		currentTimeView.setVisibility(View.INVISIBLE);
		lastButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		
	}
	
	private void initViews(){
		// Using this bar as the inflation root attaches the layout's children directly to it, so
		// the lookups below search this bar.
		LayoutInflater.from(getContext()).inflate(R.layout.player_bottom_bar, this);
		
		currentTimeView =  (TextView)this.findViewById(R.id.time_current);
		totalTimeView =  (TextView)this.findViewById(R.id.time);
		progressBar =  (SeekBar)this.findViewById(R.id.mediacontroller_progress);
		fullscreenButton =  (ImageButton)this.findViewById(R.id.btn_fullscreen);
		lastButton =  (ImageButton)this.findViewById(R.id.btn_last);
		playPauseButton =  (ImageButton)this.findViewById(R.id.btn_playpause);
		nextButton =  (ImageButton)this.findViewById(R.id.btn_next);
		voiceButton =  (ImageButton)this.findViewById(R.id.btn_voice);
		
		fullscreenButton.setOnClickListener(this);
		lastButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
	}
	
	public void setMax(int max){
		this.progressBar.setMax(max);
	}
	
	public void setProgress(int progress){
		this.progressBar.setProgress(progress);
	}
	
	public void setCurrentTime(String t){
		this.currentTimeView.setText(t);
	}
	
	public void setTotalTime(String t){
		this.totalTimeView.setText(t);
	}
	
	public int getProgress(){
		return this.progressBar.getProgress();
	}
	
	public void setController(PlayerControlListener controller){
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_next:
			// Both skip buttons pass the seek-bar position at click time, in the units set by
			// setMax.
			controller.skipForward(this.progressBar.getProgress());
			break;
		case R.id.btn_fullscreen:
			controller.toggleScaling(this.fullscreenButton);
			break;
		case R.id.btn_last:
			controller.skipBack(this.progressBar.getProgress());
			break;
		case R.id.btn_playpause:
			controller.togglePlayPause(playPauseButton);
			break;
		case R.id.btn_voice:
			controller.toggleVolumeBar(voiceButton);
			break;
		default :
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user are forwarded; progress set through setProgress reports fromUser
		// as false, so updates pushed in from outside do not echo back to the listener.
		if (fromUser) {
			controller.onProgressDragged(progress);
        }
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The start and end calls bracket the onProgressDragged calls made during one touch.
		controller.onProgressDragStart();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controller.onProgressDragEnd(seekBar);
	}
}
