package com.dorraro.dajia;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴的3D翻转动画。
 * Turns the view from fromDegrees to toDegrees about the vertical axis through (centerX, centerY),
 * in the view's own pixels. depthZ moves the view away from the camera: with reverse it goes from 0
 * to depthZ over the run, otherwise from depthZ back to 0.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera = new Camera();

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
                             float depthZ, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera is made on each initialize, so no state carries over from an earlier run.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        Matrix matrix = t.getMatrix();

        // save and restore keep this frame's translate and rotate from adding up with the next
        // frame's.
        camera.save();
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        // Overwrites the transformation's matrix with the camera's transform.
        camera.getMatrix(matrix);
        camera.restore();

        // 以(centerX, centerY)为旋转中心
        matrix.preTranslate(-centerX, -centerY);
        // Together with the preTranslate above, the turn happens about (centerX, centerY) instead
        // of the view's top-left corner.
        matrix.postTranslate(centerX, centerY);
    }
}
