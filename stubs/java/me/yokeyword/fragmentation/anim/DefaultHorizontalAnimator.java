package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Stand-in for Fragmentation's DefaultHorizontalAnimator: a started page slides in from the
 * right; the page shown again by a pop slides back in from the left.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    private static final long DURATION = 300;

    @Override
    public Animation enterAnimation() {
        return slideFrom(1f);
    }

    @Override
    public Animation popEnterAnimation() {
        return slideFrom(-0.3f);
    }

    private static Animation slideFrom(float fromX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
