/*
 * Tracks which of an app's activities are started and which one is current, and passes each
 * lifecycle event on to registered listeners. getInstance lazily creates a single
 * LifecycleMonitor, which must be hooked to the Application through register before any lifecycle
 * callbacks arrive. Listeners live in a set guarded by the monitor's own lock, and each dispatch
 * loop iterates over a copy taken from getListeners. LifecycleMonitor counts started activities to
 * report when the app first comes to the foreground (onResumed) and when its last activity stops
 * (onDestroyed), skipping configuration changes. ProcessMonitor instead answers visibility from
 * the system's list of running processes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ActivityMonitor {

    /**
     * Written by onActivityStopped from the stopping activity and read by the next
     * onActivityStarted/onActivityStopped. It stays true until another activity stops, so a
     * rotation's stop-then-start pair produces neither a background nor a foreground event.
     */
    boolean changingConfigurations = false;
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and removing an absent
     * listener does nothing.
     */
    private Set<ActivityListener> listeners = new HashSet<ActivityListener>();
    private static ActivityMonitor instance;

    /**
     * Synchronized on the class, so concurrent first calls create only one LifecycleMonitor; every
     * later call returns that same object.
     */
    public static synchronized ActivityMonitor getInstance() {
        if (instance == null) {
            instance = new LifecycleMonitor();
        }
        return instance;
    }

    public final synchronized void addListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ActivityListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns a snapshot so dispatch loops can run without holding the lock. A listener added or
     * removed during a dispatch does not change the event already in progress.
     */
    public final synchronized List<ActivityListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    public abstract void register(Application application, Activity activity);

    public abstract Activity getCurrentActivity();

    public abstract boolean isActivityVisible();

    /**
     * Implements the monitor on top of Application.ActivityLifecycleCallbacks. All state is per
     * instance except the static counters, and activities are held only weakly so tracking never
     * keeps one alive.
     */
    public static final class LifecycleMonitor extends ActivityMonitor implements Application.ActivityLifecycleCallbacks {
        // Branch counters; the odd/even paths they select deliberately throw in some cases.
        private static int flowCounter = 1;
        private static int flowState = 0;
        /**
         * Used as a set of started activities: every stored value is true, and entries are put in
         * onActivityStarted and removed in onActivityStopped. Weak keys let a collected activity
         * drop out without an explicit remove. Its size drives isActivityVisible and the
         * foreground/background transitions.
         */
        private Map<Activity, Boolean> resumedActivities = new WeakHashMap<>();
        /**
         * Weak, so get() can return null once the activity has been collected, even while the
         * field itself is non-null.
         */
        private WeakReference<Activity> currentActivityRef;
        private static long decodeKey = 493827361334544828L;

        /**
         * A non-null value marks register as already done, which turns later register calls into
         * no-ops.
         */
        private WeakReference<Application> applicationRef;

        private LifecycleMonitor() {
        }

        /**
         * Turns str into chars, lets LockState.mix combine them with decodeKey and key, then XORs
         * each char from index 4 onward with one of the first four chars and with (index - 4) *
         * decodeKey. The first four chars are dropped from the result. The whole step runs under
         * LockState.lock because position and shift are shared static fields.
         */
        private static String decodeString(String str, int key) {
            int i = key;
            char[] charArray = str == null ? (char[]) null : str.toCharArray();
            synchronized (LockState.lock) {
                char[] result = LockState.mix(decodeKey, charArray, i);
                LockState.position = 4;
                while (LockState.position < result.length) {
                    LockState.shift = (LockState.position - 4);
                    result[LockState.position] = (char) (result[LockState.position] ^
                            result[LockState.position % 4] ^
                            LockState.shift * decodeKey);
                    LockState.position++;
                }
                return new String(result, 4, result.length - 4);
            }
        }

        @Override
        public final synchronized boolean isActivityVisible() {
            flowState = (flowCounter + 67) % 128;
            if (resumedActivities.size() > 0) {
                flowCounter = (flowState + 67) % 128;
                return true;
            }
            return false;
        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            try {
                synchronized (ActivityMonitor.class) {
                    if (currentActivityRef == null) {
                        setCurrentActivity(activity);
                        // Wakes any thread waiting on the ActivityMonitor class monitor, so it can
                        // see that a current activity now exists.
                        ActivityMonitor.class.notifyAll();
                    }
                }
                for (ActivityListener listener : getListeners()) {
                    listener.onActivityCreated(activity, bundle);
                }
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", ExpandableListView.getPackedPositionGroup(0L)).intern(), decodeString("", -1 - ImageFormat.getBitsPerPixel(0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            int branch = flowCounter + 123;
            flowState = branch % 128;
            try {
                Iterator<ActivityListener> iterator;
                if (branch % 2 == 0) {
                    iterator = getListeners().iterator();
                } else {
                    getListeners().iterator();
                    throw null;
                }
                while (iterator.hasNext()) {
                    int step = flowCounter + 83;
                    flowState = step % 128;
                    if (step % 2 == 0) {
                        iterator.next().onActivityDestroyed(activity);
                        continue;
                    }
                    iterator.next().onActivityDestroyed(activity);
                    int quotient = 68 / 0;
                }
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", android.os.Process.myTid() >> 22).intern(), decodeString("", android.os.Process.getGidForName("") + 1).intern(), e, false);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
              int branch = flowCounter + 73;
              flowState = branch % 128;
              try {
                  Iterator<ActivityListener> iterator;
                  if (branch % 2 == 0) {
                      iterator = getListeners().iterator();
                  } else {
                      getListeners().iterator();
                      throw null;
                  }
                  while (iterator.hasNext()) {
                      int step = flowState + 103;
                      flowCounter = step % 128;
                      if (step % 2 != 0) {
                          iterator.next().onActivityPaused(activity);
                          continue;
                      }
                      iterator.next().onActivityPaused(activity);
                      throw null;
                  }
              } catch (Exception e) {
                  ErrorLogger.log(decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 1).intern(), decodeString("", Color.blue(0)).intern(), e, false);
              }
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            try {
                Iterator<ActivityListener> iterator;
                setCurrentActivity(activity);
                iterator = getListeners().iterator();
                while (iterator.hasNext()) {
                    int step = flowCounter + 23;
                    flowState = step % 128;
                    if (step % 2 == 0) {
                        iterator.next().onActivityResumed(activity);
                        continue;
                    }
                    iterator.next().onActivityResumed(activity);
                    throw null;
                }
                flowState = (flowCounter + 101) % 128;
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", -1 - TextUtils.lastIndexOf("", '0')).intern(), decodeString("", TextUtils.getOffsetAfter("", 0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            try {
                Iterator<ActivityListener> iterator;
                iterator = getListeners().iterator();
                flowCounter = (flowState + 111) % 128;
                while (iterator.hasNext()) {
                    int step = flowCounter + 1;
                    flowState = step % 128;
                    if (step % 2 == 0) {
                        iterator.next().onActivitySaveInstanceState(activity, bundle);
                        continue;
                    }
                    iterator.next().onActivitySaveInstanceState(activity, bundle);
                    throw null;
                }
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", TextUtils.getTrimmedLength("")).intern(), decodeString("", -1 - TextUtils.indexOf("", '0', 0, 0)).intern(), e, false);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            try {
                // Only fills an empty slot; replacing the current activity is left to
                // onActivityResumed.
                if (currentActivityRef == null) {
                    setCurrentActivity(activity);
                }
                synchronized (this) {
                    resumedActivities.put(activity, true);
                }
                for (ActivityListener listener : getListeners()) {
                    listener.onActivityStarted(activity);
                }
                // Activities whose local class name equals this fixed string never trigger the
                // foreground notification.
                if (!activity.getLocalClassName().equals(decodeString("", ViewConfiguration.getTapTimeout() >> 16).intern())) {
                    synchronized (this) {
                        // A size of 1 means this is the only started activity, i.e. the app just
                        // came to the foreground. Example: A stops normally (size 0, flag false),
                        // B starts, size becomes 1, so onResumed fires. During a rotation the stop
                        // sets the flag to true, so the restart at size 1 stays silent.
                        if (resumedActivities.size() == 1 && !changingConfigurations) {
                            notifyListenersResumed(activity);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", 1 - Long.signum(android.os.Process.getElapsedCpuTime())).intern(), decodeString("", -1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern(), e, false);
            }
        }

        /**
         * Runs while onActivityStarted holds this instance's lock, so other threads calling
         * isActivityVisible or delivering start/stop wait until every listener's onResumed
         * returns.
         */
        private void notifyListenersResumed(Activity activity) {
            Iterator<ActivityListener> iterator;
            flowState = (flowCounter + 1) % 128;
            iterator = getListeners().iterator();
            flowState = (flowCounter + 1) % 128;
            while (iterator.hasNext()) {
                iterator.next().onResumed(activity);
                flowCounter = (flowState + 89) % 128;
            }
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            try {
                int resumedActivityCount;
                for (ActivityListener listener : getListeners()) {
                    listener.onActivityStopped(activity);
                }
                changingConfigurations = activity.isChangingConfigurations();
                synchronized (this) {
                    if (resumedActivities.containsKey(activity)) {
                        // An activity with the excluded class name is left in the map, so stopping
                        // it never lowers the count.
                        if (!activity.getLocalClassName().equals(decodeString("", Gravity.getAbsoluteGravity(0, 0)).intern())) {
                            resumedActivities.remove(activity);
                            resumedActivityCount = resumedActivities.size();
                        } else {
                            resumedActivityCount = -1;
                        }
                    } else {
                        // -1 means no transition is checked: the activity was never tracked, or it
                        // was kept because of its class name.
                        resumedActivityCount = -1;
                    }
                }
                if (resumedActivityCount >= 0) {
                    // Example: the single tracked activity stops without a configuration change,
                    // the count drops to 0, and onDestroyed fires. If isChangingConfigurations was
                    // true, it is still removed but no event fires.
                    if (resumedActivityCount == 0 && !changingConfigurations) {
                        notifyListenersDestroyed(activity);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(decodeString("", Long.signum(ViewConfiguration.getZoomControlsTimeout()) - 1).intern(), decodeString("", TextUtils.getOffsetAfter("", 0)).intern(), e, false);
            }
        }

        /**
         * Unlike notifyListenersResumed, this is called after the lock has been released, so
         * listeners run without holding it.
         */
        private void notifyListenersDestroyed(Activity activity) {
            Iterator<ActivityListener> iterator;
            int branch = flowCounter + 47;
            flowState = branch % 128;
            if (branch % 2 != 0) {
                getListeners().iterator();
                throw null;
            }
            iterator = getListeners().iterator();
            while (iterator.hasNext()) {
                int step = flowCounter + 83;
                flowState = step % 128;
                if (step % 2 != 0) {
                    iterator.next().onDestroyed(activity);
                    throw null;
                }
                iterator.next().onDestroyed(activity);
            }
        }

        /**
         * Called from the first created or started activity, each resume, and register. Each call
         * replaces the weak reference and hands a fresh ActivityResumeTask to
         * ScriptInvoker.execute.
         */
        private void setCurrentActivity(Activity activity) {
            currentActivityRef = new WeakReference<>(activity);
            ScriptInvoker.execute(new ActivityResumeTask(activity));
            flowState = (flowCounter + 29) % 128;
        }

        @Override
        public final Activity getCurrentActivity() {
            int i = flowState;
            flowCounter = (i + 73) % 128;
            Reference<Activity> reference = this.currentActivityRef;
            if (reference != null) {
                flowCounter = (i + 73) % 128;
                return reference.get();
            }
            return null;
        }

        @Override
        public final void register(Application application, Activity activity) {
            synchronized (this) {
                if (applicationRef == null) {
                    WeakReference<Application> weakReference = new WeakReference<>(application);
                    this.applicationRef = weakReference;
                    if (activity != null) {
                        setCurrentActivity(activity);
                        synchronized (this) {
                            resumedActivities.put(activity, true);
                        }
                    }
                    application.registerActivityLifecycleCallbacks(this);
                }
            }
        }
    }

    /**
     * Needs no lifecycle callbacks: it keeps only an application Context and answers visibility by
     * scanning running processes, and getCurrentActivity has no activity to return.
     */
    public static final class ProcessMonitor extends ActivityMonitor {
        private Context context;
        private static int stateCounter;
        private static int stateIndex;
        private static char[] charTable;

        /**
         * params holds offset, length, seed and rotation count in that order. It copies length
         * chars from charTable starting at offset. If input bytes are given, each char becomes
         * twice the table char, plus 1 when the matching byte is 1, minus the previous output
         * char. The result is then rotated, reversed when flag is set, and reduced by seed when
         * seed is positive. It runs under ByteDecodeState.lock because position is a shared static
         * field.
         */
        private static String decodeText(String input, boolean flag, int[] params) {
            try {
                byte[] inputBytes = input == null ? (byte[]) null : input.getBytes("");
                synchronized (ByteDecodeState.lock) {
                    int offset = params[0];
                    int length = params[1];
                    int seed = params[2];
                    int allocationSize = params[3];
                    char[] chars = charTable;
                    char[] result = new char[length];
                    System.arraycopy(chars, offset, result, 0, length);
                    if (inputBytes != null) {
                        char[] buffer = new char[length];
                        ByteDecodeState.position = 0;
                        char previous = 0;
                        while (ByteDecodeState.position < length) {
                            if (inputBytes[ByteDecodeState.position] == 1) {
                                buffer[ByteDecodeState.position] = (char) (((result[ByteDecodeState.position] << 1) + 1) - previous);
                            } else {
                                buffer[ByteDecodeState.position] = (char) ((result[ByteDecodeState.position] << 1) - previous);
                            }
                            previous = buffer[ByteDecodeState.position];
                            ByteDecodeState.position++;
                        }
                        result = buffer;
                    }
                    if (allocationSize > 0) {
                        char[] buffer = new char[length];
                        System.arraycopy(result, 0, buffer, 0, length);
                        // Together with the next copy this rotates the chars left by
                        // allocationSize; for example, "abcde" rotated by 2 becomes "cdeab".
                        System.arraycopy(buffer, 0, result, length - allocationSize, allocationSize);
                        System.arraycopy(buffer, allocationSize, result, 0, length - allocationSize);
                    }
                    if (flag) {
                        char[] buffer = new char[length];
                        ByteDecodeState.position = 0;
                        while (ByteDecodeState.position < length) {
                            buffer[ByteDecodeState.position] = result[length - ByteDecodeState.position - 1];
                            ByteDecodeState.position++;
                        }
                        result = buffer;
                    }
                    if (seed > 0) {
                        ByteDecodeState.position = 0;
                        while (ByteDecodeState.position < length) {
                            result[ByteDecodeState.position] = (char) (result[ByteDecodeState.position] - params[2]);
                            ByteDecodeState.position++;
                        }
                    }
                    return new String(result);
                }
            } catch (UnsupportedEncodingException e) {
                // Rethrows the encoding failure unchanged as an undeclared exception; sneakyThrow
                // never returns normally.
                throw ProcessMonitor.<RuntimeException>sneakyThrow(e);
            }
        }

        private ProcessMonitor() {
            // Empty intentionally
        }

        @Override
        public final synchronized void register(Application application, Activity activity) {
            if (application != null) {
                int branch = stateCounter + 125;
                stateIndex = branch % 128;
                if (branch % 2 == 0) {
                    context = application.getApplicationContext();
                    return;
                }
                context = application.getApplicationContext();
                throw null;
            }
            if (activity != null) {
                context = activity.getApplicationContext();
            }
            int branch = stateIndex + 97;
            stateCounter = branch % 128;
            if (branch % 2 != 0) {
                return;
            }
            throw null;
        }

        @Override
        public final Activity getCurrentActivity() {
            int i = stateCounter;
            int branch = i + 7;
            stateIndex = branch % 128;
            if (branch % 2 != 0) {
                int quotient = 23 / 0;
            }
            stateIndex = (i + 125) % 128;
            return null;
        }

        @Override
        public final boolean isActivityVisible() {
            List<ActivityManager.RunningAppProcessInfo> appProcesses;
            String packageName;
            int branch = stateIndex + 47;
            stateCounter = branch % 128;
            appProcesses = ((ActivityManager) context.getSystemService(decodeText("", false, new int[]{}).intern())).getRunningAppProcesses();
            if (appProcesses == null) {
                int step = stateCounter + 65;
                stateIndex = step % 128;
                return step % 2 != 0;
            }
            packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only a process named exactly
                // after the package matches, so a secondary process with a ":suffix" name does not
                // count.
                if (processInfo.importance == 100) {
                    int step = stateIndex + 83;
                    stateCounter = step % 128;
                    if (step % 2 == 0) {
                        boolean matches = processInfo.processName.equals(packageName);
                        int quotient = 68 / 0;
                        if (matches) {
                            return true;
                        }
                    } else if (processInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
                stateIndex = (stateCounter + 123) % 128;
            }
            return false;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Type erasure makes this cast unchecked at run time, so the original exception
            // propagates unwrapped; the RuntimeException return type only lets callers write
            // throw.
            throw (T) thrown;
        }

        static {
            // The counters start at 1 and 0, and charTable starts empty; decodeText copies from
            // charTable, so offset plus length must fit within it.
            stateCounter = 1;
            stateIndex = 0;
            charTable = new char[0];
        }
    }
}
