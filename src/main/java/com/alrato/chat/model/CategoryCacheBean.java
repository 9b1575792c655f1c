/*
 * Snapshot of the channel tabs and, keyed by tab id, the feed response to cache for each tab.
 * cacheVersion starts at 0. generateCacheData builds an instance from a category response plus the
 * per-tab feed holders.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.category.FeedsResponseHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 频道分类Tab-列表数据缓存类
 * 
 */
public class CategoryCacheBean {
	public int cacheVersion = 0;
	public ArrayList<StoryTagBean> tagList = new ArrayList<>();
	public HashMap<Long, FeedsResponseBean> feedsDetail = new HashMap<>();
	
	/**
	 * Returns null unless status is 1000 and data is non-null. Every tag is copied into tagList. A
	 * feed entry is stored only when the map has the tag id and both the holder and its valid
	 * response are non-null. That response's hasNext is set to false before it is stored.
	 */
	public static CategoryCacheBean generateCacheData(CategoryResponseBean originData, HashMap<Long, ? extends FeedsResponseHolder> feedsDetailMap) {
		CategoryCacheBean result = null;
		if (originData.status == 1000 && originData.data != null) {
			result = new CategoryCacheBean();
			result.tagList.addAll(originData.data);
			for (StoryTagBean tagData : originData.data) {
				if (feedsDetailMap.containsKey(tagData.id)) {
					if (feedsDetailMap.get(tagData.id) != null && feedsDetailMap.get(tagData.id).getValidResponse() != null) {
						feedsDetailMap.get(tagData.id).getValidResponse().hasNext = false;
						result.feedsDetail.put(tagData.id, feedsDetailMap.get(tagData.id).getValidResponse());
					}
				}
			}
		}
		return result;
	}
}
