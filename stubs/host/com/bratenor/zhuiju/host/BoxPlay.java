package com.bratenor.zhuiju.host;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Wi-Fi box: a play the box knows (its catalogue copy) or follows (play_list). */
public class BoxPlay {
    public long playid;
    public String name = "";
    public String alias = "";
    public String playactor = "";
    public String director = "";
    public String area = "";
    public String introduction = "";
    public int categoryid = -1;
    public int updatecount;
    public int totalcount;
    /** 1 while followed (play_subscribe), 0 after play_unsubscribe or when only episodes were added. */
    public int istake;
    public List<BoxEpisode> episodes = new ArrayList<BoxEpisode>();

    public BoxEpisode episode(long videoid) {
        for (BoxEpisode episode : episodes) {
            if (episode.videoid == videoid) {
                return episode;
            }
        }
        return null;
    }

    /** The box's copy of a catalogue play, without its follow state. */
    BoxPlay copy() {
        BoxPlay play = new BoxPlay();
        play.playid = playid;
        play.name = name;
        play.alias = alias;
        play.playactor = playactor;
        play.director = director;
        play.area = area;
        play.introduction = introduction;
        play.categoryid = categoryid;
        play.updatecount = updatecount;
        play.totalcount = totalcount;
        play.episodes = episodes;
        return play;
    }
}
