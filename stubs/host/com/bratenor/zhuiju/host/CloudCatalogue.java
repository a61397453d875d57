package com.bratenor.zhuiju.host;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the replacement for the cloud servers (see CloudServer): the catalogue it serves, read
 * with gson from its data file (cloud-data.json next to this class). Field names are the file's keys.
 */
public class CloudCatalogue {

    public List<Category> categories = new ArrayList<Category>();
    /** The genre labels of the filter screen; the app sends the index as "secondcate", 0 = all. */
    public List<String> genres = new ArrayList<String>();
    /** The first year the filter screen lists; it asks for the years before it with "1970". */
    public int firstyear;
    /** Login screen backgrounds. */
    public List<String> bgpics = new ArrayList<String>();
    public List<App> apps = new ArrayList<App>();
    public List<Play> plays = new ArrayList<Play>();

    public static class Category {
        public int id;
        public String name;
        /** A category that lists every play, hottest first (the app's 热门). */
        public boolean all;
    }

    public static class Play {
        public long playlistid;
        public String name;
        /** The entitlement key the app checks against the account's package ids. */
        public String alias;
        public int category;
        /** The categoryid sent to the app; the category when not given. */
        public Integer categoryid;
        public List<String> genres = new ArrayList<String>();
    /** The first year the filter screen lists; it asks for the years before it with "1970". */
    public int firstyear;
        public String area;
        public int year;
        public String playactor;
        public String director;
        public String pic;
        public String introduction;
        public int totalcount;
        public int hot;
        public List<Episode> episodes = new ArrayList<Episode>();

        public int categoryId() {
            return categoryid != null ? categoryid : category;
        }

        /** The date of the last episode out, "" when none. */
        public String lastDate() {
            String last = "";
            for (Episode e : episodes) {
                if (e.date != null && e.date.compareTo(last) > 0) {
                    last = e.date;
                }
            }
            return last;
        }
    }

    public static class Episode {
        public long videoid;
        public String name;
        public int videoseq;
        public long videofilesize;
        public int duration;
        /** yyyy-MM-dd the episode came out. */
        public String date;
    }

    /** A row of the app version service. */
    public static class App {
        public String package_name;
        public String sys_version;
        public String name;
        public String url;
        public String upgrade_desc;
        public int file_size;
        public String maker_name;
        public int flag;
    }

    public static CloudCatalogue load(File file) throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(file), Charset.forName("UTF-8"));
        try {
            return new Gson().fromJson(reader, CloudCatalogue.class);
        } finally {
            reader.close();
        }
    }

    public Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    public Play play(long playlistid) {
        for (Play p : plays) {
            if (p.playlistid == playlistid) {
                return p;
            }
        }
        return null;
    }

    /** The plays of a category in file order; every play, hottest first, for an "all" category. */
    public List<Play> playsOf(int categoryId) {
        Category category = category(categoryId);
        if (category == null) {
            return new ArrayList<Play>();
        }
        if (category.all) {
            return byHot(plays);
        }
        List<Play> list = new ArrayList<Play>();
        for (Play p : plays) {
            if (p.category == categoryId) {
                list.add(p);
            }
        }
        return list;
    }

    public static List<Play> byHot(List<Play> plays) {
        List<Play> list = new ArrayList<Play>(plays);
        Collections.sort(list, new Comparator<Play>() {
            @Override
            public int compare(Play a, Play b) {
                return b.hot - a.hot;
            }
        });
        return list;
    }

    public static List<Play> byLatest(List<Play> plays) {
        List<Play> list = new ArrayList<Play>(plays);
        Collections.sort(list, new Comparator<Play>() {
            @Override
            public int compare(Play a, Play b) {
                int c = b.lastDate().compareTo(a.lastDate());
                return c != 0 ? c : b.year - a.year;
            }
        });
        return list;
    }
}
