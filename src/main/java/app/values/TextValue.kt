/*
 * Wraps a string so that equality, hashing and printing all follow the wrapped text.
 */
package app.values

/** Helper value as string */
public class TextValue(public val text: String) {

    override fun equals(other: Any?) = other is TextValue && text == other.text

    override fun hashCode() = text.hashCode()

    override fun toString() = text
}
