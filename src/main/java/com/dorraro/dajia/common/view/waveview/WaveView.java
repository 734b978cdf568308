package com.dorraro.dajia.common.view.waveview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dorraro.dajia.R;

/**
 * Water that fills the view up to progress percent, its surface two moving waves (the front one in
 * above_wave_color, the back one in blow_wave_color). wave_height, wave_length and wave_hz pick
 * 1 = large, 2 = middle, 3 = little.
 */
public class WaveView extends View {

    private static final int LARGE = 1;
    private static final int MIDDLE = 2;
    private static final int LITTLE = 3;

    private static final float X_SPACE = 20;
    private static final double PI2 = 2 * Math.PI;

    private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path abovePath = new Path();
    private final Path blowPath = new Path();

    private int progress;
    private int waveHeight;
    private float waveLengthMultiple;
    private float waveHz;
    private float aboveOffset = 0f;
    private float blowOffset;
    private final Runnable refreshTask = new WaveRefreshTask(this);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int aboveColor = 0xffffffff;
        int blowColor = 0x66ffffff;
        int heightMode = MIDDLE;
        int lengthMode = LARGE;
        int hzMode = MIDDLE;
        if (attrs != null) {
            TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
            aboveColor = types.getColor(R.styleable.WaveView_above_wave_color, aboveColor);
            blowColor = types.getColor(R.styleable.WaveView_blow_wave_color, blowColor);
            // Read only from XML, and not clamped as in setProgress; a view built in code starts
            // at 0.
            progress = types.getInt(R.styleable.WaveView_progress, 80);
            heightMode = types.getInt(R.styleable.WaveView_wave_height, heightMode);
            lengthMode = types.getInt(R.styleable.WaveView_wave_length, lengthMode);
            hzMode = types.getInt(R.styleable.WaveView_wave_hz, hzMode);
            types.recycle();
        }
        abovePaint.setColor(aboveColor);
        abovePaint.setStyle(Paint.Style.FILL);
        blowPaint.setColor(blowColor);
        blowPaint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        // Amplitude is half of 16, 8 or 5 dp: MIDDLE at density 2 gives 8 px.
        waveHeight = (int) (density * (heightMode == LARGE ? 16 : heightMode == LITTLE ? 5 : 8) / 2);
        // One wave period spans 1.5, 1 or 0.5 view widths.
        waveLengthMultiple = lengthMode == LARGE ? 1.5f : lengthMode == LITTLE ? 0.5f : 1f;
        // Phase added at each step, in radians: 0.09 at about 60 steps a second is about 5.4 a
        // second.
        waveHz = hzMode == LARGE ? 0.13f : hzMode == LITTLE ? 0.05f : 0.09f;
        // The back wave starts out of phase with the front one, so the two never line up.
        blowOffset = waveHeight * 0.4f;
    }

    /**
     * @param progress water level in percent, 0 to 100; other values are clamped
     */
    public void setProgress(int progress) {
        this.progress = progress > 100 ? 100 : (progress < 0 ? 0 : progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Steps run only while attached; onDetachedFromWindow removes the task.
        post(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }

    /**
     * Moves both waves one step and redraws; WaveRefreshTask repeats it while the view is shown.
     */
    void step() {
        // Kept within one period so the offset does not grow without end; the sine, and so the
        // wave, stays the same.
        aboveOffset = (float) ((aboveOffset + waveHz) % PI2);
        blowOffset = (float) ((blowOffset + waveHz) % PI2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The surface sits at progress percent of the height, counted from the bottom.
        float level = height * (100 - progress) / 100f;
        // A width of 400 with multiple 1.5 gives one period of 600 px.
        double omega = PI2 / (width * waveLengthMultiple);
        buildWave(blowPath, width, height, level, omega, blowOffset);
        buildWave(abovePath, width, height, level, omega, aboveOffset);
        // The back wave is drawn first so the front one covers it.
        canvas.drawPath(blowPath, blowPaint);
        canvas.drawPath(abovePath, abovePaint);
    }

    private void buildWave(Path path, int width, int height, float level, double omega, float offset) {
        path.reset();
        // Starts at the bottom left and closes at the bottom right, so the fill is the water under
        // the surface.
        path.moveTo(0, height);
        // Runs one step past the right edge so the surface reaches it: width 100 gives x from 0 to
        // 120.
        for (float x = 0; x <= width + X_SPACE; x += X_SPACE) {
            float y = (float) (waveHeight * Math.sin(omega * x + offset)) + level;
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
    }
}
