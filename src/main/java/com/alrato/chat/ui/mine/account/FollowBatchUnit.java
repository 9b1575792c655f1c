/*
 * Follows many users in one POST request.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

public final class FollowBatchUnit extends BaseController {
    /**
     * An empty list sends nothing and never calls listener.onStart. Otherwise every id goes into a
     * JSON array under follow_user_ids, onStart fires before the request, and
     * ResultForwardCallback gets the response. The 1 passed as the method argument equals Volley's
     * Request.Method.POST value.
     */
    public final void batchFollow(Context context, ArrayList<Long> ids, ErrorCallback listener) {
        if (ids.size() > 0) {
            HashMap<String, Object> map = new HashMap();
            JSONArray array = new JSONArray();
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                array.put((Long) it.next());
            }
            map.put("follow_user_ids", array);
            listener.onStart();
            NetworkRequest.requestWithBody(this.tag, context, 1, "http://api.chat.example/bbc/api/rest/user/batch_follows", map, RespStatusResultBean.class, new ResultForwardCallback(this, listener));
        }
    }
}
