/*
 * Shows a dialog without a title, built from LayoutIds.actionDialog with a header, title, body, an
 * optional note, and OK and cancel areas. It tells a DialogListener which area was tapped. Text
 * setters swallow exceptions, so a view missing from the layout is skipped without error.
 */
package com.dorrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.dorrorel.View.AlmasTextView;
import com.dorrorel.res.ResIds;
import com.dorrorel.res.LayoutIds;

public final class ActionDialog  extends Dialog implements OnClickListener {
	private AlmasTextView headerView;
	private AlmasTextView bodyView;
	private AlmasTextView noteView;
	private AlmasTextView titleView;
	private RelativeLayout cancelButton;
	private RelativeLayout okButton;
	private RelativeLayout contentContainer;
	
	DialogListener listener;
	public ActionDialog(Context context, DialogListener dialogListener) {
		super(context);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The int overload is Dialog's own and replaces the content; only the View overload below
		// is overridden.
		setContentView(LayoutIds.actionDialog);
		listener = dialogListener;
		try {			
			headerView = ((AlmasTextView) findViewById(ResIds.headerText));
			contentContainer = (RelativeLayout) findViewById(ResIds.contentLayout);
			bodyView = (AlmasTextView) findViewById(ResIds.bodyText);
			titleView = (AlmasTextView) findViewById(ResIds.titleText);
			okButton = (RelativeLayout) findViewById(ResIds.okLayout);
			cancelButton = (RelativeLayout) findViewById(ResIds.cancelLayout);
			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);
			noteView = (AlmasTextView) findViewById(ResIds.noteText);
		} catch (Exception e) {
			System.out.println("initControl error:" + e);
		}
	}
	
	/**
	 * Hides the divider too, so no separator is left without its button.
	 */
	public final void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
		findViewById(ResIds.cancelDivider).setVisibility(View.GONE);
	}

	public final void setHeader(String header) {
		if (header != null && header.length() > 0)
			try {
				headerView.setText(header);
			} catch (Exception e) {
			}
	}

	public final void setTitleAndBody(String title, String body) {
		try {
			titleView.setText(title == null ? "" : title);
			bodyView.setText(body == null ? "" : body);
		} catch (Exception e) {
		}
	}

	public final void setNote(String note) {
		if (note != null && note.length() > 0)
			try {
				noteView.setText(note);
				noteView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
	}

	/**
	 * With a listener set, only taps on OK or cancel dismiss the dialog, and other views return
	 * early. With no listener, any click dismisses it.
	 */
	public final void onClick(View view) {
		if(listener!=null){
			if (view == okButton)
				listener.onConfirm();
			else if (view == cancelButton)
				listener.onCancel();
			else
				return;
		}	
		this.dismiss();
	}

	/**
	 * Adds the view into the content container instead of replacing the dialog layout. Null is
	 * ignored, and repeated calls stack views.
	 */
	public final void setContentView(View view) {
		if (view != null)
			try {
				contentContainer.addView(view);
			} catch (Exception e) {
			}
	}
}
