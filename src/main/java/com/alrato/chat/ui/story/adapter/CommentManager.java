/*
 * Loads, caches and edits story comments over Volley requests queued through addRequest. The two
 * list loaders share one in-flight guard, the inherited cancelled flag. They set it, then
 * fetchComments sends a 20-item page request. CommentPageCallback clears the flag and maps the
 * reply to a numeric code, which dispatchResult applies to cachedResponse and turns into a
 * FullLoadCallback signal. Each successful page also triggers Wi-Fi-only caching of audio
 * comments. Liking, deleting and posting comments bypass the guard and report straight to the
 * caller's ResponseCallback.
 */
package com.alrato.chat.ui.story.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.result.CommentRespBean;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.SendCommendRespBean;
import com.alrato.chat.model.result.SupportResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.android.volley.Request;
import com.liulishuo.filedownloader.ah;

import java.io.File;
import java.util.HashMap;

public final class CommentManager extends BaseController {

    /**
     * Holds the comment lists that dispatchResult merges pages into; the second constructor
     * supplies it. dispatchResult reads and writes it for codes 1, 2, 5 and 6, so it must be set
     * before those results arrive.
     */
    private CommentRespBean cachedResponse;

    Context context;
    /**
     * Receives every list-loading signal; while it is null the two load methods return without
     * making a request.
     */
    private FullLoadCallback listener;

    public CommentManager(Context context) {
        // Keeps the application context, whereas the second constructor stores the context exactly
        // as given.
        this.context = context.getApplicationContext();
    }

    public CommentManager(Context context, CommentRespBean response) {
        this.context = context;
        cachedResponse = response;
    }

    /**
     * Maps a code from CommentPageCallback to one listener call, updating cachedResponse first
     * when the code carries data. resp is not read for codes 0, 3, 4 and 8, so it may be null
     * there.
     */
    void dispatchResult(int result, CommentRespBean resp) {
        switch (result) {
            case 0:// 开始加载
                listener.onStart();
                break;
            case 1:// 首页加载完成
                // A first page replaces both lists and both counts rather than appending to them.
                cachedResponse.data.common_comment_list.clear();
                cachedResponse.data.hot_comment_list.clear();
                cachedResponse.status = resp.status;
                // hasNext is true only for a full page of 20, the size fetchComments asks for: 20
                // items give true, 13 give false.
                cachedResponse.hasNext = resp.data.common_comment_list.size() < 20 ? false : true;
                cachedResponse.data.hot_comment_count = resp.data.hot_comment_count;
                cachedResponse.data.common_comment_count = resp.data.common_comment_count;
                cachedResponse.data.common_comment_list.addAll(resp.data.common_comment_list);
                cachedResponse.data.hot_comment_list.addAll(resp.data.hot_comment_list);
                listener.onSuccess(null);
                break;
            // A further page appends only ordinary comments, because hot comments and counts come
            // from the first page alone. This code signals the listener through onFailure.
            case 2:// 加载更多完成
                cachedResponse.status = resp.status;
                cachedResponse.hasNext = resp.data.common_comment_list.size() < 20 ? false : true;
                cachedResponse.data.common_comment_list.addAll(resp.data.common_comment_list);
                listener.onFailure(null);
                break;
            case 3:// 首页加载失败
                listener.onFinish();
                break;
            case 4:// 加载更多失败
                listener.onCleanup();
                break;
            // An empty first page clears both lists but keeps the previous counts.
            case 5:// 首页无数据
                cachedResponse.hasNext = false;
                cachedResponse.data.common_comment_list.clear();
                cachedResponse.data.hot_comment_list.clear();
                listener.onCancel();
                break;
            case 6:// 加载更多无数据
                cachedResponse.hasNext = false;
                listener.onRetry();
                break;
            // Sent by the load methods themselves when a page request is still in flight, and no
            // request is made.
            case 8:// 正在加载中，拒绝本次请求
                listener.onRelease();
                break;
            default:
                break;
        }
    }

    /**
     * Pre-downloads audio comments from both lists, but only on Wi-Fi and only for a status-1000
     * reply with data; any other case returns at once.
     */
    void cacheAudioIfWifi(CommentRespBean resp) {
        if (!CommonUtils.isWifiConnected(context) || resp == null || resp.data == null || resp.status != 1000) {
            return;
        }
        if (resp.data.common_comment_list != null && resp.data.common_comment_list.size() > 0) {
            for (CommentItemBean b : resp.data.common_comment_list) {
                // The type match ignores case, and entries without audio data or with an empty url
                // are skipped.
                if (b.msg_type.equalsIgnoreCase("AUDIO") && b.getAudioData() != null
                        && !TextUtils.isEmpty(b.getAudioData().audio_url)) {
                    cacheAudio(b.getAudioData().audio_url);
                }
            }
        }
        if (resp.data.hot_comment_list != null && resp.data.hot_comment_list.size() > 0) {
            for (CommentItemBean b : resp.data.hot_comment_list) {
                if (b.msg_type.equalsIgnoreCase("AUDIO") && b.getAudioData() != null
                        && !TextUtils.isEmpty(b.getAudioData().audio_url)) {
                    cacheAudio(b.getAudioData().audio_url);
                }
            }
        }
    }

    private void cacheAudio(String url) {
        // The cache file is named by the MD5 of the url inside the audio cache directory. The same
        // url always maps to the same file, so an existing file skips the download.
        String localPath = PeacockConfig.audioCacheDir + MD5.getStringMD5(url);
        if (new File(localPath).exists()) {
            ELog.d("音频文件已经下载了:" + url);
        } else {
            // Otherwise the url and path go to the downloader, together with an
            // AudioDownloadCallback that logs the outcome.
            ah.a();
            ah.a(url).a(localPath).b().a().a(new AudioDownloadCallback(this, url, localPath)).e();
        }
    }

