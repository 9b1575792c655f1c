/*
 * Builds every request through one constructor and send. send tags the request, records it in a
 * shared pending list until finish removes it, and starts it; cancelRequests walks that list by
 * tag. The public factories differ only in method, in where parameters go and in body type, and
 * all of them funnel into requestWithMethod or requestWithBody. A static offset, loaded lazily
 * from settings, shifts the local clock to server time.
 */
package com.alrato.chat.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.a.d;
import com.android.volley.p;
import com.android.volley.x;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net2.HttpManager;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.RequestParams;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：按方法 0 GET、1 POST、2 PUT、3 DELETE 发送，把返回的 JSON 解析成调用方给的
 * RespStatusResultBean 子类。解析后先在网络线程调用 onResult（缓存、整理数据），再在主线程调用
 * onSuccess；任何 status 都交给 onSuccess，由回调自己判断 1000。网络错误、HTTP 错误码和无法解析
 * 的返回交给 onError。GET 和 DELETE 的参数拼在 URL 上，POST 和 PUT 的参数作表单发送，
 * requestWithBody 的参数作 JSON 发送。
 */
public class NetworkRequest extends p {

    /**
     * This synchronized list is shared by all requests: send adds to it, finish removes from it,
     * and cancelRequests iterates it while holding its lock, as iteration over a synchronized list
     * requires.
     */
    private static final List<NetworkRequest> pendingRequests = Collections.synchronizedList(new ArrayList<NetworkRequest>());

    /** 服务器时间与本机时间之差（毫秒） */
    private static long timeStampOffset;
    /**
     * Tells a stored offset of zero apart from one never loaded, so settings are read only until
     * an offset has been set.
     */
    private static boolean timeStampOffsetSet;

    private final Context context;
    private final Class<? extends RespStatusResultBean> beanClass;
    private final byte[] body;
    private final String bodyContentType;
    private final x listener;
    private final d resultListener;

    private NetworkRequest(Context context, int method, String url, byte[] body, String bodyContentType,
                           Class<? extends RespStatusResultBean> beanClass, d resultListener, ResponseCallback callback) {
        super(method, url, new ErrorResponseListener(callback));
        // Only the application context is kept, so a request that outlives its activity does not
        // hold that activity.
        this.context = context.getApplicationContext();
        this.body = body;
        this.bodyContentType = bodyContentType;
        this.beanClass = beanClass;
        this.listener = new SuccessResponseListener(callback);
        this.resultListener = resultListener;
    }

    public static void cancelRequests(String tag, Context context) {
        synchronized (pendingRequests) {
            for (NetworkRequest request : pendingRequests) {
                // A null tag matches nothing, so requests made through the tagless factories
                // (request, postRequest and the header variants) are never cancelled here.
                if (tag != null && tag.equals(request.getTag())) {
                    request.g();
                }
            }
        }
    }

    public static <T extends RespStatusResultBean> NetworkRequest requestWithMethod(String tag, Context context, int method, String url,
                                                                                    Map<String, ?> params, Class<T> clazz, ResponseCallback<? super T> callback) {
        // GET and DELETE carry their parameters in the URL and send no body; POST and PUT send
        // them form-encoded in the body.
        boolean inUrl = method == Request.Method.GET || method == Request.Method.DELETE;
        return send(tag, new NetworkRequest(context, method, inUrl ? withQuery(url, params) : url,
                inUrl ? null : encode(params).getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded; charset=UTF-8",
                clazz, new SuccessCallbackAdapter(callback), callback));
    }

    public static <T extends RespStatusResultBean> NetworkRequest request(Context context, int method, String url,
                                                                          Map<String, ?> params, Class<T> clazz, ResponseCallback<? super T> callback) {
        return requestWithMethod(null, context, method, url, params, clazz, callback);
    }

    /**
     * 参数以 JSON 作为请求体发送（可含 JSONArray、JSONObject 等）
     */
    public static <T extends RespStatusResultBean> NetworkRequest requestWithBody(String tag, Context context, int method, String url,
                                                                                  Map<String, ?> params, Class<T> clazz, ResponseCallback<? super T> callback) {
        // A null map sends an empty JSON object rather than no body.
        String json = params == null ? "{}" : new JSONObject(params).toString();
        // Unlike the form factories, this one passes BeanSuccessListener instead of
        // SuccessCallbackAdapter as the result step.
        return send(tag, new NetworkRequest(context, method, url, json.getBytes(StandardCharsets.UTF_8),
                "application/json; charset=UTF-8", clazz, new BeanSuccessListener(callback), callback));
    }

