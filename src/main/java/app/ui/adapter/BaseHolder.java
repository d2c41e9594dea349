/*
 * Empty abstract base type with no members of its own.
 */
package app.ui.adapter;

public abstract class BaseHolder {
}
