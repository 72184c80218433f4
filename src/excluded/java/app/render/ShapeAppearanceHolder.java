/*
 * Holds twelve per-corner values (style, size, edge) and copies them into a ShapeAppearance. It
 * also has a static helper that builds a transition group from start and end animation specs, and
 * a method that walks a view tree. The no-argument constructor fills rounded styles, zero radii
 * and edge style 0. The int constructor leaves all twelve fields null. Fields are typed Object and
 * cast only in toShapeAppearance and applyToChildren, so a wrong type stored earlier fails there
 * with ClassCastException.
 */
package app.render;

import app.layout.AnimationMode;
import app.layout.AnimationSpec;
import app.layout.Element;
import app.layout.Timing;
import app.layout.TransitionPair;

import android.view.View;
import android.view.ViewGroup;

import collection.Lists;
import common.CornerStyle;
import core.BindingContext;
import core.ElementHost;
import core.ElementTracker;
import expression.ExpressionResolver;
import shape.CornerRadius;
import shape.CutCornerStyle;
import shape.EdgeStyle;
import shape.FixedRadius;
import shape.RoundedCornerStyle;
import shape.ShapeAppearance;
import support.InterpolatorHelper;
import support.ListHelper;
import transition.TransitionGroup;
import transition.ViewTransition;
import views.DelayUtils;

import java.util.List;

public final class ShapeAppearanceHolder {

    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftSize;
    public Object topRightSize;
    public Object bottomRightSize;
    public Object bottomLeftSize;
    public Object topLeftEdge;
    public Object topRightEdge;
    public Object bottomRightEdge;
    public Object bottomLeftEdge;

    public ShapeAppearanceHolder() {
        super();
        this.topLeftCorner = new RoundedCornerStyle();
        this.topRightCorner = new RoundedCornerStyle();
        this.bottomRightCorner = new RoundedCornerStyle();
        this.bottomLeftCorner = new RoundedCornerStyle();
        this.topLeftSize = new FixedRadius(0.0f);
        this.topRightSize = new FixedRadius(0.0f);
        this.bottomRightSize = new FixedRadius(0.0f);
        this.bottomLeftSize = new FixedRadius(0.0f);
        this.topLeftEdge = new EdgeStyle(0);
        this.topRightEdge = new EdgeStyle(0);
        this.bottomRightEdge = new EdgeStyle(0);
        this.bottomLeftEdge = new EdgeStyle(0);
    }

    public ShapeAppearanceHolder(final int unused) {
        super();
    }

    public static void touchShape(final CornerStyle shape) {
        if (shape instanceof RoundedCornerStyle) {
            ((RoundedCornerStyle) shape).getClass();
            return;
        }

        if (shape instanceof CutCornerStyle) {
            ((CutCornerStyle) shape).getClass();
        }
    }

