package com.bratenor.zhuiju.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Wi-Fi box: index.php/config/lan, config/wan, config/sys, config/detection and
 * app/guest. Called with the BoxServer lock held.
 */
class BoxConfigApi {

    /**
     * The key the app's SnResponseCallback passes to CryptoUtils.decrypt for sys_get_sn's pwd
     * (AES/ECB/PKCS5Padding over the key's UTF-8 bytes, Base64 text).
     */
    static final String SN_PWD_KEY = "AES_KEY_16_BYTES";

    private final BoxServer box;

    BoxConfigApi(BoxServer box) {
        this.box = box;
    }

    /** The reply body, or null when the route is not one of these. */
    String handle(BoxRequest request) {
        String route = request.route;
        int slash = route.lastIndexOf('/');
        String group = slash < 0 ? "" : route.substring(0, slash);
        String name = route.substring(slash + 1);
        if ("config/lan".equals(group)) {
            return lan(name, request);
        } else if ("config/wan".equals(group)) {
            return wan(name, request);
        } else if ("config/sys".equals(group)) {
            return sys(name, request);
        } else if ("app/guest".equals(group)) {
            return guest(name, request);
        } else if ("config/detection".equals(group)) {
            return detection(name, request);
        }
        return null;
    }

    // ------------------------------------------------------------------ Wi-Fi

