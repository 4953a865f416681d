/*
 * Background worker that runs one clean-up pass over a list of DownloadInfo items. For each item
 * it removes the matching task from MainService's tasks map and pauses it. It then deletes the
 * whole folder that holds the item's file. The tasks map is shared with MainService,
 * ServiceHandler and ServiceReceiver, and this thread removes entries from it off the main thread.
 */
package com.dorrorel.down;

import com.dorrorel.down.download.DownloadInfo;
import com.dorrorel.down.worker.DownloadTask;
import com.galnovan.json.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

 final class CacheCleanThread extends Thread{
    private ArrayList tasks;
    final MainService service;
    public CacheCleanThread(MainService s, ArrayList list1){
        super();
        service = s;
        this.tasks = list1;
    }
    /**
     * Deletes depth-first: children go before their directory, because File.delete only removes an
     * empty directory.
     */
    private void deleteRecursive(File file) {
	        if (file.exists()) {
		            if (file.isFile()) {
		                file.delete();
		            } else if (file.isDirectory()) {
		                File[] files = file.listFiles();
		                for (int i = 0; i < files.length; i++) {
		                    deleteRecursive(files[i]);
		                }
		            }
		            Logger.log("存在"+file.toString()); 
		            // Removes the file itself, or the directory once the loop above has emptied
		            // it.
		            file.delete();
		        } else {
		        	Logger.log("不存在"+file.toString()); 
		        }
		
			}
    @Override
	public final void run() {

		for(Iterator it = tasks.iterator(); it.hasNext();){
            DownloadInfo info = (DownloadInfo) it.next();
            // The task is taken out of the map before it is paused, so a later message for this
            // work finds no entry.
            DownloadTask task = (DownloadTask) service.tasks.remove(info.getWorkId());
			if (task != null) {
				task.pause();
			}
            String filePath = info.getHostUrl();// 首先获取文件的完整路径
            // For example, a value ending in /galnovan/video/42/42.m3u8 gives the folder
            // /galnovan/video/42, so the work's whole folder is deleted.
            String folder = filePath.substring(0, filePath.lastIndexOf("/"));//并获取到这个文件的路径
            File file = new File(folder);
            this.deleteRecursive(file);
		 }
		
	
	}
	
}
