/*
 * Finds and collects views of a given type in a view tree or an Activity's window, and maps a view
 * back to its Activity. The collecting methods end in collectViews, a depth-first walk over
 * ViewGroup children. It tests each child with matchesView (type, optional id list, excluded class
 * names, optional class-name prefix) and appends hits to a caller-supplied list. A stop-at-first
 * flag ends the walk at the first hit.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils2 {
    /**
     * Scratch rect reused by every isVisibleOnScreen call.
     */
    private static Rect mRect = new Rect();

    /**
     * Returns the first matching descendant or null; view itself is never tested, only its
     * children and deeper. With stop-at-first set, z has no effect on the result.
     */
    public static <E extends View> E findView(View view, Class<E> cls, boolean z) {
        ArrayList arrayList = new ArrayList();
        collectViewsFromView(view, cls, true, z, null, null, arrayList);
        if (!arrayList.isEmpty()) {
            return (E) ((View) arrayList.get(0));
        }
        return null;
    }

    public static View getRootView(View view) {
        View view2 = view;
        // Climbs while the parent is a View, stopping below a non-View parent such as the view
        // root.
        while (view2.getParent() instanceof View) {
            view2 = (View) view2.getParent();
        }
        return view2;
    }

    public static View getContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Climbs to the android content view, or to the top of the tree, then unwraps the
     * ContextWrapper chain of that view's context to find an Activity. If none is found, it looks
     * for a content view below the original view whose context is an Activity. A null view gives
     * null.
     */
    public static Activity getActivity(View view) {
        if (view != null) {
            View view2 = view;
            while (view2.getId() != android.R.id.content && (view2.getParent() instanceof View)) {
                view2 = (View) view2.getParent();
            }
            for (Context context = view2.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
            View findViewById = view.findViewById(android.R.id.content);
            if (findViewById == null || !(findViewById.getContext() instanceof Activity)) {
                return null;
            }
            return (Activity) findViewById.getContext();
        }
        return null;
    }

    /**
     * Searches the view with id i first, then the whole window, and returns the first hit or null.
     * Class names in list are excluded, and str is an optional class-name prefix.
     */
    public static <E extends View> E findViewInActivity(Activity activity, Class<E> cls, int i, List<String> list, String str) {
        ArrayList arrayList = new ArrayList();
        collectFromActivity(activity, cls, i, str, true, false, null, list, arrayList);
        if (arrayList.size() > 0) {
            return (E) ((View) arrayList.get(0));
        }
        return null;
    }

    public static <E extends View> void collectViewsFromActivity(Activity activity, Class<E> cls, boolean z, List<Integer> list, List<String> list2, List<E> list3) {
        collectFromActivity(activity, cls, -1, null, false, z, list, list2, list3);
    }

    /**
     * Climbs to the topmost ViewGroup ancestor, so the search covers that ancestor's whole tree,
     * not only the subtree of view.
     */
    private static <E extends View> void collectFromRoot(View view, Class<E> cls, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        View view2 = view;
        while (view2.getParent() != null && (view2.getParent() instanceof ViewGroup)) {
            view2 = (View) view2.getParent();
        }
        collectViews(view2, cls, str, z, z2, list, list2, list3);
    }

    /**
     * When i is not -1, the view with that id is added if it is of type cls, with no id, exclusion
     * or prefix checks, and its subtree is searched. A missing id gives null, which collectViews
     * ignores. The window from the content view's top ViewGroup ancestor is searched next, unless
     * stop-at-first already has a hit, so without stop-at-first the same view can be added twice.
     */
    public static <E extends View> void collectFromActivity(Activity activity, Class<E> cls, int i, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        if (i != -1) {
            View findViewById = activity.findViewById(i);
            if (cls.isInstance(findViewById)) {
                ((List) list3).add(findViewById);
                if (z) {
                    return;
                }
            }
            collectViews(findViewById, cls, str, z, z2, list, list2, list3);
            if (list3.size() > 0 && z) {
                return;
            }
        }
        View findViewById2 = activity.findViewById(android.R.id.content);
        if (findViewById2 != null) {
            collectFromRoot(findViewById2, cls, str, z, z2, list, list2, list3);
        }
    }

    public static <E extends View> void collectViewsFromView(View view, Class<E> cls, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        collectViews(view, cls, null, z, z2, list, list2, list3);
    }

    /**
     * z stops the walk at the first hit; with z false, z2 also searches inside matched children.
     * Non-matching children are always searched. Example: with z and z2 both false, a matching
     * FrameLayout that holds a matching child adds only the FrameLayout.
     */
    public static <E extends View> void collectViews(View view, Class<E> cls, String str, boolean z, boolean z2, List<Integer> list, List<String> list2, List<E> list3) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt2 = viewGroup.getChildAt(i);
                if (matchesView(childAt2, cls, str, list, list2)) {
                    ((List) list3).add(childAt2);
                    if (!z) {
                        if (z2) {
                            collectViews(childAt2, cls, str, z, z2, list, list2, list3);
                        }
                    } else {
                        return;
                    }
                } else {
                    collectViews(childAt2, cls, str, z, z2, list, list2, list3);
                    if (list3 != null && list3.size() > 0 && z) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * A null or empty id list accepts any id, a null exclusion list excludes nothing, and a null
     * prefix accepts any class name.
     */
    public static <E extends View> boolean matchesView(View view, Class<E> cls, String str, List<Integer> list, List<String> list2) {
        return cls.isInstance(view) && (isNullOrEmpty(list) || list.contains(view.getId())) && !isExcluded(list2, view) && (str == null || view.getClass().getName().startsWith(str));
    }

    private static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private static boolean isExcluded(List<String> list, View view) {
        return list != null && list.contains(view.getClass().getName());
    }

    /**
     * True when some part of the view is visible as reported by getGlobalVisibleRect, which also
     * leaves that visible rectangle in mRect.
     */
    public static boolean isVisibleOnScreen(View view) {
        view.getHitRect(mRect);
        return view.getGlobalVisibleRect(mRect);
    }
}
