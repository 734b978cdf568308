/*
 * Verdict-style score view. In display mode a single coloured label shows good, ok or bad for the
 * score; in clickable mode a radio group of three buttons lets the user pick 3, 2 or 1.
 * ScoreView's constructor has already called this class's setScore and addClickListeners overrides
 * during super construction; this class's setupViews then clears those children and builds its
 * own. getScore reads the checked button when the radio group exists, and the stored score
 * otherwise.
 */
package com.dorraro.dajia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;

public class ProductScoreView extends ScoreView {
    private final int goodValue = 3;
    private final int okValue = 2;
    private final int badValue = 1;
    private RadioGroup ratingGroup;
    private TextView scoreText2;
    private double score;

    public ProductScoreView(Context context) {
        super(context);
        setupViews(null);
    }

    public ProductScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(attrs);
    }

    public ProductScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(attrs);
    }

    @SuppressLint("InflateParams")
    private void setupViews(AttributeSet attrs) {
        // Drops the star layout that ScoreView's constructor added, along with any radio group its
        // addClickListeners call added.
        removeAllViews();
        boolean canClick = false;
        if (attrs != null) {
            TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreView);
            // Index 3 is the same attribute ScoreView reads as canClick.
            canClick = types.getBoolean(3, false);
            types.recycle();
        }
        Context context = getContext();
        Resources res = context.getResources();
        if (canClick) {
            ratingGroup = (RadioGroup) LayoutInflater.from(context).inflate(R.layout.product_comment_score_bar, null);
            addView(ratingGroup);
        } else {
            scoreText2 = new TextView(context);
            scoreText2.setGravity(Gravity.CENTER);
            scoreText2.setTextColor(res.getColor(R.color.white));
            scoreText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.text_size_middle));
            scoreText2.setPadding(50, 0, 50, 0);
            addView(scoreText2);
            // score already holds the progress attribute, stored by this class's setScore when
            // ScoreView's constructor called it, or 0 without attributes. This call also replaces
            // the 50px padding set above with the extra-micro margin.
            setScore(score);
        }
    }

    @Override
    public void setScore(double score) {
        this.score = score;
        if (scoreText2 != null) {
            // Thresholds around 2: 2.5 shows good, 1.9 shows bad, and exactly 2.0 shows ok.
            if (score > 2) {
                scoreText2.setText(R.string.comment_good);
                scoreText2.setBackgroundResource(R.drawable.comment_good);
            } else if (score < 2) {
                scoreText2.setText(R.string.comment_bad);
                scoreText2.setBackgroundResource(R.drawable.comment_bad);
            } else {
                scoreText2.setText(R.string.comment_ok);
                scoreText2.setBackgroundResource(R.drawable.comment_ok);
            }

            final int margin = getContext().getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro);
            scoreText2.setPadding(margin, 0, margin, 0);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void addClickListeners() {
        // Does nothing once ratingGroup exists.
        if (ratingGroup == null) {
            ratingGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.product_comment_score_bar, null);
            addView(ratingGroup);

            ratingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Keeps score in step with the selection; for example, checking the ok button
                    // stores 2.
                    ProductScoreView.this.score = getScore();
                }
            });
        }
    }

    /**
     * Without the rating bar returns the stored score; once addClickListeners has added it, maps the
     * checked button to 3, 2 or 1, and returns 0 when nothing is checked.
     */
    @Override
    public double getScore() {
        if (scoreText2 != null && ratingGroup == null) return score;
        if (ratingGroup != null) {
            switch (ratingGroup.getCheckedRadioButtonId()) {
            case R.id.good:
                return goodValue;
            case R.id.ok:
                return okValue;
            case R.id.bad:
                return badValue;
            }
        }
        return 0;
    }
}
