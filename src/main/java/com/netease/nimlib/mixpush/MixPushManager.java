/*
 * Runs requests to turn mixed push on or off one after another, each on the handler's thread.
 * enqueue adds a Request, and scheduleNext posts a step that takes the next one only while none is
 * current. process checks the login state and push type, gets a vendor token when enabling, and
 * sends a MixPushTokenRequest. finish replies to the request's Transaction with a result code,
 * clears current and schedules the next request. current and queue are the shared state; finish
 * must run once per request, or the queue stalls with current still set.
 */
package com.netease.nimlib.mixpush;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.AppContextHolder;
import com.netease.nimlib.SdkStatus;
import com.netease.nimlib.link.MixPushSwitch;
import com.netease.nimlib.link.TaskDispatcher;
import com.netease.nimlib.link.request.mixpush.MixPushTokenRequest;
import com.netease.nimlib.link.response.Packet;
import com.netease.nimlib.link.task.RequestTask;
import com.netease.nimlib.log.PushLog;
import com.netease.nimlib.mixpush.callback.TokenCallback;
import com.netease.nimlib.mixpush.mi.MiPushRegistrar;
import com.netease.nimlib.mixpush.mi.MiPushRegistrarHolder;
import com.netease.nimlib.mixpush.mi.MiPushRegistration;
import com.netease.nimlib.mixpush.model.MixPushToken;
import com.netease.nimlib.mixpush.vendor.VendorPushClient;
import com.netease.nimlib.mixpush.vendor.VendorPushClientHolder;
import com.netease.nimlib.os.handler.HandlerProvider;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.transaction.Transaction;

import java.util.LinkedList;
import java.util.Queue;

/* Processes enable/disable requests one at a time on the handler. */
final class MixPushManager {
    /**
     * Created on first use by scheduleNext from the application context.
     */
    private Handler handler;
    /**
     * Request being processed, or null when idle; while it is set, posted steps leave the queue
     * alone.
     */
    Request current;
    /**
     * Pending requests in arrival order; they are polled only inside the step posted by
     * scheduleNext.
     */
    Queue<Request> queue = new LinkedList();

