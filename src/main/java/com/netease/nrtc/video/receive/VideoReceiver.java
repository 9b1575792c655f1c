/*
 * Receives video packets for one session, parses them by protocol version into pooled
 * VideoPacketInfo objects and hands them to FrameReceiverCore, recycling expired frames into the
 * PacketCache. A HandlerThread worker is started by a parsed packet while a render is attached and
 * torn down by stopWorker; a null handler under workerLock means no worker. Network stats,
 * key-frame requests, codec events and render swaps are posted to that worker, and some callers
 * block on a CountDownLatch until their task runs. Each simple flag has its own lock so any thread
 * can read it.
 */
package com.netease.nrtc.video.receive;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.pool.PacketCache;
import com.netease.nrtc.base.util.LatchWaiter;
import com.netease.nrtc.base.util.StatsCollector;
import com.netease.nrtc.utility.DecoderSettings;
import com.netease.nrtc.utility.DeviceCompat;
import com.netease.nrtc.utility.DeviceInfo;
import com.netease.nrtc.utility.ScalingUtil;
import com.netease.nrtc.video.FrameReceiverCore;
import com.netease.nrtc.video.VideoNative;
import com.netease.nrtc.video.VideoPacketInfo;
import com.netease.nrtc.video.VideoReceiverControl;
import com.netease.nrtc.video.codec.CodecCapabilities;
import com.netease.nrtc.video.decoding.VideoCodecSupport;
import com.netease.nrtc.video.decoding.VideoConfig;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.packet.CodecTypes;
import com.netease.nrtc.video.packet.PacketUnpacker;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.video.render.NativeVideoRenderer;
import com.netease.nrtc.video.render.RendererEvents;
import com.netease.nrtc.video.render.SurfaceViewRender;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class VideoReceiver extends ReceiverBase implements VideoReceiverControl, RendererEvents {
    /**
     * Static, so worker threads of all receivers get distinct name suffixes: the first is
     * nrtc_video_receiver_0, the next nrtc_video_receiver_1.
     */
    private static AtomicInteger nextThreadId = new AtomicInteger(0);

    /**
     * Self-reposting loop on the worker; stopWorker sets stopped so a copy already queued returns
     * without rescheduling.
     */
    private final class ReceiverWorkerTask implements Runnable {
        private AtomicBoolean stopped = new AtomicBoolean(false);

        private ReceiverWorkerTask() {
        }

        public void run() {
            if (stopped.get()) {
                Trace.info(tag, getSession(), "received stop signal, quit.");
                return;
            }

            // The loop repeats about every 10 ms only while receiving and rendering are both on
            // and the check was posted; once it lapses, only the FrameStatsListener update or a
            // new worker posts it again.
            if (isReceiving() && isRendering()) {
                boolean received = scheduleFrameCheck();
                // Re-posting under workerLock means it cannot land on a handler that stopWorker
                // has just cleared.
                synchronized (workerLock) {
                    if (handler != null && received) {
                        handler.postDelayed(this, 10L);
                    } else {
                        Trace.info(tag, getSession(), "pause stats for rendering");
                    }
                }
            } else {
                Trace.info(tag, getSession(), "pause stats task while render stop");
            }
        }
    }

    /**
     * Carries the callable's result from the worker to the waiting caller; the write happens
     * before countDown, so it is visible after await returns.
     */
    private final class ReceiverSession {
        public boolean success;

        private ReceiverSession() {
            success = false;
        }
    }

    String tag = "VideoReceiver_J";
    Context context;
    /**
     * Guarded by sessionLock and read through getSession.
     */
    private long session = 0L;
    VideoNative nativeVideo = new VideoNative();
    boolean codecInitialized = false;
    /**
     * Written by registerCodec and read under configLock by isCodecSupported.
     */
    int codecType = 1;
    private int format = 5;
    /**
     * Every assignment in this class sets it to true: format changes, refreshCodec, codec and
     * remote events, and stopWorker.
     */
    boolean needRefresh = true;
    boolean decoderReady = false;
    final Object configLock = new Object();
    PacketCache packetCache;
    /**
     * Stamped for each packet while receiving; timeoutTask reports the gap since it.
     */
    AtomicLong lastReceiveTime = new AtomicLong(0L);
    private int deviceOrientation = 0;
    FrameReceiverCore frameReceiverCore;
    StatsCollector statsCollector;
    EglBase eglBase;
    EglBase.Context eglContext;
    NativeVideoRenderer nativeRenderer = null;
    IVideoRender render = null;
    final Object renderLock = new Object();
    private int protocolVersion;
    private PacketUnpacker packetParser;
    VideoConfig videoConfig;
    private boolean receiving = false;
    private final Object receivingLock = new Object();
    private boolean rendering = false;
    private final Object renderingLock = new Object();
    private final Object sessionLock = new Object();
    /**
     * Guards targetTimestamp, which syncToTimestamp writes.
     */
    final Object timestampLock = new Object();
    private HandlerThread workerThread;
    private final Object orientationLock = new Object();
    private ReceiverWorkerTask statsTask;
    private boolean autoRotate = true;
    private final Object autoRotateLock = new Object();
    private final Object protocolLock = new Object();
    /**
     * Logs idle seconds every 30 s while the worker exists, e.g. now at 95000 ms with the last
     * packet at 60000 ms prints 35; it stops rescheduling once handler is null.
     */
    private Runnable timeoutTask = new Runnable() {
        public void run() {
            if (isReceiving()) {
                long current = SystemClock.elapsedRealtime();
                long diff = (current - lastReceiveTime.get()) / 1000;
                Trace.info(tag, getSession(), String.format("video idle time[%d]", diff));
            }
            synchronized (workerLock) {
                if (handler != null) {
                    handler.postDelayed(this, 30000L);
                }
            }
        }
    };
    long targetTimestamp;
    /**
     * Guards handler, workerThread and statsTask; handler is null whenever no worker is running.
     */
    final Object workerLock = new Object();
    Handler handler;

    @Override
    public final boolean isCodecSupported() {
        synchronized (configLock) {
            return VideoCodecSupport.isSupported(codecType);
        }
    }

    final long getSession() {
        synchronized (sessionLock) {
            return session;
        }
    }

    public VideoReceiver(Context context, EglBase.Context eglContext, PacketCache packetCache, VideoConfig videoConfig, long session, int protocol) {
        synchronized (workerLock) {
            this.context = context;
            this.videoConfig = videoConfig;
            this.session = session;
            this.protocolVersion = protocol;
            this.packetCache = packetCache;
            // Each stats update removes and re-posts the stats task, leaving one queued copy and
            // restarting the loop at once, but only while a worker exists.
            this.frameReceiverCore = new FrameReceiverCore(session, new FrameReceiverCore.FrameStatsListener() {
                @Override
                public void onUpdate() {
                    synchronized (workerLock) {
                        if (handler != null && statsTask != null) {
                            handler.removeCallbacks(statsTask);
                            handler.post(statsTask);
                        }
                    }
                }
            });
            this.statsCollector = new StatsCollector();
            this.packetParser = new PacketUnpacker();
            this.eglContext = eglContext;
            Trace.info(tag, session, "create receiver");
        }
    }

    // Chooses the decoder type (forced setting, device flag, fallback or hardware by resolution) and registers it natively.
    private int registerCodec(int width, int height) {
        // Stays 1 when none of the branches below picks another type.
        int codec = 1;
        boolean hardwareSupported = false;
        statsCollector.reset();
        // Fallback is taken when the protocol version is 0 or less, or when decoderReady is
        // already true.
        boolean useFallback = !(getProtocolVersion() > 0 && !decoderReady);
        DecoderSettings settings = DecoderSettings.getInstance();
        if (settings.forceCodecEnabled && !TextUtils.isEmpty(settings.forceCodecName)) {
            codec = CodecTypes.fromName(DecoderSettings.getInstance().forceCodecName);
        } else if (DeviceCompat.isFlagSet(5L)) {
            codec = 4;
        } else if (useFallback) {
            codec = 2;
        } else {
            if (!VideoCodecSupport.hardwareForced.get()) {
                long pixels = width * height;
                // Hardware support is queried only above 230400 pixels, and then only on devices
                // below performance level 7 unless above 409920; e.g. 640x480 = 307200 on a
                // level-8 device skips the query and stays type 1, while 1280x720 = 921600 always
                // queries.
                if (pixels > 230400L && (DeviceInfo.getPerformanceLevel() < 7 || pixels > 409920L)) {
                    hardwareSupported = CodecCapabilities.isHardwareDecodeSupported();
                }
            } else {
                // When hardware decoding is forced, capabilities are refreshed first and
                // resolution is ignored.
                CodecCapabilities.refresh();
                hardwareSupported = CodecCapabilities.isHardwareDecodeSupported();
            }
            if (hardwareSupported) {
                codec = 4;
            }
        }
        codecType = codec;
        // The stored codecType is what gets registered, and the native return value is passed back
        // unchanged.
        return nativeVideo.registerReceiveCodec(nativeVideo.nativeHandle, codecType, width, height);
    }

    private void setEglContext(EglBase.Context context) {
        // Runs on the worker from the task queued when the worker starts; an existing EglBase is
        // released before a new one replaces it.
        if (eglBase != null) {
            Trace.error(tag, "Egl context already set.");
            eglBase.release();
        }
        eglBase = EglBase.create(context);
        nativeVideo.setVideoHwAcceleration(nativeVideo.nativeHandle, eglBase.getEglBaseContext());
    }

    final int getDeviceOrientation() {
        int orientation;
        synchronized (orientationLock) {
            orientation = deviceOrientation;
        }

        return orientation;
    }

    /**
     * Releases the previous render before storing the new one; callers run it either on the worker
     * or when no worker exists.
     */
    private void setRender(IVideoRender render) {
        synchronized (renderLock) {
            if (this.render != null) {
                this.render.release();
                this.render = null;
            }

            this.render = render;
        }
    }

    final boolean isAutoRotate() {
        synchronized (autoRotateLock) {
            return autoRotate;
        }
    }

    /**
     * A second call finds handler null and only logs.
     */
    final void stopWorker() {
        final CountDownLatch latch = new CountDownLatch(1);
        final HandlerThread stoppingThread;
        synchronized (workerLock) {
            if (handler == null) {
                Trace.info(tag, session, "worker is already stopped");
                return;
            }

            // Marks the stats loop stopped first so a queued run of it exits without reposting.
            statsTask.stopped.set(true);
            final Handler stoppingHandler = handler;
            stoppingThread = workerThread;
            // Posted at the front so it runs before pending tasks; it removes timeoutTask and
            // releases the waiting caller.
            handler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    stoppingHandler.removeCallbacks(timeoutTask);
                    latch.countDown();
                }
            });

            // Clearing handler makes every other method treat the worker as gone and stop posting
            // to it.
            handler = null;
        }
        synchronized (configLock) {
            needRefresh = true;
        }

        // Waits outside workerLock so worker tasks that take that lock can still finish; quit then
        // ends the looper, which discards messages still queued.
        LatchWaiter.await(latch);
        stoppingThread.quit();
        Trace.info(tag, getSession(), "stop worker");
    }

    /**
     * Blocks until the callable finishes on the worker; returns true only when it returns
     * Boolean.TRUE, and false when no worker exists or it throws.
     */
    private boolean runOnWorker(final Callable callable) {
        final ReceiverSession session = new ReceiverSession();
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (workerLock) {
            if (handler == null) {
                return false;
            }

            handler.post(new Runnable() {
                public void run() {
                    try {
                        session.success = Boolean.TRUE.equals(callable.call());
                    } catch (Exception e) {
                        session.success = false;
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }

        LatchWaiter.await(latch);
        return session.success;
    }

    final int getProtocolVersion() {
        int protocol;
        synchronized (protocolLock) {
            protocol = protocolVersion;
        }

        return protocol;
    }

    @Override
    public final void setProtocolVersion(int version) {
        Trace.info(tag, getSession(), "set protocol ver -> " + version);
        synchronized (protocolLock) {
            protocolVersion = version;
        }
    }

    @Override
    public final void setReceiving(boolean enable) {
        Trace.info(tag, getSession(), "enableReceiving ->" + enable);
        synchronized (receivingLock) {
            receiving = enable;
        }

        if (!enable) {
            stopWorker();
        }
    }

    @Override
    public final boolean isReceiving() {
        synchronized (receivingLock) {
            return receiving;
        }
    }

    @Override
    public final boolean attachRender(final IVideoRender render, boolean debug, int scaleType) {
        // A null render skips these checks and goes straight to the swap, which releases the
        // current render and leaves none.
        if (render != null) {
            // Re-attaching to the same session only updates mirror, scaling and layout for a
            // SurfaceViewRender and returns true without replacing the current render; another
            // session throws.
            if (render.isAttachedToSession()) {
                if (render.attachedSession() != getSession()) {
                    throw new RuntimeException("render session conflict!");
                }
                if (!render.isExternalRender()) {
                    ((SurfaceViewRender) render).setMirror(debug);
                    ((SurfaceViewRender) render).setScalingType(ScalingUtil.toScalingType(scaleType));
                    ((SurfaceViewRender) render).requestLayout();
                }
                return true;
            } else if (render.attachSession(getSession())) {
                if (render.isExternalRender()) {
                    if (!render.initialize()) {
                        Trace.error(tag, getSession(), "render init error");
                        return false;
                    }
                } else {
                    ((SurfaceViewRender) render).init(eglContext, this);
                    ((SurfaceViewRender) render).setMirror(debug);
                    ((SurfaceViewRender) render).setScalingType(ScalingUtil.toScalingType(scaleType));
                    ((SurfaceViewRender) render).requestLayout();
                }
            } else {
                Trace.error(tag, getSession(), "try attach session error");
                return false;
            }
        }

        // With a worker, the swap runs at the front of its queue and the caller waits for it;
        // without one it happens on this thread.
        final CountDownLatch latch = new CountDownLatch(1);
        synchronized (workerLock) {
            if (handler == null) {
                setRender(render);
                return true;
            }

            handler.postAtFrontOfQueue(new Runnable() {
                public void run() {
                    setRender(render);
                    latch.countDown();
                }
            });
        }

        LatchWaiter.await(latch);
        return true;
    }

    @Override
    public final void refreshCodec() {
        Trace.info(tag, getSession(), "refresh video codec");
        synchronized (configLock) {
            needRefresh = true;
        }
    }

    @Override
    public final void setFormat(int format) {
        Trace.info(tag, getSession(), "set format -> " + format);
        synchronized (configLock) {
            // Only a change marks a refresh; setting the current format again does nothing.
            if (this.format != format) {
                this.format = format;
                needRefresh = true;
            }
        }
    }

    public final boolean isRendering() {
        synchronized (renderingLock) {
            return rendering;
        }
    }

    @Override
    public final void enableRendering(boolean enable) {
        Trace.info(tag, getSession(), "enableRending ->" + enable);
        synchronized (renderingLock) {
            rendering = enable;
        }
    }

    @Override
    public final void dispose() {
        // setReceiving(false) calls stopWorker again, which finds handler null and only logs;
        // render and EGL resources are released after the worker is gone.
        stopWorker();
        setReceiving(false);
        enableRendering(false);
        synchronized (renderLock) {
            if (render != null) {
                render.release();
                render = null;
            }
        }
        frameReceiverCore.reset();
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        Trace.info(tag, getSession(), "dispose receiver");
    }

    @Override
    public final void onPacketReceived(int direct, byte[] packet, int length) {
        if (!isReceiving()) {
            return;
        }

        // The time is stamped before parsing, so a packet that fails to parse still resets the
        // idle count.
        final long current = SystemClock.elapsedRealtime();
        lastReceiveTime.set(current);
        // A pooled object obtained by the packet length receives the parsed fields.
        VideoPacketInfo packetInfo = (VideoPacketInfo) packetCache.obtain(length);
        long ret = -1;
        // Version 3 and any unlisted value leave ret at -1, so the packet is dropped below.
        switch (getProtocolVersion()) {
            case 3:
                break;
            case 2:
                ret = packetParser.unpackVersion2(packet, length, packetInfo);
                break;
            case 1:
                ret = packetParser.unpackVersion1(packet, length, packetInfo);
                break;
            case 0:
                ret = packetParser.unpackVersion0(packet, length, packetInfo);
                break;
        }
        // Parsers return -1 on failure; a 0 return is dropped as well.
        if (ret <= 0)  {
            return;
        } else {
            packetInfo.direct = direct;
            packetInfo.receiveTime = current;
            if (getProtocolVersion() <= 0) {
                // Index 24 must exist in both the declared length and the array; e.g. a byte of
                // 0x41 masks to 1 and gives flag 0, while 0x65 masks to 5 and gives flag 1.
                if (length <= 24 || packet.length <= 24) {
                    return;
                }
                // protocol 0 carries no key-frame flag; derive it from the NAL unit type
                packetInfo.keyFrameFlag = (byte) ((packet[24] & 0x1f) == 1 ? 0 : 1);
            }
            // Only a flag of exactly 1 counts as a key frame.
            packetInfo.keyFrame = ((byte) 1 == packetInfo.keyFrameFlag);
            // Takes renderLock then workerLock, and the worker is created only while a render is
            // attached.
            synchronized (renderLock) {
                if (render != null) {
                    final CountDownLatch latch = new CountDownLatch(1);
                    boolean workerCreated = false;
                    synchronized (workerLock) {
                        if (handler == null) {
                            // The first packet with a render attached starts a worker at
                            // urgent-display priority with a fresh stats task.
                            workerThread = new HandlerThread("nrtc_video_receiver_" + nextThreadId.getAndAdd(1), Process.THREAD_PRIORITY_URGENT_DISPLAY);
                            workerThread.start();
                            handler = new Handler(workerThread.getLooper());
                            statsTask = new ReceiverWorkerTask();
                            // The EGL setup is queued at the front so it runs before other worker
                            // tasks.
                            handler.postAtFrontOfQueue(new Runnable() {
                                public void run() {
                                    setEglContext(eglContext);
                                    latch.countDown();
                                }
                            });
                            workerCreated = true;
                        }
                    }

                    if (workerCreated) {
                        latch.countDown();
                        // Frame state is reset before this packet is added, then the 10 ms stats
                        // loop and 30 s idle log are scheduled if the worker still exists.
                        frameReceiverCore.reset();
                        synchronized (workerLock) {
                            if (handler != null) {
                                handler.postDelayed(statsTask, 10L);
                                handler.postDelayed(timeoutTask, 30000L);
                            }
                        }

                        Trace.info(tag, getSession(), "start worker");
                    }
                }
            }

            // Packets are added even when no render is attached, and expired frames go back to the
            // cache on this thread.
            frameReceiverCore.addPacket(packetInfo);
            if (frameReceiverCore.hasExpired()) {
                packetCache.recycle(frameReceiverCore.takeExpired());
            }
        }
    }

    @Override
    public final void onNetworkStats(final int video, final int audio, final int rtt) {
        // Posted to the worker and applied only after the codec is initialized; each value is
        // passed on only when positive, so 0 leaves the native setting unchanged.
        synchronized (workerLock) {
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        if (codecInitialized) {
                            if (video > 0) {
                                nativeVideo.setLossRate2(video);
                            }
                            if (audio > 0) {
                                nativeVideo.setLossRate(audio);
                            }
                            if (rtt > 0) {
                                nativeVideo.setRTTDelay(rtt);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onRemoteEvent(final long session, final boolean relative, final String event) {
        synchronized (workerLock) {
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        Trace.info(tag, getSession(), "receiver event[" + event + "] vdecoder will stop!");
                        synchronized (configLock) {
                            needRefresh = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onCodecEvent(final int what) {
        synchronized (workerLock) {
            if (handler == null) {
                return;
            }

            handler.post(new Runnable() {
                public void run() {
                    // Only event code 1 marks the codec for refresh; other codes are ignored.
                    if (what == 1) {
                        synchronized (configLock) {
                            needRefresh = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void requestKeyFrame() {
        synchronized (workerLock) {
            if (handler != null) {
                handler.post(new Runnable() {
                    public void run() {
                        // Ignored until the codec is initialized.
                        if (codecInitialized) {
                            nativeVideo.requestKeyFrame();
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void setDeviceOrientation(int orientation) {
        Trace.info(tag, getSession(), "setDeviceOrientation ->" + orientation);
        synchronized (orientationLock) {
            deviceOrientation = orientation;
        }
    }

    @Override
    public final void setAutoRotate(boolean auto) {
        Trace.info(tag, getSession(), "set video auto rotate");
        synchronized (autoRotateLock) {
            autoRotate = auto;
        }
    }

    @Override
    public final boolean scheduleFrameCheck() {
        // Returns false when either flag is off, no worker exists, or postDelayed fails because
        // the looper is quitting; the stats loop stops on false.
        if (!isReceiving() || !isRendering()) {
            return false;
        }

        synchronized (workerLock) {
            if (handler != null) {
                return handler.postDelayed(new Runnable() {
                    public void run() {
                        if (frameReceiverCore.hasExpired()) {
                            packetCache.recycle(frameReceiverCore.takeExpired());
                        }
                    }
                }, 10L);
            }
        }

        return false;
    }

    @Override
    public final boolean syncToTimestamp(final long timestamp) {
        // The target is stored even when no worker exists; the result is true only if a worker
        // runs the check and finds a render attached.
        synchronized (timestampLock) {
            targetTimestamp = timestamp;
        }

        return runOnWorker(new Callable() {
            public Object call() {
                synchronized (renderLock) {
                    return render != null;
                }
            }
        });
    }
}
