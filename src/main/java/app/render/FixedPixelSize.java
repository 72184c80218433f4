/*
 * Immutable value holding one size in pixels, with equality, hash code and text all based on that
 * single float.
 */
package app.render;

public final class FixedPixelSize {

    public final float valuePx;

    public FixedPixelSize(final float valuePx) {
        super();
        this.valuePx = valuePx;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedPixelSize)) {
            return false;
        }

        final FixedPixelSize fixed = (FixedPixelSize) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // Float.hashCode, so equal values always share a hash.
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
