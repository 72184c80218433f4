package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewWatcher {


    private static ViewWatcher sInstance;
    private static int sNextSequence;
    private static int sSequence = 1;
    private static long sDecodeKey = 4887148152970834367L;

    private Map<RelativeLayout, Object> mWatchedViews = new WeakHashMap<>();
    private ViewEventListener mTouchCallback;

    private SessionData mState = new SessionData(-1, -1, -1L, -1L);

    private ViewWatcher() {
    }

    public final synchronized void register() {
        int i = sNextSequence + 29;
        sSequence = i % 128;
        if (i % 2 != 0) {
            if (mTouchCallback == null) {
                mTouchCallback = new ViewEventListener() {
                    @Override
                    public final void onViewShown(View view) {
                        if (!AdManager.getInstance().isEnabled()) {
                            if (view instanceof ViewGroup) {
                                ViewGroup viewGroup = (ViewGroup) view;
                                if (viewGroup.getContext() instanceof Activity) {
                                    viewGroup = ViewWatcher.findRootGroup(viewGroup,
                                            (ViewGroup) ((Activity) viewGroup.getContext())
                                            .findViewById(android.R.id.content));
                                }
                                ViewWatcher viewWatcher = ViewWatcher.this;
                                ViewWatcher.watch(viewWatcher, viewGroup, ViewWatcher.getLayoutListener(viewWatcher, viewGroup));
                                return;
                            }
                        } else {
                            ViewWatcher.this.unregister();
                        }
                    }

                    @Override
                    public final void onViewHidden(View view) {
                    }
                };
                ViewVisibilityTracker.getInstance().addListener(mTouchCallback);
            }
            int i3 = sSequence + 65;
            sNextSequence = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 96 / 0;
                return;
            }
            return;
        }
        throw null;
    }

    public final synchronized void unregister() {
        int i = sNextSequence;
        sSequence = (i + 101) % 128;
        if (mTouchCallback != null) {
            i += 121;
            sSequence = i % 128;
            for (ViewGroup viewGroup : mWatchedViews.keySet()) {
                ViewParent parent = viewGroup.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(viewGroup);
                }
            }
            mWatchedViews.clear();
            ViewVisibilityTracker.getInstance().removeListener(mTouchCallback);
            mTouchCallback = null;
        }
    }

    private View.OnLayoutChangeListener getLayoutListener(final ViewGroup group) {
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            private static char sKeyWord3 = '\u10f6';
            private static int sLocalSequence = 1;
            private static int sLocalNextSequence;
            private static char sKeyWord0 = '\ua3f4';
            private static char sKeyWord1 = '\uf621';
            private static char sKeyWord2 = '\u2f92';

            // Decrypts an obfuscated string by deciphering it two characters at a time.
            private static String decipher(String str, int length) {
                char[] chars = str != null ? str.toCharArray() : null;
                synchronized (PairCipherState.lock) {
                    char[] result = new char[chars.length];
                    PairCipherState.index = 0;
                    char[] pair = new char[2];
                    while (true) {
                        int index = PairCipherState.index;
                        if (index >= chars.length) {
                            return new String(result, 0, length);
                        }
                        pair[0] = chars[index];
                        index++;
                        pair[1] = chars[index];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            char second = pair[1];
                            char first = pair[0];
                            char newSecond = (char) (second - (first + sum ^ (first << 4) + sKeyWord2 ^ (first >>> 5) + sKeyWord3));
                            pair[1] = newSecond;
                            int mixed = newSecond + sum ^ (newSecond << 4) + sKeyWord0;
                            pair[0] = (char) (first - ((newSecond >>> 5) + sKeyWord1 ^ mixed));
                            sum -= 40503;
                        }
                        int position = PairCipherState.index;
                        result[position] = pair[0];
                        result[position + 1] = pair[1];
                        PairCipherState.index = position + 2;
                    }
                }
            }

            @Override
            public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                int i9 = sLocalSequence + 21;
                sLocalNextSequence = i9 % 128;
                if (i9 % 2 != 0) {
                    AdManager.getInstance().isEnabled();
                    throw null;
                }
                if (!AdManager.getInstance().isEnabled()) {
                    try {
                        ViewWatcher.watch(ViewWatcher.this, group, this);
                        return;
                    } catch (Throwable th) {
                        String tag = decipher("",
                                26 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        ErrorLogger.report(tag,
                                decipher("",
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 22).intern(), th, false);
                    }
                }
                sLocalSequence = (sLocalNextSequence + 91) % 128;
            }
        };
        sNextSequence = (sSequence + 13) % 128;
        return listener;
    }

    private void watchGroup(ViewGroup group, View.OnLayoutChangeListener listener) {
        if (group == null) {
            sNextSequence = (sSequence + 47) % 128;
            return;
        }
        int i = sSequence + 107;
        sNextSequence = i % 128;
        if (i % 2 != 0) {
            boolean hasOnlyTextChildren = hasOnlyTextChildren(group);
            int i2 = 28 / 0;
            if (hasOnlyTextChildren) {
                sNextSequence = (sSequence + 47) % 128;
                return;
            }
        } else if (hasOnlyTextChildren(group)) {
            sNextSequence = (sSequence + 47) % 128;
            return;
        }
        Activity activity = ActivityUtils2.getActivity(group);
        if (ActivityPolicy.getInstance().shouldSkip(activity)) {
            int i3 = sSequence + 25;
            sNextSequence = i3 % 128;
            if (i3 % 2 != 0) {
                group.findViewById(160766228);
                throw null;
            }
            if (group.findViewById(160766228) == null) {
                addOverlay(group, listener);
            }
        } else if (ActivityPolicy.getInstance().shouldWatch(activity)) {
            installTouchListeners(group, listener);
        }
    }

    private void addOverlay(ViewGroup parent, View.OnLayoutChangeListener listener) {
        JcClosure5 overlay = new JcClosure5(this, parent.getContext());
        overlay.setAlpha(0.0f);
        synchronized (this) {
            mWatchedViews.put(overlay, new Object());
        }
        overlay.setId(160766228);
        new Handler(Looper.getMainLooper()).post(new JcClosure3(parent, overlay, listener));
    }

    public static synchronized ViewWatcher getInstance() {
        sSequence = (sNextSequence + 71) % 128;
        if (sInstance == null) {
            sInstance = new ViewWatcher();
            sNextSequence = (sSequence + 29) % 128;
        }
        return sInstance;
    }

    private static boolean hasOnlyTextChildren(ViewGroup group) {
        boolean z = false;
        emptyGroup:
        {
            otherChild:
            {
                try {
                    if (group.getChildCount() == 0) {
                        break emptyGroup;
                    }
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (!(group.getChildAt(i) instanceof TextView)) {
                            break otherChild;
                        }
                    }
                    return true;
                } catch (Throwable th) {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Logger2.logError(decodeString("",
                            globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1).intern(),
                            decodeString("",
                            1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), th);
                    return false;
                }
            }
            sSequence = (sNextSequence + 53) % 128;
            return false;
        }
        int i = sNextSequence + 47;
        sSequence = i % 128;
        return i % 2 == 0 ? true : z;
    }

    private void installTouchListeners(final ViewGroup group, final View.OnLayoutChangeListener listener) {
        final TouchDispatcher.TouchListener touchListener = new TouchDispatcher.TouchListener() {
            @Override
            public final boolean onTouch(TouchDispatcher touchDispatcher, View view, MotionEvent motionEvent) {
                ViewWatcher.onTouch(ViewWatcher.this, motionEvent);
                return true;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Task2() {
            @Override
            public final void execute() {
                ViewWatcher.setTouchListener(group, touchListener);
                for (int i = 0; i < group.getChildCount(); i++) {
                    View childAt = group.getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        ViewWatcher.installListeners(ViewWatcher.this, (ViewGroup) childAt, listener);
                    } else {
                        ViewWatcher.setTouchListener(childAt, touchListener);
                    }
                }
                group.removeOnLayoutChangeListener(listener);
                group.addOnLayoutChangeListener(listener);
            }
        });
        int i = sSequence + 119;
        sNextSequence = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static void setTouchListener(View view, TouchDispatcher.TouchListener touchListener) {
        sNextSequence = (sSequence + 5) % 128;
        applyTouchListener(view, touchListener);
        int i = sNextSequence + 73;
        sSequence = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    private static void applyTouchListener(View view, TouchDispatcher.TouchListener touchListener) {
        sNextSequence = (sSequence + 53) % 128;
        TouchHelper.attach(view, touchListener);
        int i = sSequence + 9;
        sNextSequence = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    private void postTouchEvent(MotionEvent motionEvent) {
        try {
            MotionEvent obtain = MotionEvent.obtain(motionEvent);
            TaskExecutor.post(new JcClosure6(this, obtain));
        } catch (Throwable th) {
            String tag = decodeString("",
                    1 - TextUtils.indexOf("", "")).intern();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            ErrorLogger.report(tag,
                    decodeString("",
                    1 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern(), th, false);
            return;
        }
        sNextSequence = (sSequence + 5) % 128;
    }

    public static ViewGroup findRootGroup(ViewGroup viewGroup, ViewGroup viewGroup2) {
        int i = sNextSequence + 67;
        sSequence = i % 128;
        if (i % 2 == 0) {
            findCommonAncestor(viewGroup, viewGroup2);
            throw null;
        }
        ViewGroup findCommonAncestor = findCommonAncestor(viewGroup, viewGroup2);
        int i2 = sNextSequence + 37;
        sSequence = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return findCommonAncestor;
    }

    private static ViewGroup findCommonAncestor(ViewGroup viewGroup, ViewGroup viewGroup2) {
        if (viewGroup2 == null) {
            return viewGroup;
        }
        ViewGroup viewGroup3 = viewGroup2;
        ViewGroup viewGroup4 = viewGroup3;
        while (viewGroup3 != null) {
            sSequence = (sNextSequence + 47) % 128;
            ViewParent parent = viewGroup3.getParent();
            if (parent == viewGroup) {
                sSequence = (sNextSequence + 121) % 128;
                if (viewGroup4 == viewGroup3) {
                    return viewGroup3;
                }
                return viewGroup4;
            } else if (!(parent instanceof ViewGroup)) {
                return viewGroup3;
            } else {
                sNextSequence = (sSequence + 69) % 128;
                viewGroup4 = viewGroup3;
                viewGroup3 = (ViewGroup) parent;
            }
        }
        return viewGroup3;
    }

    public final synchronized SessionData getState() {
        int i = sSequence + 123;
        sNextSequence = i % 128;
        SessionData state;
        if (i % 2 != 0) {
            state = this.mState;
            int i2 = 68 / 0;
        } else {
            state = this.mState;
        }
        return state;
    }

    private synchronized void setState(SessionData sessionData) {
        int i = sSequence + 75;
        sNextSequence = i % 128;
        if (i % 2 == 0) {
            this.mState = sessionData;
        } else {
            this.mState = sessionData;
            throw null;
        }
    }

    public static void updateState(ViewWatcher viewWatcher, SessionData sessionData) {
        sNextSequence = (sSequence + 123) % 128;
        viewWatcher.setState(sessionData);
        int i = sNextSequence + 75;
        sSequence = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    public static View.OnLayoutChangeListener getLayoutListener(ViewWatcher viewWatcher, ViewGroup viewGroup) {
        int i = sSequence + 17;
        sNextSequence = i % 128;
        if (i % 2 != 0) {
            viewWatcher.getLayoutListener(viewGroup);
            throw null;
        }
        return viewWatcher.getLayoutListener(viewGroup);
    }

    public static void installListeners(ViewWatcher viewWatcher, ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        sSequence = (sNextSequence + 93) % 128;
        viewWatcher.installTouchListeners(viewGroup, onLayoutChangeListener);
        int i = sNextSequence + 11;
        sSequence = i % 128;
        if (i % 2 == 0) {
            int i2 = 27 / 0;
        }
    }

    public static void watch(ViewWatcher viewWatcher, ViewGroup viewGroup, View.OnLayoutChangeListener onLayoutChangeListener) {
        int i = sSequence + 47;
        sNextSequence = i % 128;
        int i2 = i % 2;
        viewWatcher.watchGroup(viewGroup, onLayoutChangeListener);
        if (i2 != 0) {
            int i3 = 92 / 0;
        }
    }

    public static void onTouch(ViewWatcher viewWatcher, MotionEvent motionEvent) {
        int i = sNextSequence + 119;
        sSequence = i % 128;
        int i2 = i % 2;
        viewWatcher.postTouchEvent(motionEvent);
        if (i2 == 0) {
            throw null;
        }
        int i3 = sNextSequence + 23;
        sSequence = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 12 / 0;
        }
    }

    // Decrypts an obfuscated string with a key stream derived from sDecodeKey.
    private static String decodeString(String str, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (KeyStreamState.lock) {
            char[] transform = KeyStreamState.transform(sDecodeKey, chars, i);
            KeyStreamState.index = 4;
            while (true) {
                int i2 = KeyStreamState.index;
                if (i2 >= transform.length) {
                    return new String(transform, 4, transform.length - 4);
                }
                KeyStreamState.offset = i2 - 4;
                transform[KeyStreamState.index] = (char) ((int) (((long) (transform[KeyStreamState.index] ^ transform[KeyStreamState.index % 4])) ^ (sDecodeKey * ((long) KeyStreamState.offset))));
                KeyStreamState.index++;
            }
        }
    }
}
