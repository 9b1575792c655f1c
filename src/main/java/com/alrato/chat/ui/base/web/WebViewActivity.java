/*
 * Shows one web page in an ETWebView under a title bar with back, close and share buttons and a
 * sliding loading bar. onCreate reads the URL from the "webUrl" extra or the intent data, wires
 * the web view to WebActivityClient, ProgressChromeClient and ActivityWebCallback, and passes the
 * URL to handleUrl. handleUrl routes deep links, APK downloads, videos, web pages and other
 * schemes. Query parameters on the starting URL can hide the title bar or the share button, or let
 * back navigation follow the web history without the backCount limit. Progress reaches the bar
 * through sendProgress and handler4, and EventBus events feed share results back to the page or
 * reload it.
 */
package com.alrato.chat.ui.base.web;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.holder.LabelHolder;
import com.alrato.chat.download.DownloadMarketService;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import de.greenrobot.event.EventBus;

/**
 * @Description 内嵌网页
 * <p/>
 */
public class WebViewActivity extends EFragmentActivity implements
        View.OnClickListener {
    String webTitle = ""; // 标题
    String webUrl = ""; // 网址
    /**
     * Passed with adId to DownloadMarketService when the URL points to an APK.
     */
    private String rtpType = ""; // 广告类型
    private long adId = 0; // 广告id
    private ViewGroup rootLayout; // 根布局

    private ImageButton backButton; // 回退按钮
    ImageButton closeButton; // 关闭按钮
    private ImageButton shareButton; // 分享按钮
    TextView titleView; // 标题
    View loadingView; // 加载中
    /**
     * The running loading-bar animation; it is cancelled before a new one starts and in onDestroy.
     */
    ObjectAnimator titleAnimator;

    ETWebView webView; // 网页控件
    ShareDialog dialog;
    /**
     * 为true时（URL带有etouch_ignore_step=1），返回操作直接按网页历史回退，不受backCount限制
     */
    private boolean ignoreStep = false;

    /**
     * 回退的步长值
     */
    int backCount = 0;

    /**
     * Cleared when the starting URL is a packets.html page or carries fc=1.
     */
    boolean showTitleBar = true;

    /**
     * 跳转到该页面
     *
     * @param activity Activity
     * @param webUrl   URL
     */
    public static void start(Activity activity, String webUrl) {
        // Only the URL is passed, so webTitle stays null and the title view keeps its layout text.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivity(intent);
    }

    private void hideLoadingOffscreen() {
        // Moves the bar left by screenMin, which is the 0% position; in animateLoadingProgress,
        // progress p maps to (p/100 - 1) * screenMin.
        loadingView.setTranslationX(-ScreenUtil.screenMin);
    }

    final void setTitleMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Keeps the vertical margins and puts the same margin on the left and right.
        layoutParams.setMargins(margin, layoutParams.topMargin, margin, layoutParams.bottomMargin);
        titleView.setLayoutParams(layoutParams);
    }

    /**
     * 将加载条动画推进到指定进度（最少15%），只向前推进
     */
    void animateLoadingProgress(int progress) {
        // The running animation is cancelled first so two animators never drive translationX at
        // once.
        if (titleAnimator != null) {
            titleAnimator.cancel();
            titleAnimator = null;
        }
        int target = Math.max(15, progress);
        // The start is capped at 0, the fully shown position.
        float from = Math.min(0.0F, loadingView.getTranslationX());
        // For example, with screenMin 1080, progress 40 gives -648; progress 10 is raised to 15
        // and gives -918.
        float to = (target / 100.0F - 1.0F) * ScreenUtil.screenMin;
        // The bar only moves forward; if it is already at or past the target, nothing animates and
        // titleAnimator stays null.
        if (to > from) {
            titleAnimator = ObjectAnimator.ofFloat(loadingView, "translationX", from, to);
            titleAnimator.setInterpolator(new LinearInterpolator());
            titleAnimator.setDuration(200L);
            titleAnimator.addListener(new ProgressAnimListener(this, target));
            titleAnimator.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);
        // Extras that are absent come back null, so webTitle can be null here.
        webTitle = getIntent().getStringExtra("webTitle");
        webUrl = getIntent().getStringExtra("webUrl");
        if (TextUtils.isEmpty(webUrl)) {
            Uri intentData = getIntent().getData();
            if (intentData != null) {
                webUrl = intentData.toString();
            }
        }
        rtpType = getIntent().getStringExtra("RTPType");
        adId = getIntent().getLongExtra("adId", 0);
        // Keeps rtpType non-null for the later download call.
        if(rtpType == null) {
            rtpType = "";
        }

        rootLayout = (ViewGroup) findViewById(R.id.root);
        adjustSystemWindows(rootLayout);
        titleView = (TextView) findViewById(R.id.web_title);
        if (!TextUtils.isEmpty(webTitle)) {
            titleView.setText(webTitle);
        }

        backButton = (ImageButton) findViewById(R.id.web_back);
        backButton.setOnClickListener(this);

        closeButton = (ImageButton) findViewById(R.id.web_close);
        closeButton.setVisibility(View.GONE);
        setTitleMargin(CommonUtils.dpToPx(appContext, 45.0F));
        closeButton.setOnClickListener(this);

        shareButton = (ImageButton) findViewById(R.id.web_share);
        shareButton.setOnClickListener(this);

        loadingView = findViewById(R.id.web_loading);
        // The bar starts hidden at the 0% position.
        hideLoadingOffscreen();
        webView = (ETWebView) findViewById(R.id.webView1);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        webView.setShareCallback(shareCallback);

        webView.setWebViewClient(new WebActivityClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        if (!TextUtils.isEmpty(webUrl)) {
            // handleUrl 里已经load过，这里不用再次load
            handleUrl(webView, webUrl);
            String webUrl = this.webUrl;
            if (!TextUtils.isEmpty(webUrl)) {
                // On packets.html, the title, close and share controls are hidden and only the
                // back button remains, with a white icon. The query parameters below are not
                // checked for such pages.
                if (webUrl.contains("packets.html")) { // packets.html 页面隐藏整个标题栏
                    showTitleBar = false;
                    backButton.setImageResource(R.drawable.icon_back_white_h5);
                    closeButton.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    findViewById(R.id.webview_title).setBackgroundColor(getResources().getColor(R.color.trans));
                    findViewById(R.id.place_holder).setVisibility(View.GONE);
                    findViewById(R.id.webview_title_line).setVisibility(View.GONE);
                } else {
                    final Uri uri = Uri.parse(webUrl);
                    // fc=1 also hides the back button, but the share button stays unless noShare=1
                    // is also set.
                    if ("1".equalsIgnoreCase(uri.getQueryParameter("fc"))) {
                        showTitleBar = false;
                        backButton.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        findViewById(R.id.webview_title).setBackgroundColor(getResources().getColor(R.color.trans));
                        findViewById(R.id.place_holder).setVisibility(View.GONE);
                        findViewById(R.id.webview_title_line).setVisibility(View.GONE);
                    }
                    if ("1".equalsIgnoreCase(uri.getQueryParameter("noShare"))) {
                        shareButton.setVisibility(View.GONE);
                    }
                    // ignoreStep applies only to http or https URLs carrying etouch_ignore_step=1,
                    // and the web view is told as well.
                    if ((URLUtil.isHttpsUrl(webUrl) || URLUtil.isHttpUrl(webUrl)) && "1".equalsIgnoreCase(uri.getQueryParameter("etouch_ignore_step"))) {
                        ignoreStep = true;
                        webView.enableIgnoreStep();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Views are detached before the web view is destroyed. Queued messages are removed from
        // handler4 so progress updates never reach a destroyed activity.
        if (rootLayout != null)
            rootLayout.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        handler4.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (titleAnimator != null) {
            titleAnimator.cancel();
            titleAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view is resumed and paused together with the activity.
        webView.onResume();

    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public final int getSwipeEdge() {
        return 5;
    }

    @Override
    public void onBackPressed() {
        // Without ignoreStep, back goes through history only while backCount is above zero; e.g.
        // backCount 2 allows two history steps, and the third press leaves. With ignoreStep,
        // history is followed as long as it exists and backCount is not touched.
        if (!ignoreStep) {
            if (webView.canGoBack() && backCount > 0) {
                backCount--;
                webView.goBack();
                return;
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every finish here, from the back button, close button or handleUrl, goes through
        // exitApp.
        exitApp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_back: // 回退事件
                // The same rules as onBackPressed, except that when no history step is allowed the
                // activity finishes directly.
                if (!ignoreStep) {
                    if (webView.canGoBack() && backCount > 0) {
                        backCount--;
                        webView.goBack();
                        return;
                    }
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return;
                    }
                    finish();
                }
                break;

            case R.id.web_close: // 关闭事件
                finish();
                break;
            case R.id.web_share: // web分享
                // Injects a script that reads the title, description, image and link from elements
                // with the etouchShare ids, falling back to meta tags. The title also falls back
                // to document.title, while the link stays empty if its element is missing. It then
                // passes all four to the page's etouch_client.doGetShareContent.
                webView.loadUrl("javascript:function getEtouchShareContent(){\n" +
                        "         var title='',desc='',img='',link='';\n" +
                        "         var titleDiv=document.getElementById('etouchShareTextTitle');\n" +
                        "         if(titleDiv){\n" +
                        "             title=titleDiv.innerHTML;\n" +
                        "         }else{\n" +
                        "             var meta=document.getElementsByName('share-title')[0];\n" +
                        "             if(meta){\n" +
                        "                 title=meta.getAttribute('content');\n" +
                        "             }else{\n" +
                        "                 title=document.title;\n" +
                        "             }\n" +
                        "         }\n" +
                        "         var descDiv=document.getElementById('etouchShareTextDesc');\n" +
                        "         if(descDiv){\n" +
                        "             desc=descDiv.innerHTML;\n" +
                        "         }else{\n" +
                        "             var meta=document.getElementsByName('description')[0];\n" +
                        "             if(meta){\n" +
                        "                 desc=meta.getAttribute('content');\n" +
                        "             }\n" +
                        "         }\n" +
                        "         var imgDiv=document.getElementById('etouchShareTextImg');\n" +
                        "         if(imgDiv){\n" +
                        "             img=imgDiv.innerHTML;\n" +
                        "         }else{\n" +
                        "             var meta=document.getElementsByName('share-img')[0];\n" +
                        "             if(meta){\n" +
                        "                 img=meta.getAttribute('content');\n" +
                        "             }\n" +
                        "         }\n" +
                        "         var linkDiv=document.getElementById('etouchShareLink');\n" +
                        "         if(linkDiv){\n" +
                        "             link=linkDiv.innerHTML;\n" +
                        "         }" +
                        "         window.etouch_client.doGetShareContent(title,desc,img,link);\n" +
                        "     };getEtouchShareContent();");
                break;
            default:
                break;
        }

    }

    final void sendProgress(int progress) {
        // Queues message 1 with the progress in arg1 on handler4.
        Message message = handler4.obtainMessage(1);
        message.arg1 = progress;
        message.sendToTarget();
    }

    public final void handleUrl(WebView view, String url) {
        if (url.startsWith("bibi://")) {
            DeepLink.openDeepLink(activity, url);
            ELog.d("", "WebViewActivity  DeepLink URL: ", url);
        } else {
            ELog.d(url);
            int index = url.indexOf("?");
            String uri = url;
            if (index != -1) {
                uri = url.substring(0, index);
            }
            if (uri.toLowerCase().endsWith(".apk")) {
                DownloadMarketService.enqueueByPackage(this, adId, rtpType, webTitle, uri);
                CommonUtils.showToast(this, R.string.startdownload);
                // The activity closes after starting a download unless a history step back is
                // still allowed.
                if (!webView.canGoBack() || backCount <= 0) {
                    finish();
                }
                return;
            } else if (uri.toLowerCase().endsWith(".mp4")) {
                try {
                    // Videos go to an external viewer with the full URL; if starting it fails, a
                    // toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    if (!webView.canGoBack() || backCount <= 0) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToastText(this, WebViewActivity.this.getResources().getString(R.string.palyFailed));
                }
            } else if (url.startsWith("http") || url.startsWith("file")) {
                hideLoadingOffscreen();
                sendProgress(1);
                view.loadUrl(url);
            } else {
                try {
                    // Any other scheme is handed to an external app in a new task; if starting it
                    // fails, the exception is only printed.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final int pageMode = 1;

    /**
     * These initializers run when the activity is constructed, so both objects exist before
     * onCreate wires them to the web view.
     */
    private Handler handler4 = new WebMessageHandler(this);
    private ShareCallback shareCallback = new ActivityWebCallback(this);

    /**
     * Hands the event's label to the page's bbShareCallback function.
     */
    public void onEvent(LabelHolder holder) {
        ELog.e("ShareSuccess4WebViewLimitedShareEvent:" + holder.label);
        if (webView != null)
            webView.loadUrl("javascript:bbShareCallback(\"" + holder.label + "\");");
    }

    public void onEvent(EnabledFlag holder) {
        webView.resetState();
        final String url = webView.getUrl();
        // Reloads the web view's current URL, or the starting URL when the web view has none or
        // shows about:blank.
        String url2 = TextUtils.isEmpty(url) || TextUtils.equals("about:blank", url) ? webUrl : url;
        handleUrl(webView, url2);
    }
}
