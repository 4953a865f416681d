/*
 * Feeds each JSON parser a small hand-written document and checks which model getter ends up
 * holding which field. It then feeds a broken or incomplete document and checks for null or an
 * error status. Every document uses single quotes, so the parsers must accept single-quoted
 * strings. Parsers are built straight from the string and read back through getters, or through
 * public fields for SearchPage. The tests pin which getter carries which JSON field, whatever the
 * getter's name.
 */
package com.galnovan.json;

import static org.junit.Assert.*;

import com.dorrorel.videoplayer.model.Catalog;
import com.dorrorel.videoplayer.model.Channel;
import com.dorrorel.videoplayer.model.ItemGroup;
import com.dorrorel.videoplayer.model.Lesson;
import com.dorrorel.videoplayer.model.Link;
import com.dorrorel.videoplayer.model.MovieDetail;
import com.dorrorel.videoplayer.model.MovieInfo;
import com.dorrorel.videoplayer.model.Pair;
import com.dorrorel.videoplayer.model.Playlist;
import com.dorrorel.videoplayer.model.Slot;
import com.dorrorel.videoplayer.model.Subscription;
import com.dorrorel.videoplayer.model.VideoInfo;
import com.dorrorel.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each parser fills the models that the screens then read through their getters. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	private static String item(String name, String tag, String type) {
		return "{'name':'" + name + "','tag':'" + tag + "','type':'" + type + "','base_url':'http://h/" + tag
				+ "','extra':'','filter':'http://h/f','home_icon':'','nav_ico':'http://h/i.png','support':'1'}";
	}

	@Test
	public void menuConfigGroupsItemsAndReadsVersion() {
		MenuConfig mc = new MenuConfig("{'items':[" + item("Home", "home", "Bashlash_home") + ","
				+ item("Films", "movie", "channel_video") + "," + item("Songs", "music", "channel_short")
				+ "],'version':{'des':'notes','url':'http://h/app.apk','vername':'2.0','vercode':7}}");
		// Three items give four entries. Home is at 0, an extra entry at 1 is watched and has a
		// category, and Films and Songs follow at 2 and 3.
		ArrayList items = mc.getItems();
		assertEquals(4, items.size());
		assertFalse(((VideoItem) items.get(0)).isWatched());
		VideoItem header = (VideoItem) items.get(1);
		assertTrue(header.isWatched());
		assertNotNull(header.getCategory());
		VideoItem films = (VideoItem) items.get(2);
		// For a menu item, getAuthor holds the tag, getDate the type, getDuration the base_url and
		// getViews the filter.
		assertEquals("movie", films.getAuthor());
		assertEquals("channel_video", films.getDate());
		assertEquals("http://h/movie", films.getDuration());
		assertEquals("http://h/f", films.getViews());
		assertEquals("channel_short", ((VideoItem) items.get(3)).getDate());
		// The version block maps vercode to getCode, des to getName and url to getDescription.
		Lesson v = mc.getVersion();
		assertEquals(7, v.getCode());
		assertEquals("notes", v.getName());
		assertEquals("http://h/app.apk", v.getDescription());
		// a type without "_" after the prefix changed drops the whole menu
		assertNull(new MenuConfig("{'items':[" + item("X", "x", "other") + "]}").getItems());
		// Input that is not JSON yields null items rather than an exception.
		assertNull(new MenuConfig(" ").getItems());
	}

	@Test
	public void sliceMenuFillsSectionsAndDropsAllOnABadEntry() {
		String hot = "{'title':'T','duration':'12:00','img_url':'http://h/p.jpg','label':'','updatelable':'u','url':'w',"
				+ "'works_id':'42','works_type':'video','tag':'movie','hosturl':'http://h/d.php','movieid':'9'}";
		// A slice keeps its name, tag and type under getName, getDescription and getId.
		ArrayList slices = new SliceMenu("{'slices':[{'name':'New','tag':'movie','type':'slide','hot':[" + hot + "]}]}").getSlices();
		Playlist p = (Playlist) slices.get(0);
		assertEquals("New", p.getName());
		assertEquals("movie", p.getDescription());
		assertEquals("slide", p.getId());
		// Each hot entry maps img_url to getType, duration to getPicUrl, works_id to getId, tag to
		// getPubDate, hosturl to getSummary and movieid to getLanguage.
		MovieDetail d = (MovieDetail) p.getItems().get(0);
		assertEquals("http://h/p.jpg", d.getType());
		assertEquals("12:00", d.getPicUrl());
		assertEquals("42", d.getId());
		assertEquals("movie", d.getPubDate());
		assertEquals("http://h/d.php", d.getSummary());
		assertEquals("9", d.getLanguage());
		// A hot entry that lacks its other fields discards every slice, not just its own.
		assertNull(new SliceMenu("{'slices':[{'name':'N','tag':'t','type':'x','hot':[{'title':'T'}]}]}").getSlices());
	}

	@Test
	public void filterGridFillsConditionsAndOrders() {
		FilterGrid g = new FilterGrid("{'conds':[{'name':'Year','field':'year','values':[{'title':'2014','term':'t','ID':'14'},"
				+ "{'title':'2013','term':'t','ID':'13'}]}],'orders':[{'name':'Hot','field':'hot'}]}");
		// getName holds the field key, not the display name "Year". The value titles go to
		// getSubItems and each ID goes to a Slot's getIcon, both in input order.
		Catalog c = (Catalog) g.getConditions().get(0);
		assertEquals("year", c.getName());
		assertEquals("2013", c.getSubItems().get(1));
		assertEquals("13", ((Slot) c.getItems().get(1)).getIcon());
		// An order keeps its name, and its field under getUrl.
		Link o = (Link) g.getOrders().get(0);
		assertEquals("Hot", o.getName());
		assertEquals("hot", o.getUrl());
		// orders are required: without them the conditions are dropped too
		assertNull(new FilterGrid("{'conds':[]}").getConditions());
	}

	@Test
	public void videoListDataReadsBothFormats() {
		// One list body is reused under different keys, so the three parses can be compared.
		String list = "{'video_num':'1','beg':'0','end':'18','url':'http://h/d.php','videos':[{'title':'A','ID':'5','img_url':'http://h/a.jpg'}]}";
		String conds = "'cur_conds':[{'key':'year','value':'14'}]";
		// The second argument is the channel type; for channel_video the list is read from
		// video_list.
		VideoListData v = new VideoListData("{'video_list':" + list + "," + conds + "}", "channel_video");
		assertEquals("18", v.getEnd());
		assertEquals("http://h/d.php", v.getUrl());
		// cur_conds becomes a map from each entry's key to its value.
		assertEquals("14", v.getCurConds().get("year"));
		VideoListData.VideoItem a = (VideoListData.VideoItem) v.getVideos().get(0);
		assertEquals("A", a.getTitle());
		assertEquals("5", a.getId());
		assertEquals("http://h/a.jpg", a.getImgUrl());
		// other channel types take the key of the root beside cur_conds, whatever its name or place
		assertEquals(1, new VideoListData("{'short_list':" + list + "," + conds + "}", "channel_short").getVideos().size());
		// Placing cur_conds first shows that the list key is found by exclusion, not by position.
		assertEquals(1, new VideoListData("{" + conds + ",'short_list':" + list + "}", "channel_short").getVideos().size());
	}

	@Test
	public void searchPageReadsItemsOnlyForResult0000() {
		SearchPage p = new SearchPage("{'result':'0000','pagedata':{'total_page':2,'total_num':11},"
				+ "'data':[{'id':'1','title':'A','img':'i','tag':'movie','url':'http://h/d.php'}]}");
		// status is 0 for result "0000" with complete items, and totalPage is read from pagedata.
		assertEquals(0, p.status);
		assertEquals(2, p.totalPage);
		// Items are HashMaps keyed by the JSON field names.
		assertEquals("movie", ((HashMap) p.items.get(0)).get("tag"));
		// Any other result code gives -100.
		assertEquals(-100, new SearchPage("{'result':'0001'}").status);
		// So does "0000" when an item carries only its id.
		assertEquals(-100, new SearchPage("{'result':'0000','pagedata':{'total_page':1,'total_num':1},'data':[{'id':'1'}]}").status);
	}

	@Test
	public void episodePageParserFillsEpisodePage() {
		// count is read as a number into getCount, and each data entry becomes a Subscription.
		ItemGroup g = new EpisodePageParser("{'id':'7','count':75,'data':[{'title':'Episode 1','ID':'701','episode':'1'}]}").getInfo();
		assertEquals(75, g.getCount());
		Subscription s = (Subscription) g.getItems().get(0);
		assertEquals("Episode 1", s.getTitle());
		assertEquals("701", s.getId());
		// Malformed JSON yields null, not an exception.
		assertNull(new EpisodePageParser("[").getInfo());
	}

	@Test
	public void videoDetailParserFillsSeriesDetail() {
		VideoInfo d = new VideoDetailParser("{'title':'S','img_url':'http://h/s.jpg','rating':'8.1','pubtime':'2014',"
				+ "'lang':'uy','max_episode':'40','season_no':'2',"
				+ "'hosturl':'http://h/play.php','data':[{'ID':'s1','title':'One'},{'ID':'s2','title':'Two'}]}").getDetail();
		assertEquals("S", d.getTitle());
		assertEquals("http://h/s.jpg", d.getPosterUrl());
		assertEquals("8.1", d.getRate());
		assertEquals("2014", d.getPubTime());
		assertEquals("uy", d.getLanguage());
		assertEquals("http://h/play.php", d.getUrl());
		assertEquals(2, d.getSeasonCount());
		// seasons come last first
		assertEquals("s2", ((Pair) d.getSeasons().get(0)).getKey());
		assertEquals("One", ((Pair) d.getSeasons().get(1)).getValue());
		// A season entry without a title makes the whole detail null.
		assertNull(new VideoDetailParser("{'title':'S','data':[{'ID':'s1'}]}").getDetail());
	}

	@Test
	public void movieInfoParserFillsMovieDetail() {
		MovieInfo m = new MovieInfoParser("{'title':'M','img_url':'http://h/m.jpg','rating':'7.5','pubtime':'2013',"
				+ "'lang':'uy','hosturl':'http://h/play.php',"
				+ "'data':[{'download':'','ID':'p1','palyurl':'','movieID':'','tvname':'Part 1','work_type':'movie'}]}").getDetail();
		assertEquals("http://h/m.jpg", m.getPosterUrl());
		assertEquals("7.5", m.getRate());
		assertEquals("2013", m.getPubTime());
		assertEquals("uy", m.getLanguage());
		assertEquals("http://h/play.php", m.getUrl());
		// Each data entry becomes a Channel, with ID under getId and tvname under getName.
		Channel part = (Channel) m.getParts().get(0);
		assertEquals("p1", part.getId());
		assertEquals("Part 1", part.getName());
		// the parts list is required
		assertNull(new MovieInfoParser("{'title':'M'}").getDetail());
	}
}