    /**
     * Posts a step rather than processing directly, so requests are taken on the handler's thread;
     * a post made while busy or with an empty queue does nothing.
     */
    private void scheduleNext() {
        if (this.handler == null) {
            this.handler = HandlerProvider.getHandler(AppContextHolder.getContext());
        }
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Example: two enqueue calls post two steps; the first takes request A, the second
                // sees current set and returns, and B is taken by the step that A's finish posts.
                if (MixPushManager.this.current == null && !MixPushManager.this.queue.isEmpty()) {
                    MixPushManager.this.current = (Request) MixPushManager.this.queue.poll();
                    MixPushManager.this.process();
                }
            }
        });
    }

    /**
     * Precondition: current is non-null. The code is 1 when offline, 2 for an unsupported type, 3
     * for no token, and otherwise the server packet's result code.
     */
    final void finish(int code) {
        this.current.callback.setResultCode(code).reply();
        String str = "disable";
        if (this.current.enable) {
            str = "enable";
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(" mix push end");
        PushLog.logStep(stringBuilder.toString());
        // Clearing current before scheduleNext is what lets the posted step take the next request.
        this.current = null;
        scheduleNext();
    }

    private void process() {
        String str;
        // Both enable and disable need a logged-in session; otherwise the request ends at once
        // with code 1.
        if (SdkStatus.getStatus() != StatusCode.LOGINED) {
            str = this.current.enable ? "enable" : "disable";
            PushLog.logResult(str.concat(" mix push failed, reason: offline"));
            finish(1);
            return;
        }
        int pushType = MixPushPlatforms.getPushType();
        if (this.current.enable) {
            PushLog.logStep("enable mix push begin...");
            // Push type 0 means no platform can be enabled, so the request fails with code 2; the
            // disable branch does not check this.
            if (pushType == 0) {
                PushLog.logResult("enable mix push failed, reason: unsupport");
                finish(2);
                return;
            }
            Context context = AppContextHolder.getContext();
            final int type = pushType;
            // Receives the vendor token; a null or empty token ends with code 3, otherwise the
            // token is sent to the server, and only a successful reply saves it and turns the
            // switch on.
            TokenCallback tokenCallback = new TokenCallback() {
                @Override
                public final void onToken(String name, String token) {
                    if (TextUtils.isEmpty(token)) {
                        PushLog.logResult("enable mix push failed, reason: token null");
                        MixPushManager.this.finish(3);
                        return;
                    }
                    final MixPushToken pushToken = new MixPushToken(type, name, token);
                    TaskDispatcher.getInstance().dispatch(new RequestTask(new MixPushTokenRequest(pushToken)) {
                        @Override
                        public final void onResponse(Packet packet) {
                            if (packet.isSuccess()) {
                                MixPushToken.save(pushToken);
                                MixPushSwitch.setEnabled(true);
                                PushLog.logResult("enable mix push success");
                            } else {
                                StringBuilder stringBuilder = new StringBuilder("enable mix push failed, error code=");
                                stringBuilder.append(packet.getResultCode());
                                PushLog.logResult(stringBuilder.toString());
                            }
                            // Runs after success and failure alike, so the request completes as
                            // soon as the server replies.
                            MixPushManager.this.finish(packet.getResultCode());
                        }
                    });
                }
            };
            // Only type 5 registers with a vendor here, and it returns early because the registrar
            // passes the token to tokenCallback later. Type 13 and every other type call onToken
            // with null, so they end with code 3.
            if (pushType == 5) {
                MiPushRegistration registration = MixPushSettings.getMiRegistration(context);
                if (registration.isValid()) {
                    MiPushRegistrarHolder.INSTANCE.register(context, registration.appId, registration.appKey, tokenCallback);
                    return;
                }
                PushLog.logResult("register mi push failed, as mi registration is invalid");
                tokenCallback.onToken(null, null);
            } else if (pushType == 13) {
                VendorPushClient vendorClient = VendorPushClientHolder.INSTANCE;
                tokenCallback.onToken(null, null);
            } else {
                StringBuilder stringBuilder2 = new StringBuilder("dont support push type ");
                stringBuilder2.append(pushType);
                PushLog.logResult(stringBuilder2.toString());
                tokenCallback.onToken(null, null);
            }
        } else {
            PushLog.logStep("disable mix push begin...");
            // Name for the disable token: the Mi certificate name for type 5, null for type 13,
            // empty for any other type; the token string itself is empty.
            String name = null;
            if (pushType == 5) {
                MiPushRegistrar miRegistrar = MiPushRegistrarHolder.INSTANCE;
                name = MixPushSettings.getMiCertificateName();
            } else if (pushType == 13) {
                VendorPushClient vendorClient = VendorPushClientHolder.INSTANCE;
            } else {
                name = "";
            }
            final MixPushToken pushToken = new MixPushToken(pushType, name, "");
            TaskDispatcher.getInstance().dispatch(new RequestTask(new MixPushTokenRequest(pushToken)) {
                @Override
                public final void onResponse(Packet packet) {
                    StringBuilder stringBuilder;
                    if (packet.isSuccess()) {
                        // On success the stored token is cleared and the switch turned off; the
                        // server's result code goes to finish either way.
                        MixPushToken.save(null);
                        MixPushSwitch.setEnabled(false);
                        PushLog.logResult("disable mix push success");
                    } else {
                        stringBuilder = new StringBuilder("disable mix push failed, error code=");
                        stringBuilder.append(packet.getResultCode());
                        PushLog.logResult(stringBuilder.toString());
                    }
                    MixPushManager.this.finish(packet.getResultCode());
                }
            });
        }
    }

    /**
     * Adds the request and schedules a step; the reply arrives later through callback when finish
     * runs.
     */
    final void enqueue(boolean enable, Transaction callback) {
        this.queue.offer(new Request(this, enable, callback));
        scheduleNext();
    }
}
