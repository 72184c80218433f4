/*
 * Abstract base for fill kinds with no members of its own; SolidColor extends it.
 */
package app.render;

public abstract class Fill {
}
