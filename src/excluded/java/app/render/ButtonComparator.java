/*
 * Orders pairs of objects by one of three rules, chosen by the kind fixed at construction, with
 * the owner supplying what that rule needs. Kind 0 sorts timed actions by their evaluated time.
 * Kind 1 sorts by rank from a ranker and breaks ties by class name. Any other kind orders buttons
 * of a toggle group by q, then pressed state, then position in the group.
 */
package app.render;

import app.layout.TimedAction;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import common.Comparisons;
import ordering.TypeRanker;

import java.util.Comparator;

public final class ButtonComparator implements Comparator {

    public final int kind;
    public final Object owner;

    public ButtonComparator(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        // The owner must match the kind (TimelineController for 0, TypeRanker for 1,
        // MaterialButtonToggleGroup otherwise), or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                final TimedAction left = (TimedAction) lhs;
                final TimelineController timing = (TimelineController) this.owner;
                // Both times are evaluated against the same resolver taken from the owner, so the
                // two values are compared in one context.
                final Long leftValue = (Long) left.time.evaluate(timing.resolver);
                final Long rightValue =
                        (Long) ((TimedAction) rhs).time.evaluate(timing.resolver);
                return Comparisons.compareNullable(leftValue, rightValue);
            }
            case 1: {
                final TypeRanker sorter = (TypeRanker) this.owner;
                final int left = sorter.rankOf(lhs);
                final int right = sorter.rankOf(rhs);
                // Equal ranks fall back to the fully qualified class name. For example, two types
                // both ranked 3 are ordered alphabetically by name, and two instances of one class
                // compare as 0.
                final int compare = left - right;
                return compare == 0
                        ? lhs.getClass()
                        .getName()
                        .compareTo(rhs.getClass().getName())
                        : compare;
            }
            default: {
                final MaterialButton first = (MaterialButton) lhs;
                final MaterialButton second = (MaterialButton) rhs;
                final Boolean firstChecked = first.q;
                final Boolean secondChecked = second.q;
                // The q values are compared as Booleans, so false sorts before true; the pressed
                // state below follows the same rule.
                int result = firstChecked.compareTo(secondChecked);

                if (result == 0) {
                    result = Boolean.valueOf(first.isPressed())
                            .compareTo(Boolean.valueOf(second.isPressed()));
                    if (result == 0) {
                        final MaterialButtonToggleGroup group =
                                (MaterialButtonToggleGroup) this.owner;
                        // The last tie-break is each button's child index in the group, so
                        // distinct children of the group never compare equal.
                        result = Integer.valueOf(group.indexOfChild(first))
                                .compareTo(Integer.valueOf(group.indexOfChild(second)));
                    }
                }

                return result;
            }
        }
    }
}
