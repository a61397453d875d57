/*
 * Tests RecordDbUtil built on the app instance under Robolectric. Searches go through a helper
 * that waits for the clock to tick before saving, so every save gets a later time, and history is
 * read back by lastTime with a limit of ten. Play and download records are saved and looked up by
 * play id and episode id.
 */
package com.bratenor.zhuiju.activity.follow.bean.db;

import static org.junit.Assert.assertEquals;

import com.bratenor.zhuiju.MyApp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The xUtils replacement's database as the app's record store uses it. */
@RunWith(RobolectricTestRunner.class)
public class RecordDbUtilTest {

    private RecordDbUtil db;

    @Before
    public void setUp() {
        db = new RecordDbUtil(MyApp.getInstance());
    }

    /** Saves the word once the real clock, which the save reads, has moved on. */
    private void search(String word) throws InterruptedException {
        // Spinning until currentTimeMillis passes the previous reading gives each saved word a
        // distinct, later time, so the newest-first assertions cannot be tied by two saves in one
        // millisecond.
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() <= last) {
            Thread.sleep(1);
        }
        db.saveSearchWord(word);
    }

    @Test
    public void repeatedSearchCountsAndComesFirst() throws InterruptedException {
        search("琅琊榜");
        search("欢乐颂");
        search("琅琊榜");
        // Three searches with one repeat leave two rows: 琅琊榜 keeps a single row with searchTimes 2
        // and, being searched last, comes ahead of 欢乐颂.
        List<SearchWordBean> words = db.findSearchWords("lastTime", 10);
        assertEquals(2, words.size());
        assertEquals("琅琊榜", words.get(0).getWord());
        assertEquals(2, words.get(0).getSearchTimes());
        assertEquals("欢乐颂", words.get(1).getWord());
    }

    @Test
    public void historyKeepsTheNewestTen() throws InterruptedException {
        for (int i = 1; i <= 11; i++) {
            search("word" + i);
        }
        // Eleven saves read with a limit of ten, newest first: index 0 is word11, index 9 is
        // word2, and word1, the oldest, is not returned.
        List<SearchWordBean> words = db.findSearchWords("lastTime", 10);
        assertEquals(10, words.size());
        assertEquals("word11", words.get(0).getWord());
        assertEquals("word2", words.get(9).getWord());
    }

    @Test
    public void removedWordLeavesTheOthers() throws InterruptedException {
        search("琅琊榜");
        search("欢乐颂");
        db.deleteSearchWord("琅琊榜");
        List<SearchWordBean> words = db.findSearchWords("lastTime", 10);
        assertEquals(1, words.size());
        assertEquals("欢乐颂", words.get(0).getWord());
    }

    @Test
    public void clearedHistoryIsEmpty() throws InterruptedException {
        search("琅琊榜");
        db.clearSearchWords();
        assertEquals(0, db.findSearchWords("lastTime", 10).size());
    }

    @Test
    public void episodePlayedAgainReplacesItsRecord() {
        // The second save of play 1001, episode 100101 replaces the first, so its position reads
        // 1350000 and play 1001 holds two records, one per episode.
        db.savePlayRecord(new PlayRecordBean(1001, 100101, 10, 270000, 2700000, 1));
        db.savePlayRecord(new PlayRecordBean(1001, 100101, 50, 1350000, 2700000, 2));
        db.savePlayRecord(new PlayRecordBean(1001, 100102, 5, 135000, 2700000, 3));
        assertEquals(1350000, db.findPlayRecord(1001, 100101).getCurrentPosition());
        assertEquals(2, db.findPlayRecords(1001).size());
    }

    @Test
    public void episodesWhoseIdsJoinToTheSameDigitsKeepTheirOwnRecords() {
        // Play 1 with episode 23 and play 12 with episode 3 both join to the digits 123; each pair
        // must keep its own play and download record, so lookups have to tell the two ids apart.
        db.savePlayRecord(new PlayRecordBean(1, 23, 10, 270000, 2700000, 1));
        db.savePlayRecord(new PlayRecordBean(12, 3, 50, 1350000, 2700000, 2));
        assertEquals(270000, db.findPlayRecord(1, 23).getCurrentPosition());
        db.saveDownloadRecord(new DownloadRecordBean(1, 23));
        db.saveDownloadRecord(new DownloadRecordBean(12, 3));
        assertEquals(1, db.findDownloadRecords(1).size());
    }
}
