/*
 * Builds a view with one, two or three text labels and an animated dot. The constructor that is
 * called sets the label count and inflates the layout for that count. setupViews then fills the
 * labels and starts the dot animation at once. Callers take the finished view from getView; reset
 * and recycle do nothing.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorraro.dajia.R;

public class ShareLabelView {
    
    public LabelCount getLabelCount() {
        return labelCount;
    }

    /**
     * Set once by the constructor, and used by setupViews to decide which label views to look up.
     */
    enum LabelCount {
        ONE, TWO, THREE
    }
    
    private View view;
    private Context context;
    private String text1;
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;
    private String text2;
    private String text3;
    private View dotView;
    private Animation dotAnimation;
    private LabelCount labelCount;

    /**
     * The layout is inflated with a null parent, so the root has no layout parameters until the
     * caller adds it to a container.
     */
    public ShareLabelView (Context context, String text1) {
        labelCount = LabelCount.ONE;
        this.context = context;
        this.text1 = text1;
        view = LayoutInflater.from(context).inflate(R.layout.share_label_view1, null);
        setupViews();
    }
    
    public ShareLabelView (Context context, String text1, String text2) {
        labelCount = LabelCount.TWO;
        this.context = context;
        this.text1 = text1;
        this.text2 = text2;
        view = LayoutInflater.from(context).inflate(R.layout.share_label_view2, null);
        setupViews();
    }
    
    public ShareLabelView (Context context, String text1, String text2, String text3) {
        labelCount = LabelCount.THREE;
        this.context = context;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        view = LayoutInflater.from(context).inflate(R.layout.share_label_view3, null);
        setupViews();
    }
    
    /**
     * Needs the view and the texts to be set first, which is why each constructor calls it last.
     * Each of the three layouts must hold an anim_dot view and label ids up to its count;
     * otherwise findViewById returns null and the setText or startAnimation call fails.
     */
    private void setupViews() {
        dotView = view.findViewById(R.id.anim_dot);
        // Cases fall through so that every label up to the count gets filled
        switch (labelCount) {
            case THREE:
                labelThree = (TextView)view.findViewById(R.id.label3);
                labelThree.setText(text3);
            case TWO:
                labelTwo = (TextView)view.findViewById(R.id.label2);
                labelTwo.setText(text2);
            case ONE:
                labelOne = (TextView)view.findViewById(R.id.label1);
                labelOne.setText(text1);
                break;
        }
        // The animation starts as soon as the view is built, before it is attached or shown.
        dotAnimation = AnimationUtils.loadAnimation(context, R.anim.dot_anim);
        dotView.startAnimation(dotAnimation);
    }
    
    public void reset() {
    }
    
    public void recycle() {
    }
    
    public View getView() {
        return view;
    }
}
