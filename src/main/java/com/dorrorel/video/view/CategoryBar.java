/*
 * Horizontal bar that inflates its arrows, scroll view and tab container from a layout, then fills
 * the container with one TextView tab per Genre. Each setCategories call rebuilds the tabs from
 * scratch, keeps them in tabViews and stores the given activity.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.VideoDetailActivity;
import com.dorrorel.videoplayer.model.Genre;

import java.util.ArrayList;

public class CategoryBar extends LinearLayout {

	Context 					context						= null;
	ImageView 					leftArrow					= null;
	ImageView 					rightArrow					= null;
	BHorizontalScrollView 		scrollView					= null;
	LinearLayout 				listLayout					= null;
	ArrayList<TextView>         tabViews                    = new ArrayList<TextView>();   
	VideoDetailActivity         activity                   = null;
	
	public CategoryBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CategoryBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.categorybar, this);
		
		leftArrow =  (ImageView)this.findViewById(R.id.category_arrow_left);
		rightArrow =  (ImageView)this.findViewById(R.id.category_arrow_right);
		scrollView =  (BHorizontalScrollView)this.findViewById(R.id.category_scrollview);
		listLayout =  (LinearLayout)this.findViewById(R.id.category_list);
	}

	public void setCategories(VideoDetailActivity activity,ArrayList genres){
		this.activity = activity;
		// Genres must be a non-null list of Genre objects, since each one is cast when its name is
		// read.
		int size = genres.size();
		// Clearing both the tab list and the container first makes a repeat call replace the tabs
		// rather than add to them.
		tabViews.clear();
		listLayout.removeAllViews();
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 on every tab shares any spare width evenly among them.
		params.weight = 1;
		
		for(int i=0;i<size;i++){
			TextView tv = new TextView(context);
			tv.setPadding(5, 2, 5, 2);
			tv.setText(((Genre) genres.get(i)).getName());
			
			params.leftMargin = 10;
			params.rightMargin = 10;
			
			tabViews.add(tv);
			listLayout.addView(tv,params);
		}
		
	}
}
