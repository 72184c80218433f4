/*
 * Wraps a packed ARGB int with value equality and prints it as # plus eight uppercase hex digits.
 * For example, 0xFF00FF00 gives #FF00FF00 and 255 gives #000000FF.
 */
package app.values

public class Color(public val argb: Int) {

    override fun equals(other: Any?): Boolean {
        return other is Color && argb == other.argb
    }

    override fun hashCode(): Int {
        return argb.hashCode()
    }

    override fun toString(): String {
        return toHex(argb)
    }

    public companion object {
        @JvmStatic
        fun toHex(color: Int): String {
            return "#" + Integer.toHexString(color).padStart(8, '0').uppercase()
        }
    }
}
