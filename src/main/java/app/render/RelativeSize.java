/*
 * Immutable relative size under AbstractBase, holding one float factor, with equality, hash code
 * and text based only on that value.
 */
package app.render;

public final class RelativeSize extends AbstractBase {

    public final float value;

    public RelativeSize(final float value) {
        super();
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RelativeSize)) {
            return false;
        }

        final RelativeSize relative = (RelativeSize) other;
        // Float.compare makes NaN equal to itself and 0.0 unequal to -0.0, which keeps equals in
        // step with Float.hashCode.
        return Float.compare(value, relative.value) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public final String toString() {
        return "Relative(value=" + value + ')';
    }
}
