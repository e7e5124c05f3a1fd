/*
 * Builds, but does not start, a 340 ms animator that scales a view from 0 to full size while its
 * alpha climbs from 0 to 0.3 at 60% progress and 0.6 at 99%, then drops to 0.
 */
package com.minevo.doudou.avroom.goldbox;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ScaleFadeAnimator {
    public static ObjectAnimator scaleAndFade(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                //scaleX
                PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                        Keyframe.ofFloat(0f,0f),//开始值为0
                        Keyframe.ofFloat(1.0f,1.0f)//结束值为1
                ),
                //scaleY
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                        Keyframe.ofFloat(0f,0f),
                        Keyframe.ofFloat(1.0f,1.0f)
                ),
                //alpha
                PropertyValuesHolder.ofKeyframe(View.ALPHA,
                        Keyframe.ofFloat(0f,0f),
                        Keyframe.ofFloat(.6f,.3f),
                        Keyframe.ofFloat(.99f,.6f),
                        Keyframe.ofFloat(1.0f,0f)
                )
        );
        // The keyframe fractions are shares of this run's progress, so the fade back to 0 falls in
        // its last moments and the view ends at full scale but invisible.
        objectAnimator.setDuration(340);
        return objectAnimator;
    }
}
