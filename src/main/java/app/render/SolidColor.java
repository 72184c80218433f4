/*
 * Fill made of one packed int color, compared by exact int value and printed as Solid(color=...).
 */
package app.render;

public final class SolidColor extends Fill {

    public final int color;

    public SolidColor(final int color) {
        super();
        this.color = color;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolidColor)) {
            return false;
        }
        return color == ((SolidColor) other).color;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(color);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Solid(color=");
        // The color is printed as a signed decimal int, so an opaque red of 0xFFFF0000 prints as
        // Solid(color=-65536).
        return sb.append(color).append(')').toString();
    }
}
