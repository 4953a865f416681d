/*
 * Runs the splash screen. It shows a logo image from storage when one exists and registers with
 * the Baidu push service, tagged by network type. It then posts message 1 to splashHandler after
 * splashDelay (2000 ms). Push setup sits inside a try block, so a failure there is only logged and
 * the delayed message is still sent.
 */
package com.dorrorel.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorrorel.videoplayer.push.BitmapLoader;
import com.baidu.android.pushservice.PushManager;
import com.galnovan.json.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity{
    private long splashDelay = 2000; //splash screen pause time
    private ImageView logoView;
    
    Handler splashHandler = new WelcomeUpdateHandler(this);
    /**
     * Uses galnovan/ under external storage when it is mounted, else the app's internal files
     * directory. It creates the directory if missing and returns the path of logo.PNG inside it.
     */
    private String getLogoPath()
    {
    	String path;
    	if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
    		path = android.os.Environment.getExternalStorageDirectory().toString()+"/galnovan/";
    	}else{
    		path = getApplicationContext().getFilesDir().toString()+"/";
    	}
    	System.out.println(path);
    	File f = new File(path);
    	if(!f.exists()){
    		f.mkdirs();
    	}
    	return path+"logo.PNG";
    }
    
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo);      
        logoView = (ImageView)findViewById(R.id.yurnal_logo);
        File f=new File(getLogoPath());
        // Without a logo file, the view's background is left unchanged.
        if(f.exists()){
        Drawable d = Drawable.createFromPath(getLogoPath());
        logoView.setBackgroundDrawable(d);
    	}
        
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		List<String> tags = new ArrayList<String>(); // tag list
		tags.add("galnovan");
		// Tags always include "galnovan". Wi-Fi adds "wifi", any other type adds "not_wifi" plus the
		// subtype name, and no active network adds nothing more.
		if (networkInfo != null) {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				tags.add("wifi");
			} else {
				tags.add("not_wifi");
				// getSubtypeName supplies the mobile technology name, such as LTE, as a tag.
				tags.add(networkInfo.getSubtypeName());
			}
		}
		PushManager.startWork(getApplicationContext(),
				0,
				BitmapLoader.getMetaValue(this, "api_key"));

		// Push: 设置tag
		PushManager.setTags(getApplicationContext(), tags);
        }
        catch(Exception e)
        {
        	Logger.log("init Push Error:"+e);
        }
        splashHandler.sendEmptyMessageDelayed(1, splashDelay);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value = false;
        // Back returns false without reaching super.onKeyDown; every other key takes the default
        // path.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	return false;
        }
        else{
        	value = super.onKeyDown(keyCode, event);
        }
        return value;
    } 
}
