/*
 * Keeps a list of the views that TouchHelper.getViews last reported and tells registered listeners
 * when a view appears in or drops out of it. One lazily created instance owns the lists; its
 * refreshTask diffs the newest views against visibleViews and dispatches shown or hidden events.
 * Adding a listener passes refreshTask with FrameCallbackManager's instance to TaskExecutor in a
 * JdClosure, then replays the current views to that listener. Removing the last listener passes
 * them in a JdClosure2 instead.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewVisibilityTracker {
    private List<View> visibleViews;
    private List<ViewEventListener> listeners = new ArrayList<>();
    private ListenerHolder refreshTask;
    private List<View> previousViews = new ArrayList<>();
    private static ViewVisibilityTracker instance;

    private ViewVisibilityTracker() {
        visibleViews = new ArrayList<>();
        refreshTask = new ListenerHolder() {
            @Override
            public final void onChanged() {
                final List<View> currentView = TouchHelper.getViews();

                // previousViews starts as a copy of visibleViews, and each view still reported is
                // removed from it, so what remains afterwards is the set that vanished: visible
                // [A,B] and current [B,C] add and show C, leaving [A] to be hidden.
                previousViews.clear();
                previousViews.addAll(visibleViews);

                for (int i = 0; i < currentView.size(); i++) {
                    View view = currentView.get(i);
                    previousViews.remove(view);
                    // The contains check keeps a view that was already visible from firing a
                    // second shown event.
                    if (!visibleViews.contains(view)) {
                        visibleViews.add(view);
                        notifyViewShown(ViewVisibilityTracker.this, view);
                    }
                }

                for (int i = 0; i < previousViews.size(); i++) {
                    View view = previousViews.get(i);
                    visibleViews.remove(view);
                    notifyViewHidden(ViewVisibilityTracker.this, view);
                }

                // Clearing the scratch list keeps it from holding view references between
                // refreshes.
                previousViews.clear();
            }
        };
    }

    public static List<View> getVisibleViews(ViewVisibilityTracker tracker) {
        return tracker.visibleViews;
    }

    public static List<View> getPreviousViews(ViewVisibilityTracker tracker) {
        return tracker.previousViews;
    }

    public static void notifyViewShown(ViewVisibilityTracker tracker, View view) {
        tracker.dispatchViewShown(view);
    }

    public static void notifyViewHidden(ViewVisibilityTracker tracker, View view) {
        tracker.dispatchViewHidden(view);
    }

    /**
     * Dispatch holds the same monitor that addListener and removeListener take when they change
     * the listener list.
     */
    private synchronized void dispatchViewShown(View view) {
        for (ViewEventListener listener : listeners) {
            listener.onViewShown(view);
        }
    }

    private synchronized void dispatchViewHidden(View view) {
        for (ViewEventListener listener : listeners) {
            listener.onViewHidden(view);
        }
    }

    /**
     * Because the method is static synchronized, concurrent first calls still create only one
     * instance.
     */
    public synchronized static ViewVisibilityTracker getInstance() {
        if (null == instance) {
            instance = new ViewVisibilityTracker();
        }
        return instance;
    }

    public void addListener(final ViewEventListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        FrameCallbackManager manager = FrameCallbackManager.getInstance();
        ListenerHolder task = this.refreshTask;
        TaskExecutor.execute(new JdClosure(manager, task));
        final ViewVisibilityTracker tracker = this;

        // The new listener gets onViewShown for each view that is already visible, in a task
        // passed to executeAsync.
        TaskExecutor.executeAsync(new Task2() {
            @Override
            public final void execute() {

                for (View view : tracker.visibleViews) {
                    listener.onViewShown(view);
                }
            }
        });
    }

    public void removeListener(final ViewEventListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            // JdClosure2 is passed only once the list becomes empty, not on every removal.
            if (listeners.size() == 0) {
                FrameCallbackManager manager = FrameCallbackManager.getInstance();
                ListenerHolder task = refreshTask;
                TaskExecutor.execute(new JdClosure2(manager, task));
            }
        }
    }

}
