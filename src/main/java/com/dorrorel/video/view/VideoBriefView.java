/*
 * Shows four labelled lines of a video's details, fed from director, actors, genre and intro
 * values. initViews inflates the layout into this view and writes each line's fixed label prefix
 * on its own. bindDetail and bindSummary later rewrite each line as that same prefix followed by a
 * value. The two bind methods differ only in the type they read from.
 */
package com.dorrorel.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.videoplayer.R;
import com.dorrorel.videoplayer.model.MovieInfo;
import com.dorrorel.videoplayer.model.VideoInfo;

public class VideoBriefView extends LinearLayout {
	TextView directorView = null;
	TextView actorView = null;
	TextView typeView = null;
	TextView briefView = null;

	public VideoBriefView(Context context) {
		super(context);
		this.initViews();
	}

	public VideoBriefView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
	}
	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.video_detail_biref_layout, this);	
		directorView = (TextView) this.findViewById(R.id.director);
		directorView.setText("\u0631\u06d0\u0698\u0649\u0633\u0633\u0648\u0631:");
		actorView = (TextView) this.findViewById(R.id.actor);
		actorView.setText("\u0631\u0648\u0644\u0644\u0627\u0631\u062f\u0627:");
		typeView = (TextView) this.findViewById(R.id.type);
		typeView.setText("\u0641\u0649\u0644\u0649\u0645 \u062a\u06c8\u0631\u0649:");
		briefView = (TextView) this.findViewById(R.id.brief_text);
		briefView.setText("\u0642\u0649\u0633\u0642\u0649\u0686\u06d5 \u0686\u06c8\u0634\u06d5\u0646\u062f\u06c8\u0631\u0649\u0644\u0649\u0634\u0649:");		
	}	
	/**
	 * detail must be non-null. Each value that is null, empty or the literal text "null" is
	 * replaced by one fixed placeholder string, so getGenre() returning "null" shows the
	 * placeholder rather than that word.
	 */
	public final void bindDetail(VideoInfo detail)
	{
		String director = detail.getDirector();
		if(director==null || director.length()==0||director.contentEquals("null")) director = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String actor = detail.getActors();
		if(actor==null || actor.length()==0||actor.contentEquals("null")) actor = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String type = detail.getGenre();
		if(type==null|| type.length()==0||type.contentEquals("null")) type = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String brief  =detail.getIntro();
		if(brief==null|| brief.length()==0||brief.contentEquals("null")) brief = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		// These prefixes repeat the ones set in initViews, so changing a label means editing
		// initViews and both bind methods.
		directorView.setText("\u0631\u06d0\u0698\u0649\u0633\u0633\u0648\u0631:" + director);
		actorView.setText("\u0631\u0648\u0644\u0644\u0627\u0631\u062f\u0627:" + actor);
		typeView.setText("\u0641\u0649\u0644\u0649\u0645 \u062a\u06c8\u0631\u0649:" + type);
		briefView.setText("\u0642\u0649\u0633\u0642\u0649\u0686\u06d5 \u0686\u06c8\u0634\u06d5\u0646\u062f\u06c8\u0631\u0649\u0644\u0649\u0634\u0649:" + brief);
	}
	/**
	 * Same rules as bindDetail, fed from the director, actors, genre and intro of a MovieInfo.
	 */
	public final void bindSummary(MovieInfo item)
	{
		// item must be non-null. A whitespace-only value is not treated as missing, since no trim
		// is applied.
		String director = item.getDirector();
		if(director==null || director.length()==0||director.contentEquals("null")) director = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String actor = item.getActors();
		if(actor==null || actor.length()==0||actor.contentEquals("null")) actor = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String type = item.getGenre();
		if(type==null|| type.length()==0||type.contentEquals("null")) type = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		String brief  =item.getIntro();
		if(brief==null|| brief.length()==0||brief.contentEquals("null")) brief = "\u0646\u0627\u0645\u06d5\u0644\u06c7\u0645";
		directorView.setText("\u0631\u06d0\u0698\u0649\u0633\u0633\u0648\u0631:" + director);
		actorView.setText("\u0631\u0648\u0644\u0644\u0627\u0631\u062f\u0627:" + actor);
		typeView.setText("\u0641\u0649\u0644\u0649\u0645 \u062a\u06c8\u0631\u0649:" + type);
		briefView.setText("\u0642\u0649\u0633\u0642\u0649\u0686\u06d5 \u0686\u06c8\u0634\u06d5\u0646\u062f\u06c8\u0631\u0649\u0644\u0649\u0634\u0649:" + brief);
	}	

}
