/*
 * One category tab's story list, kept as a plain ListView rather than a framework fragment and
 * reused by the pager adapter. The constructor shows the tag's cached feeds at once. refresh
 * requests offset 0, size 20 and, on success, stores the result in the inherited response field
 * and shows it.
 */
package com.alrato.chat.ui.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.ui.FeedItemRouter;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The page of one category tab: the stories of its tag, first from the cached response, then from
 * the feed request; tapping a story opens it. The response it holds is what the screen caches.
 */
public final class CategoryTabFragment extends FeedsResponseHolder implements AdapterView.OnItemClickListener {
    private final CategoryActivity activity;
    private final StoryTagBean tag;
    private final ListView listView;
    private final ArrayList<FeedItemBean> items = new ArrayList<>();
    private final ArrayAdapter<String> titles;

    public CategoryTabFragment(CategoryActivity activity, StoryTagBean tag) {
        this.activity = activity;
        this.tag = tag;
        listView = new ListView(activity);
        titles = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(titles);
        listView.setOnItemClickListener(this);
        // With no cacheBean, or no entry for this tag id, the list stays empty until refresh
        // succeeds.
        response = activity.cacheBean == null ? null : activity.cacheBean.feedsDetail.get(tag.id);
        if (response != null) {
            show(response);
        }
    }

    public View getView() {
        return listView;
    }

    public void refresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tag_id", String.valueOf(tag.id));
        params.put("offset", "0");
        params.put("size", "20");
        NetworkRequest.request(activity.appContext, Request.Method.GET, "https://api.chatapp.example/bbc/api/rest/common/v4/feeds",
                params, FeedsResponseBean.class, new ResponseCallback<RespStatusResultBean>() {
                    @Override
                    public void onSuccess(RespStatusResultBean data) {
                        super.onSuccess(data);
                        // Only status 1000 replaces response and the list; any other status keeps
                        // what was shown.
                        if (data.status == 1000) {
                            response = (FeedsResponseBean) data;
                            show(response);
                        }
                    }
                });
    }

    private void show(FeedsResponseBean feeds) {
        // Clearing both lists together keeps them parallel: row n in titles is index n in items,
        // which onItemClick relies on.
        items.clear();
        // By default, ArrayAdapter updates the ListView on each clear and add.
        titles.clear();
        for (FeedsResponseBean.FeedDataBean section : feeds.data) {
            for (FeedItemBean item : section.items) {
                items.add(item);
                titles.add(item.title);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped story with the session's current source.
        FeedItemRouter.openFeedItem(activity, items.get(position), SessionConfig.getSource());
    }
}
