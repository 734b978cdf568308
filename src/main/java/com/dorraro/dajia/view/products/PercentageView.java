/*
 * Wraps an inflated layout holding a progress bar and a text label, and shows one percentage value
 * on both through setPercentage.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraro.dajia.R;

import java.text.DecimalFormat;

public class PercentageView extends FrameLayout {

    private final static DecimalFormat FORMAT = new DecimalFormat("0.0");
    private View rootView;
    private ProgressBar progressBar;
    private TextView percentText;

    public PercentageView(Context context) {
        super(context);
        initView();
    }

    @SuppressWarnings("deprecation")
    public PercentageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    @SuppressWarnings("deprecation")
    public PercentageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied when it is added.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.percentage_view, null);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress);
        this.percentText = (TextView)this.rootView.findViewById(R.id.text);
        addView(this.rootView);
    }

    public void setPercentage(float num) {
        // The label keeps one decimal and the bar gets tenths, truncated: 45.67 gives the text
        // 45.7% and progress 456.
        this.percentText.setText( FORMAT.format(num) + "%");
        this.progressBar.setProgress((int) (num * 10));
    }
}
