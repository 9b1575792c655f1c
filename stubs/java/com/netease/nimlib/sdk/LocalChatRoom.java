/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room. It is every service NIMClient hands out. Logging in and
 * entering a room succeed; a sent message becomes success and is delivered, as it would come over
 * the wire (attachment rebuilt from its JSON, custom ones through the registered parser), to every
 * observer of incoming messages, unless it is from the logged-in account: like the real room, the
 * sender's own client does not receive its message (a message whose from-account is another member
 * arrives as that member's). Results and events reach the app on the main looper.
 * MsgServiceObserve is its field messageObservers (its observeMsgStatus clashes with the chat
 * room one).
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ApiBase;

public final class LocalChatRoom implements AuthService, ChatRoomService, ChatRoomServiceObserver, MsgService {
    public static final LocalChatRoom INSTANCE = new LocalChatRoom();

    /** The code of a call made before login, or to a room that was not entered. */
    static final int NOT_LOGGED_IN = 1000;

    private String account;
    private final Set<String> rooms = new HashSet<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();
    private MsgAttachmentParser parser;

    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> roomStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> onlineObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();

    final MsgServiceObserve messageObservers = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }

        /** They hear of attachment downloads. */
        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(msgStatusObservers, observer, register);
        }
    };

    private LocalChatRoom() {
    }

    /** The logged-in account, null when nobody is logged in. */
    public String getAccount() {
        return account;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    private static <T> void publish(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            observer.onEvent(event);
        }
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any account and token are taken without a check, unlike NIM, whose login is verified by
        // its servers.
        account = info.getAccount();
        LocalFuture<LoginInfo> future = new LocalFuture<>();
        future.succeed(info);
        return future;
    }

    @Override
    public void logout() {
        account = null;
        rooms.clear();
    }

    /**
     * retryCount is ignored: entering fails only before login, so nothing is retried.
     */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        final String roomId = data.getRoomId();
        LocalFuture<EnterChatRoomResultData> future = new LocalFuture<>();
        if (account == null) {
            enterErrors.put(roomId, NOT_LOGGED_IN);
            future.fail(NOT_LOGGED_IN);
            return future;
        }
        enterErrors.remove(roomId);
        rooms.add(roomId);
        post(new Runnable() {
            @Override
            public void run() {
                publish(onlineObservers, new ChatRoomStatusChangeData(StatusCode.LOGINED, roomId));
            }
        });
        future.succeed(new EnterChatRoomResultData(roomId, new ChatRoomInfo(roomId),
                new ChatRoomMember(roomId, account, MemberType.NORMAL)));
        return future;
    }

    @Override
    public void exitChatRoom(String roomId) {
        rooms.remove(roomId);
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? 0 : code;
    }

    /**
     * The message is sending until the main looper runs; then it is success (or fail when its room
     * was not entered), status observers hear of it and, when another account sent it,
     * incoming-message observers get it.
     */
    @Override
    public InvocationFuture<Void> sendMessage(final ChatRoomMessage message, boolean resend) {
        // The resend flag is ignored, so a resent message is handled like a new one.
        final LocalFuture<Void> future = new LocalFuture<>();
        message.setStatus(MsgStatusEnum.sending);
        post(new Runnable() {
            @Override
            public void run() {
                if (!rooms.contains(message.getSessionId())) {
                    message.setStatus(MsgStatusEnum.fail);
                    publish(roomStatusObservers, message);
                    future.fail(NOT_LOGGED_IN);
                    return;
                }
                message.setStatus(MsgStatusEnum.success);
                publish(roomStatusObservers, message);
                future.succeed(null);
                if (account.equals(message.getFromAccount())) {
                    return;
                }
                List<ChatRoomMessage> received = new ArrayList<>();
                received.add(deliveredCopy(message));
                publish(receiveObservers, received);
            }
        });
        return future;
    }

    /** The message as a member of the room receives it. */
    private ChatRoomMessage deliveredCopy(ChatRoomMessage message) {
        ChatRoomMessageImpl copy = new ChatRoomMessageImpl(message.getUuid(), message.getSessionId(),
                message.getMsgType(), message.getTime(), MsgDirectionEnum.In);
        copy.setFromAccount(message.getFromAccount());
        copy.setContent(message.getContent());
        copy.setStatus(MsgStatusEnum.success);
        if (message.getRemoteExtension() != null) {
            copy.setRemoteExtension(new HashMap<>(message.getRemoteExtension()));
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            String json = attachment.toJson(true);
            switch (message.getMsgType()) {
                case image:
                    copy.setAttachment(new ImageAttachment(json));
                    break;
                case audio:
                    copy.setAttachment(new AudioAttachment(json));
                    break;
                // Video, file, location and other built-in types also fall here, so without a
                // parser that knows them they arrive with a null attachment, unlike NIM, which
                // rebuilds its own attachment types.
                default:
                    // without a registered parser a custom attachment arrives as null
                    copy.setAttachment(parser == null ? null : parser.parse(json));
                    break;
            }
        }
        return copy;
    }

    /**
     * Fetches the attachment's url (through the API stand-in for *.example hosts) into the temp
     * directory; then the attach status is transferred (or fail) and status observers hear of it.
     */
    @Override
    public AbortableFuture<Void> downloadAttachment(final IMMessage message, final boolean thumb) {
        final LocalFuture<Void> future = new LocalFuture<>();
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        String extension = attachment.getExtension();
        final File file = new File(new File(System.getProperty("java.io.tmpdir"), "nim"),
                message.getUuid() + (thumb ? "_thumb" : "") + (extension == null ? "" : "." + extension));
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    download(attachment.getUrl(), file);
                } catch (IOException e) {
                    error = e;
                }
                final IOException failure = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            if (thumb) {
                                attachment.setThumbPath(file.getPath());
                            } else {
                                attachment.setPath(file.getPath());
                            }
                            message.setAttachStatus(AttachStatusEnum.transferred);
                        } else {
                            message.setAttachStatus(AttachStatusEnum.fail);
                        }
                        // Abort only silences this event and the callback: the download has
                        // already run and the path and attach status are still set, unlike NIM,
                        // whose abort stops the transfer.
                        if (!future.isAborted()) {
                            publish(msgStatusObservers, message);
                        }
                        if (failure == null) {
                            future.succeed(null);
                        } else {
                            future.raise(failure);
                        }
                    }
                });
            }
        }).start();
        return future;
    }

    private static void download(String url, File file) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("attachment has no url");
        }
        ApiBase.download(url, file);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        observe(roomStatusObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        observe(onlineObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        // Nothing in this stub publishes to these observers, so no kick-out event ever arrives.
        observe(kickOutObservers, observer, register);
    }

    /** A result that reaches its callback on the main looper once both are there. */
    static final class LocalFuture<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;
        private T result;
        private int code;
        private Throwable exception;

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return true;
        }

        synchronized boolean isAborted() {
            return aborted;
        }

        synchronized void succeed(T result) {
            this.result = result;
            done = true;
            deliver();
        }

        synchronized void fail(int code) {
            this.code = code;
            done = true;
            deliver();
        }

        synchronized void raise(Throwable exception) {
            this.exception = exception;
            done = true;
            deliver();
        }

        private void deliver() {
            if (!done || callback == null) {
                return;
            }
            final RequestCallback<T> target = callback;
            callback = null;
            post(new Runnable() {
                @Override
                public void run() {
                    if (isAborted()) {
                        return;
                    }
                    if (exception != null) {
                        target.onException(exception);
                    } else if (code != 0) {
                        target.onFailed(code);
                    } else {
                        target.onSuccess(result);
                    }
                }
            });
        }
    }
}
