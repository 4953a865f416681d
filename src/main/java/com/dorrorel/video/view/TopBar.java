/*
 * Player title strip, inflated from its own layout, with a time label, title and origin texts, and
 * like, share, brightness, download and back buttons. Clicks are mapped by view id to calls on the
 * PlayerCallback set with setListener, and until one is set they are only logged. The hide methods
 * remove groups of controls with GONE, so the remaining views take up the freed space.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;
import com.galnovan.json.Logger;

public class TopBar extends RelativeLayout implements View.OnClickListener{
	
	Context context;
	TextView timeView;
	ImageButton likeButton;
	ImageButton shareButton;
	ImageButton brightButton;
	ImageButton downloadButton;
	ImageButton backButton;
	AlmasTextView titleName;
	AlmasTextView titleOrigin;
	
	private PlayerCallback listener = null;
	
	/**
	 * hideDownload sets this to View.GONE; its starting value 0 equals View.VISIBLE.
	 */
	int visibilityFlag  = 0;

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TopBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(context).inflate(R.layout.player_top_bar, this);
		
		timeView =    (TextView)findViewById(R.id.play_tv_cur_time);
		likeButton =  (ImageButton)findViewById(R.id.btn_like);
		likeButton.setOnClickListener(this);
		shareButton = (ImageButton)findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		brightButton = (ImageButton)findViewById(R.id.btn_bright);
		brightButton.setOnClickListener(this);
		downloadButton = (ImageButton)findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		backButton = (ImageButton)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		titleName = (AlmasTextView)findViewById(R.id.play_title_info_name);
		titleOrigin = (AlmasTextView)findViewById(R.id.play_title_info_origin);
	}

	/**
	 * Unlike hideAllControls, this keeps the time label visible; neither method hides the back
	 * button.
	 */
	public void hideActionButtons() {
		likeButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		brightButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
	}

	public void setListener(PlayerCallback listener) {
		this.listener = listener;
	}
	
	public void setTimeText(String timeString){
		timeView.setText(timeString);
	}
	
	public void hideDownload(){
		visibilityFlag = View.GONE;
		downloadButton.setVisibility(View.GONE);
		
	}

	public void setTitleName(String str)
	{
		// Null becomes an empty string, which clears the title.
		if (str == null) {
			str = "";
		}
		titleName.setText(str);
	}

	public void hideAllControls()
	{
		likeButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		timeView.setVisibility(View.GONE);
		brightButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
	}

	public void setTitleOrigin(String str)
	{
		if (str == null) {
			str = "";
		}
		titleOrigin.setText(str);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Logger.log("onClick");
		if(listener != null)
		  {
			switch(id)
			{
			// Ids outside these five buttons are ignored.
			case R.id.btn_like:listener.btn_likeClick();break;
			case R.id.btn_share:listener.btn_shareClick();break;
        	case R.id.btn_bright:listener.onBrightnessClick();break;
        	case R.id.btn_download:listener.onDownloadClick();break;
        	case R.id.btn_back:listener.onBackClick();break;
        	default :break;
			}
		  }
	}
}
