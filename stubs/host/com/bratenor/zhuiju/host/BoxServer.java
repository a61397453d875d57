package com.bratenor.zhuiju.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Wi-Fi box: the box's HTTP API (index.php/video/..., config/..., app/guest/...)
 * on 127.0.0.1 at a free port, kept in memory. It starts from box-data.json beside this file and
 * keeps what the app sets, so the next read returns it. Point MyApp.routerBaseUrl at
 * {@link #baseUrl()}. Files it serves: episode files and play pictures under files/, and the
 * uploaded group QR image.
 *
 * The state below is public for tests to read; handlers change it while holding this object's lock.
 */
public class BoxServer {

    /** Starting data, relative to the project root (the working dir of the tests and the start). */
    public static final String DATA_FILE = "stubs/host/com/bratenor/zhuiju/host/box-data.json";

    // ---- device ----
    public String sn;
    public String mac;
    public final JsonObject sysinfo = new JsonObject();
    public final JsonObject devinfo = new JsonObject();
    /** Install steps posted to the phone's server (upgradeinfo) after sys_software_upgrade. */
    public final List<String> firmwareSteps = new ArrayList<String>();
    /** Firmware download: -1 none started, else the received percent (100 = downloaded). */
    public int firmwareReceived = -1;
    /** Port of the phone's own HTTP server that receives the upgrade steps. */
    public int phonePort = 7766;
    /** Cloud servers the box uses (sys_set_server_address). */
    public final JsonObject servers = new JsonObject();
    /** Bodies of sys_exec_cmd, recorded and never executed. */
    public final List<String> commands = new ArrayList<String>();
    /** The client parameter of each sys_app_login. */
    public final List<String> appLogins = new ArrayList<String>();
    public int reboots;
    public int shutdowns;
    public int factoryResets;
    public int logUploads;

    // ---- Wi-Fi (LAN) ----
    /** The box Wi-Fi: ssid (with the WXB_ prefix), key, mode, encryption, ht_bw. */
    public final JsonObject wlan = new JsonObject();
    public int wlanRetime;
    /** The type parameter of each set_wlan_reload. */
    public final List<String> wlanReloads = new ArrayList<String>();

    // ---- relay (STA) and WAN ----
    /** Networks the box sees: ssid, charset, encryption, signal, channel. */
    public final List<JsonObject> staScan = new ArrayList<JsonObject>();
    /** Saved relay passwords by ssid (sta_rm_db forgets one). */
    public final Map<String, String> staSaved = new LinkedHashMap<String, String>();
    /** Last set_sta_config (ssid, charset, key, encryption, channel, disabled); null when none. */
    public JsonObject sta;
    public int staRetime;
    /** Address the relay network gives the box while connected. */
    public final JsonObject staLease = new JsonObject();
    /** set_sta_auto state (on/off). */
    public String staAuto = "on";
    /** Last set_wan_config (proto dhcp, pppoe with username/password, or static with addresses). */
    public final JsonObject wanConfig = new JsonObject();
    /** Whether a cable is plugged into the WAN port. */
    public boolean wanCable;
    /** Address the wired line gives the box by DHCP or PPPoE. */
    public final JsonObject wanLease = new JsonObject();

    // ---- guest network ----
    /** status (ON/OFF), ssid, ip, needapprove, storage, welcome, network. */
    public final JsonObject guestConfig = new JsonObject();
    /** ip, mac, name, state (wait/allow/black), access {storage, network}, online. */
    public final List<JsonObject> guests = new ArrayList<JsonObject>();
    /** Group QR code: name and JPEG bytes; null when none. */
    public String qrName;
    public byte[] qrImage;

    // ---- storage, lab, battery, detection ----
    public final List<BoxStorage> storages = new ArrayList<BoxStorage>();
    /** Lab switches by module (dlna, wifi_bw); dlna is also what sys_get_dlna_status reports. */
    public final Map<String, Integer> lab = new LinkedHashMap<String, Integer>();
    public String dlnaInterface = "wan";
    /** percent, chargeFlag, chargeDischargeFlag, higTempFlag, lowChargeFlag, lowVoltageFlag, voltage, ... */
    public final JsonObject battery = new JsonObject();
    /** Result of each full-detection step (storage, ip_config, sq, up_con, net_con, bw, sock, line_type). */
    public final Map<String, Integer> detection = new LinkedHashMap<String, Integer>();
    /** The repair parameter of each repair request. */
    public final List<String> repairs = new ArrayList<String>();

    // ---- plays, episodes, downloads ----
    /** Plays the box can fetch (its copy of the cloud catalogue), by playid. */
    public final Map<Long, BoxPlay> catalog = new LinkedHashMap<Long, BoxPlay>();
    /** The box's play list (followed plays, and plays that have episodes on the box), by playid. */
    public final Map<Long, BoxPlay> plays = new LinkedHashMap<Long, BoxPlay>();
    /** Downloaded episodes. */
    public final List<BoxVideo> videos = new ArrayList<BoxVideo>();
    /** The download queue; at most one task is active. */
    public final List<BoxTask> tasks = new ArrayList<BoxTask>();
    /** Reads (all_download_status / active_task_status) an episode takes to download. */
    public int downloadSteps = 4;
    /** Size given to an added episode the catalogue does not know. */
    public long defaultFilesize = 100L * 1024 * 1024;

    private final JsonObject data;
    private final BoxHttp http;
    final BoxVideoApi videoApi = new BoxVideoApi(this);
    final BoxConfigApi configApi = new BoxConfigApi(this);

    public BoxServer() throws IOException {
        data = JsonParser.parseString(new String(readData(), BoxRequest.UTF_8)).getAsJsonObject();
        loadDevice();
        loadSettings();
        loadContent();
        http = new BoxHttp(new BoxHttp.Handler() {
            @Override
            public BoxHttp.Response handle(BoxRequest request) {
                return serve(request);
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.port() + "/";
    }

    public void stop() {
        http.stop();
    }

    /**
     * One progress step of the active download, as each all_download_status or active_task_status
     * read makes: after downloadSteps steps the episode is stored and the next task starts.
     */
    public void advanceDownloads() {
        videoApi.advanceDownloads();
    }

    // ------------------------------------------------------------------ data

    private static byte[] readData() throws IOException {
        File file = new File(DATA_FILE);
        InputStream in = file.isFile() ? new FileInputStream(file) : BoxServer.class.getResourceAsStream("box-data.json");
        if (in == null) {
            throw new IOException("box data not found: " + file.getAbsolutePath());
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void loadDevice() {
        sn = data.get("sn").getAsString();
        mac = data.get("mac").getAsString();
        copyInto(sysinfo, data.getAsJsonObject("sysinfo"));
        copyInto(devinfo, data.getAsJsonObject("devinfo"));
        for (JsonElement step : data.getAsJsonArray("firmwareSteps")) {
            firmwareSteps.add(step.getAsString());
        }
        JsonObject b = data.getAsJsonObject("battery");
        copyInto(battery, b);
        for (JsonElement s : data.getAsJsonArray("storage")) {
            JsonObject o = s.getAsJsonObject();
            BoxStorage storage = new BoxStorage();
            storage.type = o.get("type").getAsString();
            storage.name = o.get("name").getAsString();
            storage.state = o.get("state").getAsString();
            storage.size = o.get("size").getAsLong();
            storage.used = o.get("used").getAsLong();
            storages.add(storage);
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("detection").entrySet()) {
            detection.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    /** The settings a factory reset brings back. */
    void loadSettings() {
        copyInto(servers, data.getAsJsonObject("servers"));
        copyInto(wlan, data.getAsJsonObject("wlan"));
        wlanRetime = data.get("wlanRetime").getAsInt();
        staScan.clear();
        for (JsonElement e : data.getAsJsonArray("staScan")) {
            staScan.add(e.getAsJsonObject().deepCopy());
        }
        staSaved.clear();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("staSaved").entrySet()) {
            staSaved.put(e.getKey(), e.getValue().getAsString());
        }
        sta = data.has("sta") ? data.getAsJsonObject("sta").deepCopy() : null;
        staRetime = data.get("staRetime").getAsInt();
        copyInto(staLease, data.getAsJsonObject("staLease"));
        staAuto = "on";
        copyInto(wanConfig, data.getAsJsonObject("wanConfig"));
        wanCable = data.get("wanCable").getAsBoolean();
        copyInto(wanLease, data.getAsJsonObject("wanLease"));
        copyInto(guestConfig, data.getAsJsonObject("guestConfig"));
        guests.clear();
        for (JsonElement e : data.getAsJsonArray("guests")) {
            guests.add(e.getAsJsonObject().deepCopy());
        }
        qrName = null;
        qrImage = null;
        lab.clear();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("lab").entrySet()) {
            lab.put(e.getKey(), e.getValue().getAsInt());
        }
        dlnaInterface = data.get("dlnaInterface").getAsString();
    }

    private void loadContent() {
        downloadSteps = data.get("downloadSteps").getAsInt();
        defaultFilesize = data.get("defaultFilesize").getAsLong();
        for (JsonElement e : data.getAsJsonArray("catalog")) {
            JsonObject o = e.getAsJsonObject();
            BoxPlay play = new BoxPlay();
            play.playid = o.get("playid").getAsLong();
            play.name = o.get("name").getAsString();
            play.alias = o.get("alias").getAsString();
            play.playactor = o.get("playactor").getAsString();
            play.director = o.get("director").getAsString();
            play.area = o.get("area").getAsString();
            play.introduction = o.get("introduction").getAsString();
            play.categoryid = o.get("categoryid").getAsInt();
            play.updatecount = o.get("updatecount").getAsInt();
            play.totalcount = o.get("totalcount").getAsInt();
            for (JsonElement v : o.getAsJsonArray("episodes")) {
                JsonObject vo = v.getAsJsonObject();
                BoxEpisode episode = new BoxEpisode();
                episode.videoid = vo.get("videoid").getAsLong();
                episode.name = vo.get("name").getAsString();
                episode.videoseq = vo.get("videoseq").getAsInt();
                episode.filesize = vo.get("filesize").getAsLong();
                episode.duration = vo.get("duration").getAsLong();
                play.episodes.add(episode);
            }
            catalog.put(play.playid, play);
        }
        for (JsonElement e : data.getAsJsonArray("follows")) {
            videoApi.playFor(e.getAsLong()).istake = 1;
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            BoxVideo video = videoApi.newVideo(o.get("playid").getAsLong(), o.get("videoid").getAsLong());
            video.watched = o.get("watched").getAsBoolean();
            videos.add(video);
        }
        for (JsonElement e : data.getAsJsonArray("downloads")) {
            JsonObject o = e.getAsJsonObject();
            BoxTask task = videoApi.newTask(o.get("playid").getAsLong(), o.get("videoid").getAsLong());
            task.state = o.get("state").getAsString();
            tasks.add(task);
        }
        videoApi.schedule();
    }

    static void copyInto(JsonObject target, JsonObject source) {
        for (String key : new ArrayList<String>(target.keySet())) {
            target.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : source.entrySet()) {
            target.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    // ------------------------------------------------------------------ replies

    static String ok(JsonElement data) {
        return reply("OK", "", data);
    }

    static String ok() {
        return ok(new JsonObject());
    }

    static String fail(String code, String info) {
        return reply(code, info, new JsonObject());
    }

    static String reply(String code, String info, JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("errorcode", code);
        status.addProperty("errorinfo", info);
        status.addProperty("errinfo", info);
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.add("data", data);
        return root.toString();
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
        }
        return array;
    }

    // ------------------------------------------------------------------ HTTP

    private BoxHttp.Response serve(BoxRequest request) {
        String target = request.target;
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', "http://".length());
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        String path = (question < 0 ? target : target.substring(0, question)).replaceAll("/+", "/");
        BoxRequest.parseForm(question < 0 ? null : target.substring(question + 1), request.params);
        if (request.contentType.startsWith("application/x-www-form-urlencoded")) {
            BoxRequest.parseForm(new String(request.body, BoxRequest.LATIN_1), request.params);
        }
        if (path.startsWith("/files/")) {
            return serveFile(path.substring("/files/".length()));
        }
        String body = null;
        if (path.startsWith("/index.php/")) {
            request.route = path.substring("/index.php/".length()).replaceAll("/$", "");
            synchronized (this) {
                body = videoApi.handle(request);
                if (body == null) {
                    body = configApi.handle(request);
                }
            }
        }
        if (body == null) {
            return new BoxHttp.Response(404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(BoxRequest.UTF_8));
        }
        return new BoxHttp.Response(200, "application/json; charset=UTF-8", body.getBytes(BoxRequest.UTF_8));
    }

    /** The address the client used to reach the box, ending in '/'. */
    String baseUrlFor(BoxRequest request) {
        return request.host == null ? baseUrl() : "http://" + request.host + "/";
    }

    private synchronized BoxHttp.Response serveFile(String name) {
        if (name.startsWith("video/") && name.endsWith(".mp4")) {
            String[] ids = name.substring("video/".length(), name.length() - ".mp4".length()).split("/");
            if (ids.length == 2 && videoApi.findVideo(parseLong(ids[0]), parseLong(ids[1])) != null) {
                return new BoxHttp.Response(200, "video/mp4", EPISODE_FILE);
            }
        } else if (name.startsWith("pic/") && name.endsWith(".png")) {
            return new BoxHttp.Response(200, "image/png", PICTURE);
        } else if (name.startsWith("qr/") && qrImage != null) {
            return new BoxHttp.Response(200, "image/jpeg", qrImage);
        }
        return new BoxHttp.Response(404, "text/plain", "not found".getBytes(BoxRequest.UTF_8));
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The stored episode files are all this one tiny MP4 header (an ftyp box). */
    static final byte[] EPISODE_FILE = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** Play pictures: a 1x1 grey PNG. */
    static final byte[] PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");
}
