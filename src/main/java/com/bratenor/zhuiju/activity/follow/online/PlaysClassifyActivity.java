/*
 * Hosts a tabbed pager of category pages. Tab titles come from a string array and each tab's
 * content comes from a parallel integer array: id 1 yields a hot-recommend fragment and any other
 * id yields a PageFragmentNew for that category. An optional category name in the launching intent
 * picks the starting tab. The activity is also the target for content-change and drawer callbacks,
 * turning menu and button events into launches of the matching screens through ActivityNavigator.
 * Some of these callbacks do nothing.
 */
package com.bratenor.zhuiju.activity.follow.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.TabPageIndicator;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.download.DownloadActivityNewUE;
import com.bratenor.zhuiju.activity.follow.searchnew.SearchActivity_new;
import com.bratenor.zhuiju.activity.mine.AboutVideoSmartActivity;
import com.bratenor.zhuiju.activity.mine.internet.RelayConfigActivity;
import com.bratenor.zhuiju.activity.mine.problems.MultiScreenActivity;
import com.bratenor.zhuiju.activity.mine.problems.ProblemsActivity;
import com.bratenor.zhuiju.activity.mine.setting.AboutActivity;
import com.bratenor.zhuiju.activity.mine.share2.Share2Activity;
import com.bratenor.zhuiju.activity.newui.ContentChangeListener;
import com.bratenor.zhuiju.activity.newui.HotRecommendFragment;
import com.bratenor.zhuiju.activity.newui.NavigationDrawerFragment;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.UmengUtil;
import com.bratenor.zhuiju.commonutil.UserInfoRequest;

import java.util.ArrayList;

public class PlaysClassifyActivity extends BaseFragmentActivityUmeng implements
        View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks ,ContentChangeListener{
    final String TAG = PlaysClassifyActivity.class.getSimpleName();
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.indicator)
    private TabPageIndicator indicator;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    private String[] categoryNames;
    /**
     * Intent extra key for the category to open first; its value is compared against tab titles
     * with their spaces removed.
     */
    public final String categoryExtraKey = "arg_choose_category_name";
    @ViewInject(R.id.nv_toggle_to_follow)
    private ImageView toggleButton;
    private NavigationDrawerFragment drawerFragment;
    /**
     * Index of the tab shown first; stays 0 when the extra is absent, empty or matches no title.
     */
    private int currentPage;
    /**
     * Points at the hot-recommend fragment built in onCreate, or stays null when no category id is
     * 1.
     */
    private HotRecommendFragment recommendFragment;
    private ContentChangeListener drawerCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_plays_classify_for_new_ue);
        // Fills the @ViewInject fields from the inflated layout; bindToggle and the pager setup
        // below use them, so this order matters.
        ViewUtils.inject(this);
        bindToggle();
        categoryNames=getResources().getStringArray(R.array.play_category_names);
        // Ids are read by the same index as categoryNames, so this array needs at least as many
        // entries as there are names.
        int[] categoryArray = getResources().getIntArray(
                R.array.play_category_ids);
        String category = getIntent().getStringExtra(categoryExtraKey);
        if (!TextUtils.isEmpty(category)) {
            for (int i = 0; i < categoryNames.length; i++) {
                // Spaces are stripped from the resource title only, so an extra "AB" matches the
                // title "A B", but an extra "A B" matches nothing; the first match wins.
                if (category.equals(categoryNames[i].replace(" ", ""))) {
                    currentPage = i;
                    break;
                }
            }
        }
        Log.d(TAG, "currentPageNum:" + currentPage);
        fragments=new ArrayList<Fragment>();
        for (int i = 0; i < categoryNames.length; i++) {
            // One fragment per tab, in title order; each tab whose id is 1 gets a new
            // HotRecommendFragment, and recommendFragment is left pointing at the last one made.
            fragments.add(categoryArray[i] == 1 ? (recommendFragment = HotRecommendFragment.newInstance()) : PageFragmentNew.newInstance(this, categoryArray[i]));
        }
        pagerAdapter=new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any value below 1 to its default of 1, so the pages next to the current
        // one are still created.
        viewPager.setOffscreenPageLimit(0);
        indicator.setViewPager(viewPager);
        // The listener goes on the indicator rather than the pager, because TabPageIndicator sets
        // itself as the pager's listener and passes page events on.
        indicator.setOnPageChangeListener(new PlaysClassifyPageChangeListener(
                this));
        // Selecting the start tab after the indicator is bound keeps the highlighted tab in step
        // with the page shown.
        viewPager.setCurrentItem(currentPage, true);
    }



    private void bindToggle() {
        toggleButton.setOnClickListener(this);
    }

    /**
     * Serves the fragments built in onCreate by position and titles from categoryNames by the same
     * index; FragmentPagerAdapter keeps fragments it has added in the FragmentManager.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return categoryNames[position];
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // User info is requested on every resume, not only when the activity is first created.
        UserInfoRequest.requestUserInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the fragment list is emptied and the adapter is told its count is now
        // zero.
        if (fragments != null) {
            fragments.clear();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "on back");
                break;
            default:
                Log.d(TAG, "other key click");
                break;
        }
        // Both branches only log, and every key still reaches the default handling, so back keeps
        // its normal behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // In this class only the toggle button registers this listener; the back and toggle ids
        // both finish, the action id opens search, and the side-menu id toggles the drawer.
        switch (v.getId()) {
            case R.id.action_back_title_ll:
                finish();
                break;
            case R.id.action_btn1_ll:
                ActivityNavigator.launchActivity(this,
                        new Intent(this, SearchActivity_new.class));
                break;
            case R.id.side_menu_iv:
                toggleDrawer();
                break;
            case R.id.nv_toggle_to_follow:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSlidingMenuOpen() {
        // Opening the sliding menu is passed on as a drawer opened by a move, and onDrawerOpened
        // has an empty body.
        onDrawerOpened(true);
    }
    @Override
    public void onSlidingMenuClose() {
        setDeviceEnabled(true);
    }


    @Override
    public void onSlidingMenuClosed(){
        onDrawerClosed();
    }
    @Override
    public void onDownloadsClicked(){
        openDownloads();
    }
    @Override
    public void onSearchClicked(){
        openSearch();
    }
    /**
     * A footer click opens the same search screen as the search action.
     */
    @Override
    public void onFooterClick(){
        openSearch();
    }

    public void openDownloads() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, DownloadActivityNewUE.class));
    }

    public void onDrawerOpened(boolean isMove) {
    }
    @Override
    public void onInternetClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, RelayConfigActivity.class));
    }

    @Override
    public void onGuestClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, Share2Activity.class));
    }

    @Override
    public void onMoreScreenClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, MultiScreenActivity.class));
    }

    @Override
    public void onMoreClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, AboutVideoSmartActivity.class));
    }

    @Override
    public void onAboutClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, AboutActivity.class));
    }

    @Override
    public void onHelpClicked() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, ProblemsActivity.class));
        // Besides opening the help screen, a help click is reported to the analytics helper, using
        // this activity's class name as the source.
        UmengUtil.reportProblemClick(this, getClass().getSimpleName());
    }

    @Override
    public void setDeviceEnabled(boolean b) {
    }

    @Override
    public void onDeviceClicked() {
        // A device click opens the same screen as the more item.
        onMoreClicked();
    }

    public void toggleDrawer() {
        drawerFragment.toggleDrawer();
    }

    public void onDrawerClosed() {
    }

    public void openSearch() {
        ActivityNavigator.launchActivity(this,
                new Intent(this, SearchActivity_new.class));
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
