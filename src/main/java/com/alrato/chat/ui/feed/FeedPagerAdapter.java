/*
 * Gives a ViewPager a fixed list of page views, using each page's root view as both the shown page
 * and its key object.
 */
package com.alrato.chat.ui.feed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.ui.base.BaseListView;

import java.util.ArrayList;

final class FeedPagerAdapter extends PagerAdapter {
	private ArrayList<BaseListView> pages = new ArrayList<BaseListView>();

	/**
	 * 构造函数
	 * 
	 * @param pages page页面列表
	 */
	public FeedPagerAdapter(ArrayList<BaseListView> pages){
		this.pages.clear();
		this.pages.addAll(pages);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object){
		container.removeView(pages.get(position).rootView);
	}

	@Override
	public final int getCount(){
		return pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position){
		// If adding throws, the view is removed from this container and added again before it is
		// returned.
		try {
			container.addView(pages.get(position).rootView);
		}
		catch(Exception e) {
			container.removeView(pages.get(position).rootView);
			container.addView(pages.get(position).rootView);
			e.printStackTrace();
		}
		return pages.get(position).rootView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the root view itself as the key.
		return view == object;
	}
}
