/*
 * Plain data holder for an album's details, all kept as strings, with one getter and one setter
 * per field. Nothing is checked or converted, so values stay null until set and come back exactly
 * as stored.
 */
package com.dorrorel.music;

public class MusicAlbum {

	/**
	 * Each getter returns whatever was last set, including null or an empty string.
	 */
	private String cdid;
	private String pic;
	private String cdName;
	/**
	 * Values that look numeric, such as count, rating and pubtime, are kept as raw text, so
	 * parsing them and handling parse failures is left to the caller.
	 */
	private String count;
	private String intro;
	private String lang;
	private String pubtime;
	private String rating;
	private String area;

	/**
	 * The work_type and work_url pair uses the same field names as in MusicGuangGao.
	 */
	private String work_type;
	private String work_url;

	public String getArea() {
		return area;
	}

	public String getCdName() {
		return cdName;
	}

	public String getCdid() {
		return cdid;
	}

	public String getCount() {
		return count;
	}

	public String getIntro() {
		return intro;
	}

	public String getLang() {
		return lang;
	}

	public String getPic() {
		return pic;
	}

	public String getPubtime() {
		return pubtime;
	}

	public String getRating() {
		return rating;
	}

	public String getWork_type() {
		return work_type;
	}

	public String getWork_url() {
		return work_url;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCdName(String cdName) {
		this.cdName = cdName;
	}

	public void setCdid(String cdid) {
		this.cdid = cdid;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setWork_type(String work_type) {
		this.work_type = work_type;
	}

	public void setWork_url(String work_url) {
		this.work_url = work_url;
	}

}
