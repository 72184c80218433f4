/*
 * Immutable pixel size under AbstractBase, with equality, hash code and text based on its one
 * float. Its text form is the same as FixedPixelSize's, so the two types look alike when printed.
 */
package app.render;

public final class FixedSize extends AbstractBase {

    public final float valuePx;

    public FixedSize(final float valuePx) {
        super();
        this.valuePx = valuePx;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedSize)) {
            return false;
        }

        final FixedSize fixed = (FixedSize) other;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // keeping equals consistent with Float.hashCode.
        return Float.compare(valuePx, fixed.valuePx) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(valuePx);
    }

    @Override
    public final String toString() {
        return "Fixed(valuePx=" + valuePx + ')';
    }
}
