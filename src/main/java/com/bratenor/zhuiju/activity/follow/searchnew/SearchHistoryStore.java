/*
 * Contract for persisting search words: save one, remove one, clear all, and load the stored list
 * as SearchWordBean entries.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import com.bratenor.zhuiju.activity.follow.bean.db.SearchWordBean;

import java.util.List;

public interface SearchHistoryStore {

    public void saveWord(String word);

    public void removeWord(String word);

    public void clearWords();

    public List<SearchWordBean> loadWords();
}
