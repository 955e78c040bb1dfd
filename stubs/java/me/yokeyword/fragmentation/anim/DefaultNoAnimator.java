package me.yokeyword.fragmentation.anim;

/**
 * Stand-in for Fragmentation's DefaultNoAnimator: pages appear and reappear without animation.
 */
public class DefaultNoAnimator extends FragmentAnimator {
}