    private String lan(String name, BoxRequest request) {
        if ("get_wlan_config".equals(name)) {
            if (!"wlan".equals(request.param("index"))) {
                return BoxServer.fail("Error", "index error");
            }
            return BoxServer.ok(box.wlan.deepCopy());
        } else if ("set_wlan_config".equals(name)) {
            if (!"wlan".equals(request.param("index"))) {
                return BoxServer.fail("Error", "index error");
            }
            JsonObject body = request.json();
            for (String key : new String[] {"ssid", "key", "mode", "encryption", "ht_bw"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    box.wlan.add(key, body.get(key).deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("retime", box.wlanRetime);
            return BoxServer.ok(data);
        } else if ("set_wlan_reload".equals(name)) {
            box.wlanReloads.add(request.param("type"));
            return BoxServer.ok();
        }
        return null;
    }

    // ------------------------------------------------------------------ WAN and relay

    /** Whether the relay is configured and on, and its network is in range. */
    boolean staConnected() {
        return box.sta != null && !"1".equals(str(box.sta, "disabled")) && scanEntry(str(box.sta, "ssid")) != null;
    }

    boolean wanConnected() {
        if (!box.wanCable) {
            return false;
        }
        String proto = str(box.wanConfig, "proto");
        if ("pppoe".equals(proto)) {
            return !str(box.wanConfig, "username").isEmpty();
        }
        if ("static".equals(proto)) {
            return !str(box.wanConfig, "ipaddr").isEmpty();
        }
        return true;
    }

    private JsonObject scanEntry(String ssid) {
        for (JsonObject entry : box.staScan) {
            if (ssid.equals(str(entry, "ssid"))) {
                return entry;
            }
        }
        return null;
    }

    private String wan(String name, BoxRequest request) {
        if ("get_internet_status".equals(name)) {
            JsonObject data = new JsonObject();
            boolean wan = wanConnected();
            boolean sta = staConnected();
            data.addProperty("state", wan || sta ? "up" : "down");
            data.addProperty("route", wan ? "wan" : (sta ? "sta" : ""));
            return BoxServer.ok(data);
        } else if ("get_wan_status".equals(name)) {
            JsonObject data = new JsonObject();
            data.add("wan", wanStatus());
            data.add("sta", staWanStatus());
            return BoxServer.ok(data);
        } else if ("get_wan_config".equals(name)) {
            return BoxServer.ok(box.wanConfig.deepCopy());
        } else if ("set_wan_config".equals(name)) {
            JsonObject body = request.json();
            String proto = str(body, "proto");
            if (!"dhcp".equals(proto) && !"pppoe".equals(proto) && !"static".equals(proto)) {
                return BoxServer.fail("Error", "proto error");
            }
            BoxServer.copyInto(box.wanConfig, body);
            return BoxServer.ok();
        } else if ("get_wan_type".equals(name)) {
            JsonObject data = new JsonObject();
            data.addProperty("proto", str(box.wanConfig, "proto"));
            return BoxServer.ok(data);
        } else if ("get_sta_status".equals(name)) {
            return BoxServer.ok(staStatus());
        } else if ("get_sta_list".equals(name)) {
            JsonArray list = new JsonArray();
            for (JsonObject entry : box.staScan) {
                JsonObject o = entry.deepCopy();
                String saved = box.staSaved.get(str(entry, "ssid"));
                o.addProperty("key", saved == null ? "" : saved);
                list.add(o);
            }
            return BoxServer.ok(list);
        } else if ("set_sta_config".equals(name)) {
            JsonObject body = request.json();
            String ssid = str(body, "ssid");
            boolean disable = "1".equals(str(body, "disabled"));
            if (disable) {
                if (box.sta != null) {
                    box.sta.addProperty("disabled", "1");
                }
            } else {
                if (ssid.isEmpty()) {
                    return BoxServer.fail("Error", "ssid error");
                }
                box.sta = body.deepCopy();
                box.sta.addProperty("disabled", "0");
                box.staSaved.put(ssid, str(body, "key"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("retime", box.staRetime);
            return BoxServer.ok(data);
        } else if ("get_sta_config".equals(name)) {
            return BoxServer.ok(box.sta == null ? new JsonObject() : box.sta.deepCopy());
        } else if ("sta_rm_db".equals(name)) {
            String ssid = str(request.json(), "ssid");
            box.staSaved.remove(ssid);
            if (box.sta != null && ssid.equals(str(box.sta, "ssid"))) {
                box.sta = null;
            }
            return BoxServer.ok();
        } else if ("set_sta_auto".equals(name)) {
            box.staAuto = request.param("state");
            return BoxServer.ok();
        }
        return null;
    }

    private JsonObject wanStatus() {
        boolean up = wanConnected();
        String proto = str(box.wanConfig, "proto");
        JsonObject o = new JsonObject();
        o.addProperty("exist", "yes");
        o.addProperty("proto", proto);
        o.addProperty("physics_state", box.wanCable ? "connect" : "disconnect");
        o.addProperty("net_state", up ? 1 : 0);
        if ("static".equals(proto)) {
            o.addProperty("ipaddr", str(box.wanConfig, "ipaddr"));
            o.addProperty("netmask", str(box.wanConfig, "netmask"));
            o.addProperty("gateway", str(box.wanConfig, "gateway"));
            o.addProperty("dns", (str(box.wanConfig, "dns1") + " " + str(box.wanConfig, "dns2")).trim());
            o.addProperty("dns2", str(box.wanConfig, "dns2"));
        } else {
            addAddresses(o, up ? box.wanLease : null);
        }
        return o;
    }

    private JsonObject staWanStatus() {
        boolean up = staConnected();
        JsonObject o = new JsonObject();
        o.addProperty("exist", box.sta != null ? "yes" : "no");
        o.addProperty("ssid", box.sta == null ? "" : str(box.sta, "ssid"));
        o.addProperty("encryption", box.sta == null ? "" : str(box.sta, "encryption"));
        o.addProperty("physics_state", up ? "connect" : "disconnect");
        o.addProperty("net_state", up ? 1 : 0);
        addAddresses(o, up ? box.staLease : null);
        return o;
    }

    private static void addAddresses(JsonObject o, JsonObject lease) {
        for (String key : new String[] {"ipaddr", "netmask", "gateway", "dns", "dns2"}) {
            o.addProperty(key, lease == null ? "" : str(lease, key));
        }
    }

    private JsonObject staStatus() {
        boolean up = staConnected();
        JsonObject o = new JsonObject();
        JsonObject entry = box.sta == null ? null : scanEntry(str(box.sta, "ssid"));
        o.addProperty("ssid", box.sta == null ? "" : str(box.sta, "ssid"));
        o.addProperty("encryption", box.sta == null ? "" : str(box.sta, "encryption"));
        o.addProperty("state", up ? 1 : 0);
        o.addProperty("state_info", up ? "connected" : "disconnected");
        o.addProperty("charset", box.sta == null ? "" : str(box.sta, "charset"));
        o.addProperty("signal", entry == null ? 0 : entry.get("signal").getAsInt());
        o.addProperty("channel", entry == null ? 0 : entry.get("channel").getAsInt());
        o.addProperty("key", box.sta == null ? "" : str(box.sta, "key"));
        o.addProperty("mac", box.mac);
        return o;
    }

    // ------------------------------------------------------------------ system

    private String sys(String name, BoxRequest request) {
        if ("sys_get_sn".equals(name)) {
            JsonObject data = new JsonObject();
            data.addProperty("sn", box.sn);
            data.addProperty("ssid", str(box.wlan, "ssid"));
            data.addProperty("pwd", encryptPassword(str(box.wlan, "key")));
            return BoxServer.ok(data);
        } else if ("sys_get_sysinfo".equals(name)) {
            return BoxServer.ok(box.sysinfo.deepCopy());
        } else if ("sys_get_devinfo".equals(name)) {
            JsonObject data = box.devinfo.deepCopy();
            data.addProperty("service_firm_info", urlEncode(str(box.devinfo, "service_firm_info")));
            data.addProperty("new_firm_info", urlEncode(str(box.devinfo, "new_firm_info")));
            return BoxServer.ok(data);
        } else if ("sys_app_login".equals(name)) {
            box.appLogins.add(request.param("client"));
            return BoxServer.ok();
        } else if ("sys_exec_cmd".equals(name)) {
            box.commands.add(request.bodyText());
            return BoxServer.ok();
        } else if ("sys_upload_log".equals(name)) {
            box.logUploads++;
            return BoxServer.ok();
        } else if ("sys_factory_reset".equals(name)) {
            box.factoryResets++;
            box.loadSettings();
            return BoxServer.ok();
        } else if ("sys_reboot".equals(name)) {
            box.reboots++;
            return BoxServer.ok();
        } else if ("sys_shutdown".equals(name)) {
            box.shutdowns++;
            return BoxServer.ok();
        } else if ("sys_set_server_address".equals(name)) {
            JsonObject body = request.json();
            boolean same = true;
            for (String key : new String[] {"webserver", "apiserver", "headserver"}) {
                if (body.has(key) && !str(body, key).equals(str(box.servers, key))) {
                    box.servers.addProperty(key, str(body, key));
                    same = false;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("event", same ? "same" : "change");
            return BoxServer.ok(data);
        } else if ("sys_storage_get_info".equals(name)) {
            JsonArray list = new JsonArray();
            for (BoxStorage storage : box.storages) {
                list.add(storageInfo(storage, "uesed"));
            }
            JsonObject data = new JsonObject();
            data.add("storage", list);
            return BoxServer.ok(data);
        } else if ("get_video_free_space".equals(name)) {
            BoxStorage storage = videoStorage();
            if (storage == null) {
                return BoxServer.fail("Error", "no storage");
            }
            long used = usedMb(storage);
            JsonObject data = new JsonObject();
            data.addProperty("use_count", percent(used, storage.size) + "%");
            data.addProperty("size", String.valueOf(storage.size));
            data.addProperty("available", String.valueOf(storage.size - used));
            data.addProperty("uesed", String.valueOf(used));
            return BoxServer.ok(data);
        } else if ("sys_storage_format".equals(name)) {
            String type = request.param("type").isEmpty() ? "sd" : request.param("type");
            BoxStorage storage = storage(type);
            if (storage == null || storage.state.startsWith("no ") && !"no format".equals(storage.state)) {
                return BoxServer.fail("Error", "no storage");
            }
            if (storage == videoStorage()) {
                box.videos.clear();
            }
            storage.used = 0;
            storage.state = "ok";
            JsonObject data = storageInfo(storage, "used");
            data.addProperty("rates", percent(usedMb(storage), storage.size));
            return BoxServer.ok(data);
        } else if ("sys_sd_popup".equals(name)) {
            BoxStorage storage = storage("sd");
            if (storage == null || !"ok".equals(storage.state)) {
                return BoxServer.fail("Error", "no sd card");
            }
            storage.state = "no sd card";
            return BoxServer.ok();
        } else if ("get_battery_summary_info".equals(name)) {
            return BoxServer.ok(pick(box.battery, "percent", "chargeFlag", "chargeDischargeFlag", "higTempFlag",
                    "lowChargeFlag", "lowVoltageFlag"));
        } else if ("get_battery_detailed_info".equals(name)) {
            return BoxServer.ok(pick(box.battery, "percent", "voltage", "current", "temp", "chargeDischargeFlag",
                    "time2empty", "time2full", "cycleCount", "healthInfo"));
        } else if ("sys_get_dlna_status".equals(name)) {
            JsonObject data = new JsonObject();
            data.addProperty("status", lab("dlna"));
            data.addProperty("interface", box.dlnaInterface);
            return BoxServer.ok(data);
        } else if ("sys_set_dlna".equals(name)) {
            JsonObject body = request.json();
            JsonObject set = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
            if (!set.has("onoff")) {
                return BoxServer.fail("Error", "params error");
            }
            box.lab.put("dlna", set.get("onoff").getAsInt());
            if (set.has("interface")) {
                box.dlnaInterface = str(set, "interface");
            }
            return BoxServer.ok();
        } else if ("sys_get_lab".equals(name)) {
            return BoxServer.ok(labList());
        } else if ("sys_set_lab".equals(name)) {
            JsonObject body = request.json();
            String module = str(body, "module");
            if (!box.lab.containsKey(module) || !body.has("state")) {
                return BoxServer.fail("Error", "module error");
            }
            box.lab.put(module, body.get("state").getAsInt());
            if ("dlna".equals(module) && body.has("interface")) {
                box.dlnaInterface = str(body, "interface");
            }
            return BoxServer.ok(labList());
        } else if ("sys_down_upgrade".equals(name)) {
            return downUpgrade("start".equals(request.param("operation")));
        } else if ("sys_software_upgrade".equals(name)) {
            if (box.firmwareReceived < 100) {
                return BoxServer.fail("Error", "no firmware");
            }
            box.firmwareReceived = -1;
            String version = str(box.devinfo, "new_version_name");
            box.devinfo.addProperty("cur_version_name", version);
            box.devinfo.addProperty("distrib_release", version);
            box.devinfo.addProperty("new_version_name", "");
            box.devinfo.addProperty("new_firm_info", "");
            box.sysinfo.addProperty("distrib_release", version);
            postInstallSteps(request.remoteAddress, new ArrayList<String>(box.firmwareSteps), box.phonePort);
            return BoxServer.reply("PENDING", "", new JsonObject());
        }
        return null;
    }

    private String downUpgrade(boolean start) {
        if (start) {
            JsonObject data = new JsonObject();
            if (compareVersions(str(box.devinfo, "service_version_name"), str(box.devinfo, "cur_version_name")) > 0) {
                box.firmwareReceived = 0;
                data.addProperty("ret", 0);
            } else {
                data.addProperty("ret", 1);
            }
            return BoxServer.ok(data);
        }
        if (box.firmwareReceived < 0) {
            return BoxServer.fail("Error", "no download");
        }
        box.firmwareReceived = Math.min(100, box.firmwareReceived + 25);
        if (box.firmwareReceived == 100) {
            box.devinfo.addProperty("new_version_name", str(box.devinfo, "service_version_name"));
            box.devinfo.addProperty("new_firm_info", str(box.devinfo, "service_firm_info"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total_Percentage", 100);
        data.addProperty("Received_Percentage", box.firmwareReceived);
        data.addProperty("State", box.firmwareReceived == 100 ? "complet" : "download");
        return BoxServer.ok(data);
    }

    /** The install runs after the reply: each step is posted to the phone's server (upgradeinfo). */
    private static void postInstallSteps(final String phone, final List<String> steps, final int port) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < steps.size(); i++) {
                    JsonObject data = new JsonObject();
                    data.addProperty("step", steps.get(i));
                    data.addProperty("laststep", i == steps.size() - 1);
                    data.addProperty("state", "yes");
                    data.addProperty("describe", steps.get(i));
                    String body = BoxServer.ok(data);
                    try {
                        Thread.sleep(500);
                        HttpURLConnection connection = (HttpURLConnection) new URL(
                                "http://" + phone + ":" + port + "/upgradeinfo").openConnection();
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes(BoxRequest.UTF_8));
                        out.close();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        System.err.println("box: upgradeinfo to the phone failed: " + e);
                    }
                }
            }
        }, "box-upgrade");
        thread.setDaemon(true);
        thread.start();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? BoxServer.parseLong(x[i]) : 0;
            long q = i < y.length ? BoxServer.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** The storage downloaded episodes are kept on: the first one that is ok. */
    private BoxStorage videoStorage() {
        for (BoxStorage storage : box.storages) {
            if ("ok".equals(storage.state)) {
                return storage;
            }
        }
        return null;
    }

    private BoxStorage storage(String type) {
        for (BoxStorage storage : box.storages) {
            if (type.equals(storage.type)) {
                return storage;
            }
        }
        return null;
    }

    private long usedMb(BoxStorage storage) {
        long used = storage.used;
        if (storage == videoStorage()) {
            long bytes = 0;
            for (BoxVideo video : box.videos) {
                bytes += video.filesize;
            }
            used += bytes / (1024 * 1024);
        }
        return Math.min(used, storage.size);
    }

    private static int percent(long used, long size) {
        return size <= 0 ? 0 : (int) (100 * used / size);
    }

    private JsonObject storageInfo(BoxStorage storage, String usedKey) {
        boolean ok = "ok".equals(storage.state);
        long used = ok ? usedMb(storage) : 0;
        long size = ok ? storage.size : 0;
        JsonObject o = new JsonObject();
        o.addProperty("type", storage.type);
        o.addProperty("name", storage.name);
        o.addProperty("state", storage.state);
        // sizes with their unit, as the storage screen reads them ("512M", "1.5G")
        o.addProperty("size", size + "M");
        o.addProperty(usedKey, used + "M");
        o.addProperty("available", (size - used) + "M");
        o.addProperty("rates", percent(used, size) + "%");
        return o;
    }

    private int lab(String module) {
        Integer state = box.lab.get(module);
        return state == null ? 0 : state;
    }

    private JsonArray labList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : box.lab.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("module", e.getKey());
            o.addProperty("state", e.getValue());
            list.add(o);
        }
        return list;
    }

    private static JsonObject pick(JsonObject source, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                o.add(key, source.get(key).deepCopy());
            }
        }
        return o;
    }

    /**
     * sys_get_sn's pwd: the box Wi-Fi password encrypted so that the app's
     * CryptoUtils.decrypt(pwd, SN_PWD_KEY) returns it.
     */
    static String encryptPassword(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SN_PWD_KEY.getBytes(BoxRequest.UTF_8), "AES"));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(BoxRequest.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ guest network

    private String guest(String name, BoxRequest request) {
        if ("get_guestnet_config".equals(name)) {
            return BoxServer.ok(box.guestConfig.deepCopy());
        } else if ("set_guestnet_state".equals(name)) {
            String status = request.param("status").toUpperCase();
            if (!"ON".equals(status) && !"OFF".equals(status)) {
                return BoxServer.fail("Error", "status error");
            }
            box.guestConfig.addProperty("status", status);
            return BoxServer.ok();
        } else if ("set_guestnet_config".equals(name)) {
            JsonObject body = request.json();
            if (body.has("ssid") && str(body, "ssid").isEmpty()) {
                return BoxServer.fail("Error", "ssid error");
            }
            for (String key : new String[] {"ssid", "needapprove", "welcome", "network", "storage", "ip"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    box.guestConfig.addProperty(key, str(body, key));
                }
            }
            return BoxServer.ok();
        } else if ("get_guest_list".equals(name)) {
            JsonObject data = new JsonObject();
            data.add("guests", BoxServer.array(box.guests));
            return BoxServer.ok(data);
        } else if ("set_guest_access".equals(name)) {
            JsonObject body = request.json();
            JsonObject set = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : body;
            if (set.has("guests") && set.get("guests").isJsonArray()) {
                for (JsonElement e : set.getAsJsonArray("guests")) {
                    JsonObject change = e.getAsJsonObject();
                    JsonObject guest = guestByMac(str(change, "mac"));
                    if (guest == null) {
                        continue;
                    }
                    for (String key : new String[] {"state", "online"}) {
                        if (change.has(key)) {
                            guest.addProperty(key, str(change, key));
                        }
                    }
                    if (change.has("access") && change.get("access").isJsonObject()) {
                        guest.add("access", change.getAsJsonObject("access").deepCopy());
                    }
                }
            }
            String clean = str(set, "clean");
            if (!clean.isEmpty()) {
                for (Iterator<JsonObject> it = box.guests.iterator(); it.hasNext(); ) {
                    JsonObject guest = it.next();
                    if ("black".equalsIgnoreCase(str(guest, "state"))
                            && ("black".equals(clean) || clean.equalsIgnoreCase(str(guest, "mac")))) {
                        it.remove();
                    }
                }
            }
            return BoxServer.ok();
        } else if ("put_QR_code".equals(name)) {
            byte[] image = request.contentType.startsWith("multipart/") ? request.multipart().get("QRfile") : null;
            String fileName = request.param("file_name");
            if (image == null && box.qrImage == null) {
                return BoxServer.fail("Error", "QR code not exist");
            }
            if (image != null) {
                box.qrImage = image;
            }
            if (!fileName.isEmpty() || box.qrName == null) {
                box.qrName = fileName;
            }
            return BoxServer.ok();
        } else if ("edit_QR_code".equals(name)) {
            if (box.qrImage == null) {
                return BoxServer.fail("Error", "QR code not exist");
            }
            if ("del".equals(request.param("option"))) {
                box.qrImage = null;
                box.qrName = null;
                return BoxServer.ok();
            }
            JsonObject data = new JsonObject();
            data.addProperty("QR_name", box.qrName);
            data.addProperty("QR_url", box.baseUrlFor(request) + "files/qr/qr.jpg");
            return BoxServer.ok(data);
        }
        return null;
    }

    private JsonObject guestByMac(String mac) {
        for (JsonObject guest : box.guests) {
            if (mac.equalsIgnoreCase(str(guest, "mac"))) {
                return guest;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ detection

    private String detection(String name, BoxRequest request) {
        if ("quick".equals(name)) {
            JsonObject line = new JsonObject();
            line.addProperty("physics_state", box.wanCable ? 3 : 2);
            JsonObject relay = new JsonObject();
            int relayState;
            if (box.sta == null || "1".equals(str(box.sta, "disabled"))) {
                relayState = 1;
            } else {
                relayState = staConnected() ? 3 : 2;
            }
            relay.addProperty("physics_state", relayState);
            relay.addProperty("ssid", box.sta == null ? "" : str(box.sta, "ssid"));
            JsonObject data = new JsonObject();
            data.add("line", line);
            data.add("relay", relay);
            return BoxServer.ok(data);
        } else if ("fully".equals(name)) {
            String step = request.param("fully");
            JsonObject data = new JsonObject();
            data.addProperty("fully", step);
            data.addProperty("result", detectionResult(step));
            return BoxServer.ok(data);
        } else if ("repair".equals(name)) {
            String repair = request.param("repair");
            box.repairs.add(repair);
            String step = repair.contains(":") ? repair.substring(0, repair.indexOf(':')) : repair;
            if (box.detection.containsKey(step)) {
                box.detection.put(step, "ip_config".equals(step) || "sq".equals(step) ? 0 : 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("fully", step);
            data.addProperty("result", detectionResult(step));
            return BoxServer.ok(data);
        }
        return null;
    }

    /** storage, up_con and net_con follow the box state; the other steps come from the detection map. */
    private int detectionResult(String step) {
        if ("storage".equals(step)) {
            return videoStorage() != null ? 1 : 0;
        } else if ("up_con".equals(step)) {
            return box.wanCable || staConnected() ? 1 : 0;
        } else if ("net_con".equals(step)) {
            return wanConnected() || staConnected() ? 1 : 0;
        }
        Integer result = box.detection.get(step);
        return result == null ? 0 : result;
    }

    // ------------------------------------------------------------------ helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
