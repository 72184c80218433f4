package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.HashMap;

public final class FrameCallbackManager {

    private ImpressionListener mScheduler;

    private HashMap<ListenerHolder, Task2> mPending = new HashMap<>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mScheduled;

    private static FrameCallbackManager sInstance;

    private Choreographer.FrameCallback mFrameCallback;

    private FrameCallbackManager() {
    }

    public static synchronized FrameCallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new FrameCallbackManager();
        }
        return sInstance;
    }

    public final synchronized void clearTasks() {
        TaskExecutor.post(new JdClosure3(this));
    }

    public final void removeTask(ListenerHolder task) {
        TaskExecutor.post(new JdClosure2(this, task));
    }

    public final void addTask(ListenerHolder task) {
        TaskExecutor.post(new JdClosure(this, task));
    }

    public static void scheduleFrame(FrameCallbackManager frameCallbackManager) {
        if (!frameCallbackManager.mScheduled && !new HashMap<>(frameCallbackManager.mPending).isEmpty()) {
            frameCallbackManager.mScheduled = true;
            TaskExecutor.post(new JdClosure4(frameCallbackManager));
        }
    }

    public static HashMap copyPending(FrameCallbackManager frameCallbackManager) {
        return new HashMap<>(frameCallbackManager.mPending);
    }

    public static HashMap getPending(FrameCallbackManager frameCallbackManager) {
        return frameCallbackManager.mPending;
    }

    public static boolean clearScheduled(FrameCallbackManager frameCallbackManager) {
        frameCallbackManager.mScheduled = false;
        return false;
    }

    public static Choreographer.FrameCallback getFrameCallback(FrameCallbackManager frameCallbackManager) {
        return frameCallbackManager.mFrameCallback;
    }

    public static Choreographer.FrameCallback setFrameCallback(FrameCallbackManager frameCallbackManager, Choreographer.FrameCallback frameCallback) {
        frameCallbackManager.mFrameCallback = frameCallback;
        return frameCallback;
    }

    public static boolean isScheduled(FrameCallbackManager frameCallbackManager) {
        return frameCallbackManager.mScheduled;
    }

    public static ImpressionListener getScheduler(FrameCallbackManager frameCallbackManager) {
        return frameCallbackManager.mScheduler;
    }

    public static ImpressionListener setScheduler(FrameCallbackManager frameCallbackManager, ImpressionListener scheduler) {
        frameCallbackManager.mScheduler = scheduler;
        return scheduler;
    }

    public static Handler getHandler(FrameCallbackManager frameCallbackManager) {
        return frameCallbackManager.mHandler;
    }
}
