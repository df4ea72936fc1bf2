// Thin class under the release build's obfuscated name of NineOldAndroids' ValueAnimator; a served com.nineoldandroids ValueAnimator with the obfuscated members.
package com.a.a;

import com.nineoldandroids.animation.ValueAnimator;

public class j extends ValueAnimator {

    /** ofInt */
    public static j a(int... values) {
        j animator = new j();
        animator.setIntValues(values);
        return animator;
    }

    /** setDuration */
    public j a(long duration) {
        setDuration(duration);
        return this;
    }

    /** addUpdateListener */
    public void a(final b_2 listener) {
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(j.this);
            }
        });
    }

    /** getAnimatedValue */
    public Object e() {
        return getAnimatedValue();
    }

    /** AnimatorUpdateListener */
    public interface b_2 {
        void a(j animation);
    }
}