    /**
     * Sends one GET for a page of 20 comments after timeTag. CommentPageCallback keeps timeTag
     * because 0 marks the first page and any other value a further page.
     */
    private void fetchComments(String url, long timeTag) {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", "20");
        params.put("time_tag", String.valueOf(timeTag));
        addRequest(NetworkRequest.request(context, Request.Method.GET, url, params,
                CommentRespBean.class, new CommentPageCallback(this, timeTag)));
    }

    // ---------------------网络访问实现---------------------

    /**
     * 对评论点赞或取消点赞
     */
    public final void updateSupportStatus(final long commentId, final int status, ResponseCallback<SupportResponseBean> callback) {
        // The comment id fills the path and the new status is appended as a query parameter, so
        // the parameter map stays empty. Example: id 42 with status 1 gives
        // .../common/42?status=1.
        String url = "http://api.service.example/svc/api/rest/story_comments/common/%d";
        url = String.format(url, commentId) + "?status=" + status;
        HashMap<String, String> params = new HashMap<>();
        addRequest(NetworkRequest.request(context, Request.Method.POST, url, params,
                SupportResponseBean.class, callback));
    }

    /**
     * 加载故事吧评论列表
     */
    public final void loadCommonComments(long groundId, long timeTag) {
        // Without a listener the call is dropped silently, so setListener must be called first.
        if (listener == null) {
            return;
        }
        // A second load while one is in flight is refused with code 8 rather than queued.
        if (cancelled) {
            dispatchResult(8, null);
        } else {
            // Set before the request so that repeated calls are refused; CommentPageCallback
            // clears it on both success and error.
            cancelled = true;
            String url = "http://api.service.example/svc/api/rest/common/grounds/%1$s/comments";
            url = String.format(url, String.valueOf(groundId));
            fetchComments(url, timeTag);
        }
    }

    /**
     * 删除评论
     */
    public final void deleteComment(final long commentId, ResponseCallback<CommonResponseBean> callback) {
        // The id goes into the path of a DELETE with no parameters, and the outcome goes straight
        // to callback.
        String url = "http://api.service.example/svc/api/rest/user/story_comments/%d";
        url = String.format(url, commentId);
        HashMap<String, String> params = new HashMap<>();
        addRequest(NetworkRequest.request(context, Request.Method.DELETE, url, params,
                CommonResponseBean.class, callback));
    }

    /**
     * 加载某条消息的评论列表
     */
    public final void loadMessageComments(long groundId, String messageId, long timeTag) {
        if (listener == null) {
            return;
        }
        // This is the same guard flag used by loadCommonComments, so a message-comment load is
        // refused while a ground-comment load is running, and the reverse.
        if (cancelled) {
            dispatchResult(8, null);
        } else {
            cancelled = true;
            // Both ids go into the path as text, and messageId is inserted as given.
            String url = "http://api.service.example/svc/api/rest/common/story_grounds/%1$s/messages/%2$s/comments/v2";
            url = String.format(url, String.valueOf(groundId), messageId);
            fetchComments(url, timeTag);
        }
    }

    /**
     * 对某一条消息发送评论
     */
    public final void sendMessageComment(long groundId, String messageId, String msgType, String msgBody,
                                         long replyToCommentId, long replyToCommentUid, ResponseCallback<SendCommendRespBean> callback) {
        String url = "http://api.service.example/svc/api/rest/user/story_grounds/%1$s/messages/%2$s/comments";
        url = String.format(url, String.valueOf(groundId), messageId);
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_body", msgBody);
        params.put("msg_type", msgType);
        // Only a positive reply id makes this a reply. Otherwise both fields are sent as 0 and
        // replyToCommentUid is ignored, so id 0 with uid 55 still sends 0 and 0.
        if (replyToCommentId > 0) {// 回复评论时传被回复的评论id和uid
            params.put("reply_to_comment_id", String.valueOf(replyToCommentId));
            params.put("reply_to_comment_uid", String.valueOf(replyToCommentUid));
        } else {
            params.put("reply_to_comment_id", "0");
            params.put("reply_to_comment_uid", "0");
        }
        addRequest(NetworkRequest.request(context, Request.Method.POST, url, params,
                SendCommendRespBean.class, callback));
    }

    /**
     * 发送评论。主评论
     */
    public final void sendComment(long groundId, String msgType, String msgBody,
                                  long replyToCommentId, long replyToCommentUid, ResponseCallback<SendCommendRespBean> callback) {
        // Posts to the ground itself rather than to a message, using the same reply rule as
        // sendMessageComment.
        String url = "http://api.service.example/svc/api/rest/user/story_grounds/%1$s/comments";
        url = String.format(url, String.valueOf(groundId));
        HashMap<String, String> params = new HashMap<>();
        params.put("msg_body", msgBody);
        params.put("msg_type", msgType);
        if (replyToCommentId > 0) {// 回复评论时传被回复的评论id和uid
            params.put("reply_to_comment_id", String.valueOf(replyToCommentId));
            params.put("reply_to_comment_uid", String.valueOf(replyToCommentUid));
        } else {
            params.put("reply_to_comment_id", "0");
            params.put("reply_to_comment_uid", "0");
        }
        addRequest(NetworkRequest.request(context, Request.Method.POST, url, params,
                SendCommendRespBean.class, callback));
    }

    /**
     * 绑定CommentManager，以便接受成功失败的回调
     */
    public final void setListener(FullLoadCallback listener) {
        // Replaces any earlier listener, so later results go only to the new one.
        this.listener = listener;
    }
}
