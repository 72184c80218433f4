/*
 * Empty abstract class with no members; subclasses inherit only its type.
 */
package app.render;

public abstract class AbstractBase {
}
