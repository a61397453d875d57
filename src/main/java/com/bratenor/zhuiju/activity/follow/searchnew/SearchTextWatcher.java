/*
 * Keeps the search bar in step with the input text on every change. Non-blank text enables the
 * search button, darkens its label and requests suggestions for the full text. Blank text closes a
 * shown suggestion or result fragment, disables the button and lightens the label.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity_new activity;
    SearchTextWatcher(SearchActivity_new activity){
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.searchInput.getText().toString();
        if (!TextUtils.isEmpty(content)&&content.trim().length() > 0) {

            activity.rightLayout.setEnabled(true);
            activity.rightLayout.setClickable(true);
            activity.searchText.setText(Html.fromHtml("<font color=#4A4A4A>搜索</font>"));
            // A suggestion request goes out on each change while the text is non-blank, not only
            // on submit.
            activity.requestFuzzyWords(activity.searchInput.getText().toString());
        } else {
            // Each check runs after the previous back press, so a result fragment still shown
            // afterwards is closed too.
            if(activity.isFragmentShown(activity.fuzzyFragment)){
                activity.onBackPressed();
            }
            if(activity.isFragmentShown(activity.resultFragment)){
                activity.onBackPressed();
            }
            activity.rightLayout.setEnabled(false);
            activity.rightLayout.setClickable(false);
            activity.searchText.setText(Html.fromHtml("<font color=#A9A9A9>搜索</font>"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Whitespace-only text hides the clear button, since only the trimmed length counts.
        if(activity.searchInput.getText().toString().trim().length() > 0){
            activity.clearLayout.setVisibility(View.VISIBLE);
        }else{
            activity.clearLayout.setVisibility(View.GONE);
        }
    }
}
