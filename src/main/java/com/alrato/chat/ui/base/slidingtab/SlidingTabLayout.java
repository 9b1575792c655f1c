package com.alrato.chat.ui.base.slidingtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.do_;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * A scrollable row of tab titles over a ViewPager, one per page: tapping a title shows its page and
 * the strip's indicator follows the pager's scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private do_ pageChangeListener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No scroll bar, and the tabs fill the width when they are fewer than it holds.
     */
    public final void initStyle() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    /**
     * Adds the strip that holds the tabs and draws the indicator under the selected one.
     */
    public final void initIndicator() {
        tabStrip = new SlidingTabStrip(getContext());
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public final void setOnPageChangeListener(do_ listener) {
        this.pageChangeListener = listener;
    }

    public final void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.a(new do_() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.setScrollPosition(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                tabStrip.setScrollPosition(position, 0f);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    tabStrip.getChildAt(i).setSelected(i == position);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        refreshTabs();
    }

    /**
     * Builds the tabs again from the pager adapter's page titles.
     */
    public final void refreshTabs() {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setSelected(i == viewPager.b());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.c(position);
                }
            });
            tabStrip.addView(tab, new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        tabStrip.setScrollPosition(viewPager.b(), 0f);
    }
}
