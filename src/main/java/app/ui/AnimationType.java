/*
 * Three appearance states for rows; the enum itself carries no behaviour.
 */
package app.ui;

/** How list rows appear: not yet, with the first-show animation, or without animation. */
public enum AnimationType {
    INVISIBLE,
    VISIBLE_FIRST_ANIME,
    VISIBLE_NO_ANIME
}
