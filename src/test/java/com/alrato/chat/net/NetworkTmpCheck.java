package com.alrato.chat.net;

import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net2.HttpManager;
import com.alrato.chat.testsupport.TestApi;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkTmpCheck {
    @Test
    public void paths() throws Exception {
        TestApi.server();
        List<Object> r = new ArrayList<>();
        ResponseCallback<RespStatusResultBean> cb = new ResponseCallback<RespStatusResultBean>() {
            @Override public void onSuccess(RespStatusResultBean d) { r.add(d); }
            @Override public void onError(com.android.volley.VolleyError e) { r.add(e); }
        };
        HashMap<String, String> q = new HashMap<>(); q.put("flower_num", "1");
        HashMap<String, String> b = new HashMap<>(); b.put("content", "你好 a&b");
        NetworkRequest.postRequestWithHeaders(RuntimeEnvironment.getApplication(), "http://api.x.example/a/post?", q, b, RespStatusResultBean.class, cb);
        HashMap<String, Object> j = new HashMap<>(); j.put("ids", new JSONArray().put(1L).put(2L)); j.put("n", 3);
        NetworkRequest.requestWithBody("t", RuntimeEnvironment.getApplication(), 2, "http://api.x.example/a/put", j, RespStatusResultBean.class, cb);
        NetworkRequest.request(RuntimeEnvironment.getApplication(), 3, "http://api.x.example/a/del", q, RespStatusResultBean.class, cb);
        NetworkRequest.request(RuntimeEnvironment.getApplication(), 0, "http://api.x.example/a/missing", q, RespStatusResultBean.class, cb);
        TestApi.waitFor(() -> r.size() == 4);
        System.out.println("RESULTS=" + r);
        for (standin.ApiServer.Request req : TestApi.server().requests()) System.out.println("REQ=" + req + " ct=" + req.headers.get("Content-Type"));
        Hashtable<String, String> h = new Hashtable<>(); h.put("k", "v w");
        System.out.println("OK=" + HttpManager.getInstance().get("http://api.x.example/bbc/api/server_info", h));
    }
}
