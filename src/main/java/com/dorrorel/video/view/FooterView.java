/*
 * Footer row holding a progress bar, a message and a retry button, driven by four state codes
 * through setState. Each state picks which parts show and sets a fixed message, and a new footer
 * starts in the visible state. Clicks on the whole footer go to the listener given to
 * setOnClickListener, while the retry button has its own FooterClickListener.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.videoplayer.R;

public class FooterView extends LinearLayout {
	private ProgressBar loadingBar;
	private AlmasTextView messageView;
	private Button retryButton;
	private Context context;

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public FooterView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(this.context).inflate(
				R.layout.view_list_no_connect, this, true);
		this.loadingBar = (ProgressBar) this
				.findViewById(R.id.footer_loading);
		this.messageView = (AlmasTextView) this
				.findViewById(R.id.footview_text);
		this.retryButton = (Button) this
				.findViewById(R.id.footview_button);
		this.retryButton
				.setOnClickListener(new FooterClickListener(this));
		// Runs after the child lookups, because setState uses all three children.
		this.setState(STATE_VISIBLE);
	}

	/**
	 * setState stores any other value but changes no views for it.
	 */
	public static final int STATE_INVISIBLE = 0;
	public static final int STATE_VISIBLE = 1;
	public static final int STATE_LOADING = 2;
	public static final int STATE_RETRY = 3;
	
	private int state;

	public final int getState() {
		return this.state;
	}

	public final void setState(int newState) {
		this.state = newState;
		switch (state) {
			case STATE_INVISIBLE:
				// Only the whole footer is hidden and the children stay as they were; a later
				// visible state sets them again.
				this.setVisibility(View.GONE);
				break;
			case STATE_VISIBLE:
				this.loadingBar.setVisibility(View.GONE);
				this.retryButton.setVisibility(View.GONE);
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setText("\u062a\u06d0\u062e\u0649\u0645\u06c7 \u0643\u06c6\u067e...");
				this.setVisibility(View.VISIBLE);
				break;
			case STATE_LOADING:
				this.loadingBar.setVisibility(View.VISIBLE);
				this.retryButton.setVisibility(View.GONE);
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setText("ئۇچۇر قوشۇلۋاتىدۇ");
				this.setVisibility(View.VISIBLE);
				break;
			case STATE_RETRY:
				this.loadingBar.setVisibility(View.GONE);
				this.retryButton.setVisibility(View.VISIBLE);
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setText("\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649 \u060c\u0642\u0627\u064a\u062a\u0627 \u0633\u0649\u0646\u0627\u06ad");
				this.setVisibility(View.VISIBLE);
				break;
		}
		
	}

	View.OnClickListener clickListener;

	/**
	 * Keeps its own copy of the listener in clickListener as well as registering it with View.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
		super.setOnClickListener(this.clickListener);
	}

}
