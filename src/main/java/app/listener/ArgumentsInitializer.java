/*
 * A single call with no arguments, used to fill in a screen's own arguments.
 */
package app.listener;

/** A screen a tab host may create: it sets up its own arguments. */
public interface ArgumentsInitializer {
    void initArguments();
}