    public static <T extends RespStatusResultBean> NetworkRequest getRequest(String tag, Context context, String url,
                                                                             Map<String, ?> params, Class<T> clazz, ResponseCallback<? super T> callback) {
        return requestWithMethod(tag, context, Request.Method.GET, url, params, clazz, callback);
    }

    public static <T extends RespStatusResultBean> NetworkRequest postRequest(Context context, String url,
                                                                              Map<String, ?> params, Class<T> clazz, ResponseCallback<? super T> callback) {
        return requestWithMethod(null, context, Request.Method.POST, url, params, clazz, callback);
    }

    /**
     * queryParams 拼在 URL 上，bodyParams 作表单发送
     */
    public static <T extends RespStatusResultBean> NetworkRequest postRequestWithHeaders(Context context, String url, Map<String, ?> queryParams,
                                                                                         Map<String, ?> bodyParams, Class<T> clazz, ResponseCallback<? super T> callback) {
        // The query is appended here, before requestWithMethod runs; for POST that method leaves
        // the URL alone and encodes bodyParams as the form.
        return requestWithMethod(null, context, Request.Method.POST, withQuery(url, queryParams), bodyParams, clazz, callback);
    }

    public static <T extends RespStatusResultBean> NetworkRequest putRequestWithHeaders(Context context, String url, Map<String, ?> queryParams,
                                                                                        Map<String, ?> bodyParams, Class<T> clazz, ResponseCallback<? super T> callback) {
        return requestWithMethod(null, context, Request.Method.PUT, withQuery(url, queryParams), bodyParams, clazz, callback);
    }

    /**
     * 参数已在 URL 中
     */
    public static <T extends RespStatusResultBean> NetworkRequest postRequestWithUrl(String tag, Context context, String url,
                                                                                     Class<T> clazz, ResponseCallback<? super T> callback) {
        return requestWithMethod(tag, context, Request.Method.POST, url, null, clazz, callback);
    }

    /**
     * 按服务器时间差校正后的当前时间（毫秒）
     */
    public static long getServerTime(Context context) {
        // On first use the offset comes from saved settings. For example, an offset of 500 at a
        // local time of 1,000,000 returns 1,000,500.
        if (!timeStampOffsetSet) {
            setTimeStampOffset(SettingsManager.getInstance(context).getTimeOffset());
        }
        return System.currentTimeMillis() + timeStampOffset;
    }

    public static void setTimeStampOffset(long offset) {
        timeStampOffset = offset;
        timeStampOffsetSet = true;
    }

    public static boolean isTokenExpired(RespStatusResultBean bean) {
        return false;
    }

    private static NetworkRequest send(String tag, NetworkRequest request) {
        request.setTag(tag);
        // The request is listed before start, so cancelRequests can reach it while it runs.
        pendingRequests.add(request);
        request.start();
        return request;
    }

    private static String withQuery(String url, Map<String, ?> params) {
        String query = encode(params);
        // An empty query leaves the URL untouched.
        if (query.isEmpty()) {
            return url;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        // Picks the separator: /p?x=1 plus query q gives /p?x=1&q, /p gives /p?q, and a URL
        // already ending in ? or & is joined directly.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, ?> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Each value becomes text through String.valueOf, while null values are passed to
                // RequestParams as null.
                requestParams.put(entry.getKey(), value == null ? null : String.valueOf(value));
            }
        }
        return requestParams.build();
    }

    @Override
    protected Map<String, String> getHeaders() {
        // The app part built by HttpManager is appended to the system http.agent property, or to
        // an empty string when that property is unset.
        return Collections.singletonMap("User-Agent", System.getProperty("http.agent", "") + HttpManager.buildUserAgent(context));
    }

    @Override
    protected byte[] getBody() {
        return body;
    }

    @Override
    protected String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    protected Object parseResponse(String response) {
        RespStatusResultBean bean = JSON.parseObject(response, beanClass);
        if (bean == null) {
            // An empty answer holds no bean either, so it goes to onError like any unparseable one.
            throw new com.alibaba.fastjson.JSONException("empty answer");
        }
        // The parsed bean reaches resultListener here, before deliverResponse hands the same
        // object to listener.
        resultListener.a(bean);
        return bean;
    }

    @Override
    protected void deliverResponse(Object response) {
        listener.a(response);
    }

    @Override
    protected void finish() {
        // Once removed from the pending list, the request is no longer seen by cancelRequests.
        pendingRequests.remove(this);
    }
}
