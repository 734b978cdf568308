/*
 * Star rating bar: a score is bucketed into one to five selected stars in an inflated layout, and
 * the score is printed with one decimal. The layout, initial score, score visibility and
 * clickability come from ScoreView XML attributes. When clickable, tapping a star sets the score
 * to twice its 1-based position. The constructor calls setScore and addClickListeners, which
 * subclasses such as ProductScoreView override.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;

import java.text.DecimalFormat;

public class ScoreView extends FrameLayout implements View.OnClickListener {

    private final int maxStars = 5;
    private final int minStars = 0;
    private final int defaultStars = 5;

    private ViewGroup starContainer;
    /**
     * Star count from the last setScore, 1 to 5; getScore returns this, not the score that was
     * passed in.
     */
    private int currentStars;
    private TextView scoreText;
    protected View scoreWrapper;
    protected static final DecimalFormat scoreFormat = new DecimalFormat("0.0");

    public ScoreView(Context context) {
        super(context);
        setupViews(null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(attrs);
    }

    private void setupViews(AttributeSet attrs) {
        int layout = R.layout.score_view;
        int progress = 0;
        boolean canClick = false;
        boolean showScore = true;
        if (attrs != null) {
            TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreView);
            // When attributes are present, a missing layout attribute falls back to
            // score_view_small, not the score_view used without attributes.
            layout = types.getResourceId(2, R.layout.score_view_small);
            showScore = types.getBoolean(0, true);
            progress = types.getInt(1, 0);
            canClick = types.getBoolean(3, false);
            types.recycle();
        }
        // setScore and addClickListeners treat the first maxStars children of this layout as the
        // stars, so it must have at least five there, in order.
        starContainer = (ViewGroup) inflate(getContext(), layout, null);
        scoreText = (TextView) starContainer.findViewById(R.id.score);
        scoreWrapper = starContainer.findViewById(R.id.score_wrapper);

        if (!showScore) {
            scoreText.setVisibility(View.GONE);
            if (scoreWrapper != null) {
                scoreWrapper.setVisibility(View.GONE);
            }
        }
        // Both calls need starContainer and scoreText assigned above; they run before the
        // container is added to this view.
        if (canClick) addClickListeners();
        setScore(progress);
        addView(starContainer);
    }

    public void setScore(double score) {
        // Maps the score to a number of selected stars; the text shows the unrounded score.
        int stars;
        if (score < 3) stars = 1;
        else if (score < 5) stars = 2;
        else if (score < 7) stars = 3;
        else if (score < 9) stars = 4;
        else stars = 5;
        if (stars > maxStars) stars = maxStars;
        if (stars < minStars) stars = minStars;
        currentStars = stars;

        int selected = (int) Math.ceil(stars);
        for (int i = 0; i < selected; i++)
            starContainer.getChildAt(i).setSelected(true);
        for (int i = selected; i < maxStars; i++)
            starContainer.getChildAt(i).setSelected(false);
        // Example: 8.46 selects four stars, clears the fifth and shows "8.5".
        scoreText.setText(scoreFormat.format(score));
    }

    public void addClickListeners() {
        for (int i = 0; i < maxStars; i++) {
            View star = starContainer.getChildAt(i);
            // The 0-based index tag is what onClick turns back into a score.
            star.setTag(i);
            star.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Tag i gives score 2(i+1). Tapping the third star (tag 2) sets 6.0, which buckets back to
        // three stars, so getScore then returns 3.
        setScore(((int) v.getTag() + 1) * 2);
    }

    public double getScore() {
        return currentStars;
    }
}
