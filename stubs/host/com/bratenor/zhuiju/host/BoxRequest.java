package com.bratenor.zhuiju.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Wi-Fi box: one request as the box's handlers see it. */
class BoxRequest {
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final Charset LATIN_1 = Charset.forName("ISO-8859-1");

    String method;
    /** The request target as sent, e.g. "//index.php/config/sys/sys_get_sn?method=wxb". */
    String target;
    /** The part after index.php/, e.g. "video/video/play_list" (slashes collapsed, none at the ends). */
    String route;
    /** Query parameters, plus form fields of a url-encoded body. */
    final Map<String, String> params = new HashMap<String, String>();
    byte[] body = new byte[0];
    String contentType = "";
    /** Host header as the client sent it, e.g. "127.0.0.1:40123". */
    String host;
    /** Address of the client (the phone). */
    String remoteAddress;

    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    String bodyText() {
        return new String(body, UTF_8);
    }

    /** The body parsed as a JSON object, whatever the Content-Type; an empty object if it is not one. */
    JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(bodyText());
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return new JsonObject();
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Parts of a multipart/form-data body by field name. Text parts become UTF-8 strings in
     * {@link #params}; the raw bytes of every part are returned.
     */
    Map<String, byte[]> multipart() {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String all = new String(body, LATIN_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            if (part.endsWith("\r\n")) {
                part = part.substring(0, part.length() - 2);
            }
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                byte[] content = part.substring(headerEnd + 4).getBytes(LATIN_1);
                String name = headerValue(headers, "name");
                if (name != null) {
                    parts.put(name, content);
                    if (headerValue(headers, "filename") == null) {
                        params.put(name, new String(content, UTF_8));
                    }
                }
            }
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : new String(headers.substring(at + marker.length(), end).getBytes(LATIN_1), UTF_8);
    }
}
