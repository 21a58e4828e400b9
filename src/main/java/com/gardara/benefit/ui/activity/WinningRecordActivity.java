/*
 * Two-page screen that shows usable and unusable fare lists in a ViewPager, with a tab label for
 * each page. Tapping a label moves the pager through onClick. Each page change calls selectTarget,
 * which marks the matching label selected and clears the other, so the labels follow the pager
 * whether a swipe or a tap starts the change. The USEABLE and UNUSEABLE indices serve at once as
 * pager positions, tabs indices and indices into the adapter's fragment array.
 */
package com.gardara.benefit.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardara.benefit.R;
import com.gardara.benefit.ui.fragment.UnUseableFareFragment;
import com.gardara.benefit.ui.fragment.UseableFareFragment;
import com.xycode.xylibrary.base.BaseActivity;

public class WinningRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 0 and 1 index two-element arrays as well as pager positions, so they must stay in that
     * range.
     */
    private static final int USEABLE = 0;
    private static final int UNUSEABLE = USEABLE+1;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.useable)
    TextView mUseable;
    @BindView(R.id.unuseable)
    TextView mUnUseable;
    WinningPagerAdapter mPagerAdapter;
    TextView[] tabs = new TextView[2];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_record);
        ButterKnife.bind(this);
        tabs[USEABLE] = mUseable;
        tabs[UNUSEABLE] = mUnUseable;
        mPagerAdapter = new WinningPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        mUseable.setOnClickListener(this);
        mUnUseable.setOnClickListener(this);

        // ViewPager does not fire onPageSelected for the first page, so the first label is
        // selected by hand.
        selectTarget(USEABLE);
    }

    /**
     * A target outside 0..1 leaves both labels unselected.
     */
    public void selectTarget(int target) {
        for (int i = 0; i < tabs.length; i++) {
            if (i == target) {
                tabs[i].setSelected(true);
            } else {
                tabs[i].setSelected(false);
            }
        }
    }

    /**
     * Builds each page fragment the first time the pager asks for it, caches it in mFragments, and
     * returns the cached one on later calls for that position.
     */
    public static class WinningPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page fragments, created once for this adapter and then reused.
         */
        private Fragment[] mFragments = new Fragment[2];

        public WinningPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case USEABLE:
                    if (mFragments[position] == null)
                        mFragments[position] = new UseableFareFragment();
                    break;
                case UNUSEABLE:
                    if (mFragments[position] == null)
                        mFragments[position] = new UnUseableFareFragment();
                    break;
            }

            return mFragments[position];
        }

        @Override
        public int getCount() {
            // Must match the length of mFragments and tabs.
            return 2;
        }
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    // ViewPager ChangeListener
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTarget(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 所有点击事件
    @Override
    public void onClick(View v) {
        // Only the two labels register this listener; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.useable:
                mViewPager.setCurrentItem(USEABLE);
                break;
            case R.id.unuseable:
                mViewPager.setCurrentItem(UNUSEABLE);
                break;
        }
    }
}
