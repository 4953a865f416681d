/*
 * Holds an image reference plus a work_type and work_url pair. The three-argument constructor sets
 * all three, while the no-argument constructor leaves them null for the setters to fill in later.
 */
package com.dorrorel.music;

public class MusicGuangGao {

	public MusicGuangGao(String img, String work_type,String work_url) {
		this.img = img;
		this.work_type = work_type;
		this.work_url = work_url;
	}
	
	public MusicGuangGao(){
		
	}
	
	private String img;
	private String work_type;
	private String work_url;
	
	public String getImg() {
		return img;
	}
	public String getWork_type() {
		return work_type;
	}
	public String getWork_url() {
		return work_url;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}
	public void setWork_url(String work_url) {
		this.work_url = work_url;
	}
	
	
}
