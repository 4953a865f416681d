/*
 * Parses one JSON object describing a movie into a MovieInfo at construction time, and getDetail
 * hands back the result. Top-level fields are copied only when their key is present, while the
 * "data" array and every field of its entries are required. parseParts builds the Channel list
 * from that array. Blank input or any exception leaves the result null, so callers must check
 * getDetail before use.
 */
package com.galnovan.json;

import com.dorrorel.videoplayer.model.Channel;
import com.dorrorel.videoplayer.model.MovieInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MovieInfoParser {

    private final String idKey;
    private final String titleKey;
    private final String trunkKey;
    private final String imgUrlKey;
    private final String introKey;
    private final String ratingKey;
    private final String durationKey;
    private final String pubtimeKey;
    private final String directorKey;
    private final String actorKey;
    private final String areaKey;
    private final String typeKey;
    private final String bdhdKey;
    private final String sitesKey;
    private final String langKey;

    /**
     * Stays null when the input is blank or any parse step throws; getDetail returns it unchanged.
     */
    private MovieInfo detail = null;

    public MovieInfoParser(String json) {
        this.idKey = "id";
        this.titleKey = "title";
        this.trunkKey = "trunk";
        this.imgUrlKey = "img_url";
        this.introKey = "intro";
        this.ratingKey = "rating";
        this.durationKey = "duration";
        this.pubtimeKey = "pubtime";
        this.directorKey = "director";
        this.actorKey = "actor";
        this.areaKey = "area";
        this.typeKey = "type";
        this.bdhdKey = "bdhd";
        this.sitesKey = "sites";
        this.langKey = "lang";

        try {
            // Blank input returns early with its own log message, before JSONObject is ever built.
            if (json == null || json.trim().length() == 0) {
                Logger.log("JieXi_VideoDetail error  json is null");
                return;
            }

            JSONObject obj = new JSONObject(json);

            // Created only after the text parses as an object.
            detail = new MovieInfo();

            // Each optional key is copied only when present, so an absent one leaves that
            // MovieInfo field unset; note the renames trunk to subtitle, img_url to poster URL and
            // type to genre.
            if (obj.has(idKey)) {
                detail.setWorkId(obj.getString(idKey));
            }
            if (obj.has(titleKey)) {
                detail.setTitle(obj.getString(titleKey));
            }
            if (obj.has(trunkKey)) {
                detail.setSubtitle(obj.getString(trunkKey));
            }

            if (obj.has(imgUrlKey)) {
                detail.setPosterUrl(obj.getString(imgUrlKey));
            }
            if (obj.has(introKey)) {
                detail.setIntro(obj.getString(introKey));
            }
            if (obj.has(ratingKey)) {
                detail.setRate(obj.getString(ratingKey));
            }

            if (obj.has(durationKey)) {
                detail.setDuration(obj.getString(durationKey));
            }
            if (obj.has(pubtimeKey)) {
                detail.setPubTime(obj.getString(pubtimeKey));
            }
            if (obj.has(directorKey)) {
                detail.setDirector(obj.getString(directorKey));
            }
            if (obj.has(actorKey)) {
                detail.setActors(obj.getString(actorKey));
            }
            if (obj.has(areaKey)) {
                detail.setArea(obj.getString(areaKey));
            }

            if (obj.has(typeKey)) {
                detail.setGenre(obj.getString(typeKey));
            }
            if (obj.has(bdhdKey)) {
                detail.setBdhd(obj.getString(bdhdKey));
            }

            if (obj.has(langKey)) {
                detail.setLanguage(obj.getString(langKey));
            }
            
            // Read by a literal key rather than one of the key fields.
            if(obj.has("hosturl")){
            	detail.setUrl(obj.getString("hosturl"));
            }

            // A missing "data" array throws and discards the whole detail
            detail.setParts(parseParts(obj));

            System.gc();

        } catch (Exception e) {
            // Any failure, including a missing "data" array or one missing part field, discards
            // every field already read.
            detail = null;
            Logger.log("JieXi_VideoDetail error:" + e);
        }

    }

    /**
     * Builds one Channel per entry of the required "data" array, in array order. Each entry must
     * carry all six keys spelled exactly as written, including "palyurl" and "ID", or getString
     * throws and the caller drops the whole detail. An empty array yields an empty list.
     */
    private static ArrayList parseParts(final JSONObject obj) throws JSONException {

        // Get the array of parts
        JSONArray array = obj.getJSONArray("data");
        // For a "data" array of three objects, count is 3 and the returned list holds three
        // Channels.
        int count = array.length();

        Logger.log("count=" + count);

        ArrayList parts = new ArrayList();
        for (int i = 0; i < count; ++i) {
            JSONObject entry = array.getJSONObject(i);

            Channel part = new Channel();
            part.setDownload(entry.getString("download"));
            part.setId(entry.getString("ID"));
            part.setPlayUrl(entry.getString("palyurl"));
            part.setMovieId(entry.getString("movieID"));
            part.setName(entry.getString("tvname"));
            part.setWorkType(entry.getString("work_type"));
            parts.add(part);
        }

        return parts;
    }

    /**
     * Returns the instance built by the constructor, or null; nothing re-parses after
     * construction.
     */
    public final MovieInfo getDetail() {
        return this.detail;
    }
}
