/*
 * Checks JsonBeanParser against real replies and against hand-written JSON for edge cases. The
 * real replies are fetched over HTTP from the box at MyApp.routerBaseUrl and from the cloud that
 * Servers.start runs. setUp registers a fixed token with the cloud. The helper get reads a whole
 * reply into a JSONObject. box prefixes the video API path, and cloud adds the token to a request
 * object and sends it as the URL-encoded data parameter. Box replies carry paths relative to the
 * box, so several tests check that the parser prefixes them with the box address.
 */
package com.bratenor.zhuiju.activity.follow.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.bean.FirmInfoBean;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.host.CloudAccount;
import com.bratenor.zhuiju.host.CloudCatalogue;
import com.bratenor.zhuiju.host.Servers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JsonBeanParser on the stand-in box's and the cloud replacement's replies. */
@RunWith(RobolectricTestRunner.class)
public class JsonBeanParserTest {

    private static final String TOKEN = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef01234567";

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // The token is mapped to the serial that PageFragmentNewTest stores as the box SN, so the
        // cloud accepts the requests below.
        Servers.cloud.tokens.put(TOKEN, "22012344321");
    }

    private static JSONObject get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // For an error status getInputStream throws, which fails the test at the request rather
        // than later in the parser.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; each chunk is appended
        // whole.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is decoded only after it has been fully read, so a multibyte UTF-8 character
        // split across two reads still decodes correctly.
        return new JSONObject(out.toString("UTF-8"));
    }

    private static JSONObject box(String path) throws Exception {
        return get(MyApp.routerBaseUrl + "index.php/video/video/" + path);
    }

    private static JSONObject cloud(String request) throws Exception {
        // Each cloud request gets the token; for example {"opcode":100002,...} is sent with an
        // added "token" member.
        JSONObject data = new JSONObject(request).put("token", TOKEN);
        return get(Servers.cloud.baseUrl() + "/vfs/servlet/AppReqServlet?data=" + URLEncoder.encode(data.toString(), "UTF-8"));
    }

    @Test
    public void boxPlayPicturesGetTheBoxAddress() throws Exception {
        // Subscribing first ensures play_list has at least one entry, so getJSONObject(0) below
        // has a row to read.
        box("play_subscribe?playlistid=1001");
        JSONArray playlist = box("play_list").getJSONObject("data").getJSONArray("playlist");
        List<PlayBean> plays = JsonBeanParser.parsePlayItems(playlist);
        assertEquals(playlist.length(), plays.size());
        assertEquals(MyApp.routerBaseUrl + playlist.getJSONObject(0).getString("pic"), plays.get(0).getPic());
    }

    @Test
    public void boxPlayWithUnwatchedEpisodesIsNew() throws Exception {
        // Play 5 has watched 1 of 2 episodes and counts as new; play 6 has watched 2 of 2 and does
        // not.
        List<PlayBean> plays = JsonBeanParser.parsePlayItems(new JSONArray(
                "[{\"playid\":5,\"watched\":1,\"videocnt\":2},{\"playid\":6,\"watched\":2,\"videocnt\":2}]"));
        assertTrue(plays.get(0).isNewed());
        assertFalse(plays.get(1).isNewed());
    }

    @Test
    public void boxPlayOneIsLeftOut() throws Exception {
        // The entry with playid 1 is dropped and only play 7 comes back, so the list size goes
        // from 2 to 1.
        List<PlayBean> plays = JsonBeanParser.parsePlayItems(new JSONArray("[{\"playid\":1},{\"playid\":7}]"));
        assertEquals(1, plays.size());
        assertEquals(7, plays.get(0).getPlayid());
    }

    @Test
    public void boxEpisodeFilesGetTheBoxAddress() throws Exception {
        // The relative file path gets the box address in front, and a numeric watched of 1 reads
        // as true.
        VideoBean video = JsonBeanParser.parseVideos(new JSONArray(
                "[{\"videoid\":100101,\"watched\":1,\"state\":\"complete\",\"file\":\"files/video/1001/100101.mp4\"}]")).get(0);
        assertEquals(MyApp.routerBaseUrl + "files/video/1001/100101.mp4", video.getFile());
        assertTrue(video.isWatched());
    }

    @Test
    public void boxEpisodeWatchedMayBeBoolean() throws Exception {
        // watched may also come as a JSON boolean, and the parser maps it straight through.
        List<VideoBean> videos = JsonBeanParser.parseVideos(new JSONArray("[{\"watched\":true},{\"watched\":false}]"));
        assertTrue(videos.get(0).isWatched());
        assertFalse(videos.get(1).isWatched());
    }

    @Test
    public void boxDownloadProgressIsPercentOfTotal() throws Exception {
        // The percentage is complete over total: 512 / 2048 gives 25.
        List<DownloadVideoBean> list = JsonBeanParser.parseDownloadVideos(new JSONArray(
                "[{\"playid\":2,\"videoid\":3,\"pic\":\"files/pic/2.png\",\"progress\":{\"total\":2048,\"complete\":512}}]"));
        assertEquals(25, list.get(0).getDownloadpercent());
        assertEquals(MyApp.routerBaseUrl + "files/pic/2.png", list.get(0).getPic());
    }

    @Test
    public void cloudPlaysCarryCategoryAndFollowedFlag() throws Exception {
        CloudCatalogue.Play first = Servers.cloud.catalogue.playsOf(1).get(0);
        // A fresh set replaces any follows left under this token, so only the first play of
        // category 1 is followed.
        Servers.cloud.follows.put(TOKEN, new HashSet<Long>());
        Servers.cloud.follows.get(TOKEN).add(first.playlistid);
        // A page of two rows is asked for, so the second row exists and, being unfollowed, must
        // parse with the flag off.
        JSONArray rows = cloud("{\"opcode\":100001,\"category\":1,\"pagecount\":2,\"pagenum\":1}").getJSONArray("rows");
        List<PlayBean> plays = JsonBeanParser.parsePlayBeans(rows);
        assertEquals(first.playlistid, plays.get(0).getPlayid());
        assertEquals(first.categoryId(), plays.get(0).getCategoryId());
        assertTrue(plays.get(0).isIssubscibe());
        assertFalse(plays.get(1).isIssubscibe());
    }

    @Test
    public void playWithoutCategoryGetsMinusOne() throws Exception {
        // With no category field in the row, the parser uses -1.
        assertEquals(-1, JsonBeanParser.parsePlayBean(new JSONObject("{\"playlistid\":3}")).getCategoryId());
    }

    @Test
    public void cloudEpisodesCarryIdsAndUrls() throws Exception {
        CloudCatalogue.Play play = Servers.cloud.catalogue.plays.get(0);
        JSONArray rows = cloud("{\"opcode\":100002,\"playlistid\":" + play.playlistid + "}").getJSONArray("rows");
        OnlineVideoBean video = JsonBeanParser.parseOnlineVideos(rows).get(0);
        assertEquals(rows.getJSONObject(0).getLong("videoid"), video.getVideoid());
        assertEquals(rows.getJSONObject(0).getString("url"), video.getFile());
        // The first episode row of the play carries sequence number 1.
        assertEquals(1, video.getVideoseq());
    }

    @Test
    public void cloudTopicsCarryTheirPlays() throws Exception {
        JSONArray rows = cloud("{\"opcode\":100023,\"type\":0,\"pagecount\":10,\"pagenum\":1}").getJSONArray("rows");
        List<HotBean> topics = JsonBeanParser.parseSpecialTopics(rows);
        assertEquals(rows.length(), topics.size());
        JSONObject play = rows.getJSONObject(0).getJSONArray("playlistArray").getJSONObject(0);
        assertEquals(play.getString("playlistname"), topics.get(0).getPlayList().get(0).getName());
    }

    @Test
    public void topicMissingRequiredFieldIsSkipped() throws Exception {
        // The first topic lacks the date field and is skipped, so only specialid 2 is returned.
        List<HotBean> topics = JsonBeanParser.parseSpecialTopics(new JSONArray(
                "[{\"specialid\":1,\"playlistArray\":[]},{\"specialid\":2,\"date\":\"2016-09-01\",\"playlistArray\":[]}]"));
        assertEquals(1, topics.size());
        assertEquals(2, topics.get(0).getSpecialid());
    }

    @Test
    public void signedInUserGetsPaidAliasesAndFreePackage() throws Exception {
        // The account holds only package 604; the parsed counts must also hold 505 alongside it.
        CloudAccount account = new CloudAccount("20001", "13900000000", "secret88");
        account.packageIds.add("604");
        FirmInfoBean user = JsonBeanParser.parseUserInfo(new JSONObject(account.row().toString()));
        assertTrue(user.getExtras().getCounts().containsKey("604"));
        assertTrue(user.getExtras().getCounts().containsKey("505"));
        assertEquals("20001", user.getUid());
    }

    @Test
    public void userWithoutPackageIsNotParsed() throws Exception {
        // A row with no package information makes parseUserInfo return null instead of a user.
        assertNull(JsonBeanParser.parseUserInfo(new JSONObject("{\"uid\":\"1\",\"phone\":\"138\"}")));
    }
}
