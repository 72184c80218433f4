/*
 * Reports when the app comes back to the foreground, based on activity lifecycle callbacks
 * registered with ActivityMonitor in the constructor. Pausing an activity schedules JiClosure4 on
 * the main thread 500 ms later, and any activity create, start, resume or destroy before then
 * removes that task. pendingStop is set through setPendingStop, and the next resume that finds it
 * true clears it and calls the listener's onReturnToForeground. unregister stops all of this.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ForegroundTracker {
    private ForegroundListener listener;
    private Handler handler;
    private ActivityLifecycleListener lifecycleCallbacks;

    /**
     * True from a setPendingStop call until the next onResumed consumes it.
     */
    private boolean pendingStop = false;

    public ForegroundTracker(ForegroundListener listener) {
        this.listener = listener;

        // Bound to the main looper, so the delayed stop check runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());

        final ForegroundTracker instance = this;

        this.lifecycleCallbacks = new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                cancelPending(instance);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onResumed(instance, activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                scheduleStop(instance, activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                cancelPending(instance);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                cancelPending(instance);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };

        ActivityMonitor.getInstance().addListener(lifecycleCallbacks);
    }

    /**
     * Drops pending tasks and detaches the callbacks. On a second call the null check skips
     * removal, so only the handler is cleared again.
     */
    public final void unregister() {
        handler.removeCallbacksAndMessages(null);

        if (lifecycleCallbacks != null) {
            ActivityMonitor.getInstance().removeListener(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public static void cancelPending(ForegroundTracker instance) {
        // Passing null removes every pending task and message on this handler, not only the stop
        // check.
        instance.handler.removeCallbacksAndMessages(null);
    }

    public static void scheduleStop(ForegroundTracker instance, Activity activity) {
        // For example, a pause at 0 ms followed by a resume at 300 ms removes the task before it
        // can run, while a resume at 600 ms arrives after it has run.
        instance.handler.postDelayed(new JiClosure4(instance, activity), 500L);
    }

    public static boolean setPendingStop(ForegroundTracker instance) {
        instance.pendingStop = true;
        return true;
    }

    /**
     * The listener is notified only when a stop was marked. Pending tasks are cleared in both
     * cases, after any notification.
     */
    public static void onResumed(ForegroundTracker instance, Activity activity) {
        if (instance.pendingStop) {
            instance.pendingStop = false;

            ForegroundListener l = getListener(instance);
            if (l != null) {
                l.onReturnToForeground(activity);
            }
        }
        instance.handler.removeCallbacksAndMessages(null);
    }

    public static ForegroundListener getListener(ForegroundTracker instance) {
        return instance.listener;
    }
}
