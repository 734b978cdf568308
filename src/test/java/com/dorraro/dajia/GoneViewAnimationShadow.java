/*
 * Keeps a view animation from running on an ImageView that is attached to a window but not shown,
 * as on a phone. The animation is stored on the view through View's own setAnimation so that
 * Robolectric does not step it. Every other case goes to ShadowView as usual.
 */
package com.dorraro.dajia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * On a phone a view animation moves only while its view is drawn, so an animation started on a picture inside a
 * hidden panel waits. Robolectric's own runner steps it anyway: a list's endless loading flip, restarted after its
 * panel was hidden between two flips, then ran beside the login screen's, and the paused looper's idle never found a
 * frame without an animation. Here an animation set on a picture that is attached but not shown waits, as on a phone.
 */
@Implements(ImageView.class)
public class GoneViewAnimationShadow extends ShadowView {

    @Implementation
    @Override
    protected void setAnimation(Animation animation) {
        // All three must hold. A null clears the animation, and a detached or shown view keeps
        // Robolectric's normal stepping path.
        if (animation != null && realView.isAttachedToWindow() && !realView.isShown()) {
            // @Direct runs the framework method alone, so the animation is only stored on the view
            // and nothing steps it.
            reflector(ViewAnimationReflector.class, realView).setAnimation(animation);
            return;
        }
        super.setAnimation(animation);
    }

    @ForType(View.class)
    interface ViewAnimationReflector {
        @Direct
        void setAnimation(Animation animation);
    }
}
