/*
 * Thread that fetches a URL with HttpUtil.httpGet and reports back through a Handler. On success
 * it sends what 100 with the response text in obj. It sends an empty what -100 message for a null
 * or empty URL, an empty response, or any exception.
 */
package com.dorrorel.net;

import android.os.Handler;
import android.os.Message;

public final class HttpRequestThread extends Thread {
	Handler handler;
	String  url = "";

	public HttpRequestThread(String url, Handler handler) {
		this.handler = handler;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			if (url == null || url.length() == 0) {
				handler.sendEmptyMessage(-100);
				return;
			}
			
			String result = HttpUtil.httpGet(url);

			if(result != null && result.length() > 0) {
			 Message msg = new Message();
			 msg.obj = result;
			 msg.what = 100;
			 handler.sendMessage(msg);
			}else{
				handler.sendEmptyMessage(-100);
			}

			System.gc();

		} catch (Exception e) {
			System.out.println("QingQiuZhuCe_Denglu Error:" + e);
			handler.sendEmptyMessage(-100);
		}
	}
}