    /**
     * Returns null only when there is neither a start spec in startStyle nor an end spec in
     * endStyle. Otherwise it returns a group, which can be empty, for example when both views are
     * null.
     */
    public static TransitionGroup createTransitionSet(
            final BindingContext hostState,
            final TransitionPair startStyle,
            final TransitionPair endStyle,
            final View startView,
            final View endView) {
        final AnimationSpec start = startStyle.start;
        final AnimationSpec end = endStyle.end;

        if (start == null && end == null) {
            return null;
        }

        final TransitionGroup result = new TransitionGroup();
        final List defaultStart = Lists.EMPTY;
        final AnimationMode set = AnimationMode.SET;
        ExpressionResolver endState = null;

        if (start != null && startView != null) {
            final ExpressionResolver startState = hostState.resolver;
            // A spec whose mode evaluates to SET is expanded into its child items, or into nothing
            // if it has none. Any other mode makes the spec itself the single entry.
            final List resolved = start.mode.evaluate(startState) == set
                    ? (start.items != null ? start.items : defaultStart)
                    : ListHelper.listOf(start);

            for (final AnimationSpec changer : (List<AnimationSpec>) resolved) {
                final ViewTransition transition = com.bumptech.glide.c_2.J(changer, true, startState);
                // A spec for which no transition is produced is skipped, and the rest are still
                // added.
                if (transition != null) {
                    transition.targets.add(startView);
                    // Duration, delay and interpolator are evaluated with the start resolver from
                    // hostState; duration and delay must evaluate to Numbers.
                    transition.duration = ((Number) changer.duration.evaluate(startState)).longValue();
                    transition.startDelay = ((Number) changer.startDelay.evaluate(startState)).longValue();
                    transition.interpolator = InterpolatorHelper.fromTiming((Timing) changer.interpolator.evaluate(startState));
                    result.add(transition);
                }
            }
        }

        // The end pass uses the resolver found from the end view itself, not hostState. If no
        // context is found, every end spec is skipped.
        if (endView != null) {
            final BindingContext resolvedEnd = DelayUtils.findContext(endView);
            if (resolvedEnd != null) {
                endState = resolvedEnd.resolver;
            }
        }

        if (end != null && endState != null) {
            final List resolved = end.mode.evaluate(endState) == set
                    ? (end.items != null ? end.items : defaultStart)
                    : ListHelper.listOf(end);

            for (final AnimationSpec changer : (List<AnimationSpec>) resolved) {
                final ViewTransition transition = com.bumptech.glide.c_2.J(changer, false, endState);
                if (transition != null) {
                    transition.targets.add(endView);
                    transition.duration = ((Number) changer.duration.evaluate(endState)).longValue();
                    transition.startDelay = ((Number) changer.startDelay.evaluate(endState)).longValue();
                    transition.interpolator = InterpolatorHelper.fromTiming((Timing) changer.interpolator.evaluate(endState));
                    result.add(transition);
                }
            }
        }

        if (endView != null) {
            // Any view animation still on the end view is cancelled before returning, even when no
            // end transitions were added.
            endView.clearAnimation();
        }

        return result;
    }

    /**
     * The twelve references are assigned as they are, so a corner object shared with this holder
     * is the same object in the result.
     */
    public ShapeAppearance toShapeAppearance() {
        final ShapeAppearance shapeAppearance = new ShapeAppearance(0);
        shapeAppearance.topLeftCorner = (CornerStyle) this.topLeftCorner;
        shapeAppearance.topRightCorner = (CornerStyle) this.topRightCorner;
        shapeAppearance.bottomRightCorner = (CornerStyle) this.bottomRightCorner;
        shapeAppearance.bottomLeftCorner = (CornerStyle) this.bottomLeftCorner;
        shapeAppearance.topLeftSize = (CornerRadius) this.topLeftSize;
        shapeAppearance.topRightSize = (CornerRadius) this.topRightSize;
        shapeAppearance.bottomRightSize = (CornerRadius) this.bottomRightSize;
        shapeAppearance.bottomLeftSize = (CornerRadius) this.bottomLeftSize;
        shapeAppearance.topLeftEdge = (EdgeStyle) this.topLeftEdge;
        shapeAppearance.topRightEdge = (EdgeStyle) this.topRightEdge;
        shapeAppearance.bottomRightEdge = (EdgeStyle) this.bottomRightEdge;
        shapeAppearance.bottomLeftEdge = (EdgeStyle) this.bottomLeftEdge;
        return shapeAppearance;
    }

    /**
     * Gives all four corners the same fixed radius; corner styles and edges stay as they were.
     */
    public void setCornerSize(final float size) {
        this.topLeftSize = new FixedRadius(size);
        this.topRightSize = new FixedRadius(size);
        this.bottomRightSize = new FixedRadius(size);
        this.bottomLeftSize = new FixedRadius(size);
    }

    /**
     * Walks the tree depth-first, finishing each child's subtree before moving to the next
     * sibling; a view that is not a ViewGroup ends the recursion. topRightEdge is cast to
     * ElementTracker for every child that elementHost maps to an element, so it must hold one when
     * this runs.
     */
    public void applyToChildren(final View view, final ElementHost elementHost, final ExpressionResolver hostState) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        final ViewGroup group = (ViewGroup) view;
        int index = 0;

        // The child count is read again on each pass rather than cached.
        while (index < group.getChildCount()) {
            final int next = index + 1;
            final View child = group.getChildAt(index);
            // getChildAt returns null only for an index outside the current children, and that
            // case is reported as IndexOutOfBoundsException.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }

            final Element childSpec = elementHost.findElement(child);
            if (childSpec != null) {
                ElementTracker.track((ElementTracker) this.topRightEdge, elementHost, hostState, null, childSpec);
            }

            applyToChildren(child, elementHost, hostState);
            index = next;
        }
    }
}
