package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

/**
 * Stand-in for Fragmentation's FragmentAnimator: says how a page slides in when it is started
 * (enter) and when the page above it is popped (pop enter). The base animator has no animation.
 * Animations are only visual: the stand-in never waits for them to change fragment state.
 */
public class FragmentAnimator {

    /** Animation of a started page's view, or null for none. */
    public Animation enterAnimation() {
        return null;
    }

    /** Animation of the page shown again by a pop, or null for none. */
    public Animation popEnterAnimation() {
        return null;
    }
}
