/*
 * Abstract screen that shows a spinning loading icon, then either the content or a failure or
 * empty-state panel, with optional pull-to-refresh. onCreate inflates the shared base layout, adds
 * the subclass layout from getContentLayoutId into its content frame, shows loading and calls
 * loadData. The subclass must then call showContent, showNoData, showLoadFailed or
 * showStateMessage, and stopRefresh after a pull. The icon turns in a loop driven by animation
 * listeners and posted runnables that swap its picture between turns, and a tap on the failure
 * panel shows loading again and calls reloadData.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.common.view.refresh.RefreshFrameLayout;

import java.lang.reflect.Field;

public abstract class LoadingStateActivity extends BaseActionBarActivity
        implements in.srain.cube.views.ptr.PtrHandler {

    private static final int DEGREE_UP = 90;
    private static final int DEGREE_DOWN = 0;
    private static final int LOADING_ANIMATION_DURATION = 300;
    /**
     * Pause in ms between the end of a back turn and the next forward turn.
     */
    private static final int HAPPY_ANIMATION_DURATION = 150;
    /**
     * Counts finished turns; odd counts end a forward turn, even counts a back turn.
     */
    private int animationCount;
    private ImageView loadingIcon;
    private TextView tipText;
    private View loadStateView;
    private ImageView stateIcon;
    private TextView stateText;
    protected View loadingView;
    private RefreshFrameLayout refreshLayout;
    private FrameLayout contentLayout;
    private Handler handler = new Handler();
    /**
     * Off by default, so pulling does nothing until a subclass calls setRefreshEnabled(true).
     */
    public boolean refreshEnabled = false;

    static void rotateLoadingIconFor(LoadingStateActivity activity, float fromDegree, float toDegree,
            int duration) {
        activity.rotateLoadingIcon(fromDegree, toDegree, duration);
    }

    static void showLoadingFor(LoadingStateActivity activity) {
        activity.showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies every view looked up below, so it must be set before them.
        setContentView(R.layout.activity_base);
        loadingView = findViewById(R.id.loading);
        loadStateView = findViewById(R.id.load_state);
        stateText = (TextView) findViewById(R.id.state);
        stateIcon = (ImageView) findViewById(R.id.state_icon);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        tipText = (TextView) findViewById(R.id.tip);
        refreshLayout = (RefreshFrameLayout) findViewById(R.id.refresh_frame);
        // Keys the last-update time by the concrete class name, so each subclass keeps its own.
        refreshLayout.setLastUpdateKey(this.getClass().getName());
        refreshLayout.setPtrHandler(this);
        refreshLayout.disableWhenHorizontalMove(true);
        contentLayout.addView(inflateLayout(getContentLayoutId()));
        // Loading is shown before loadData, so a result reported synchronously is not overwritten
        // by it.
        showLoading();
        loadData();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    // Pull-to-refresh is only allowed once enabled and when the content can be pulled down
    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        return refreshEnabled ? in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    // Pull-to-refresh started
    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        // A pull reuses loadData; the subclass calls stopRefresh when done.
        loadData();
    }

    protected abstract void loadData();

    protected abstract void reloadData();

    protected abstract int getContentLayoutId();

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        rotateLoadingIcon(DEGREE_DOWN, DEGREE_UP, LOADING_ANIMATION_DURATION);
        loadStateView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        // Only this state makes the panel tappable for retry.
        loadStateView.setOnClickListener(new RetryClickListener2(this));
        loadingIcon.clearAnimation();
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        loadStateView.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.icon_load_failed);
        stateText.setText(R.string.load_state_failed);
        tipText.setVisibility(View.VISIBLE);
    }

    public void showStateMessage(String message) {
        // Clearing the listener keeps a retry listener left by an earlier failure from firing
        // here.
        loadStateView.setOnClickListener(null);
        loadingIcon.clearAnimation();
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        loadStateView.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.icon_load_no_data);
        stateText.setText(message);
        tipText.setVisibility(View.GONE);
    }

    public void showNoData() {
        loadingIcon.clearAnimation();
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        loadStateView.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.icon_load_no_data);
        stateText.setText(R.string.load_state_no_data);
        tipText.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingIcon.clearAnimation();
        loadingView.setVisibility(View.GONE);
        loadStateView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    private void rotateLoadingIcon(float fromDegree, float toDegree,
            int duration) {
        int loadingIconSize = loadDimensionSize(R.dimen.icon_loading_size);
        // Pivot is half the icon size, e.g. a 48 px icon turns about (24, 24); fill-after holds
        // the end angle until the next turn.
        Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(fromDegree,
                toDegree, loadingIconSize / 2F, loadingIconSize / 2F, 0.0f, true);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new LoadingAnimationListener());
        loadingIcon.startAnimation(rotateAnimation);
    }

    final class LoadingAnimationListener implements
            Animation.AnimationListener {

        LoadingStateActivity getActivity() {
            return LoadingStateActivity.this;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // From a fresh count: the 0 to 90 turn ends with count 1, frame 1 % 5 = 1 is set and
            // the back turn posted; that ends with count 2, and 150 ms later the next forward turn
            // starts. Odd counts 1, 3, 5, 7, 9 pick frames 1, 3, 0, 2, 4, then repeat.
            animationCount++;

            if ((animationCount % 2) == 1) {
                setLoadingIconFrame(loadingIcon, animationCount % 5);
                // Posted to the icon, so the back turn starts after this end callback returns.
                loadingIcon.post(new RestartAnimationRunnable());
            } else {
                handler.postDelayed(new LoadingAnimationRunnable(this),
                        HAPPY_ANIMATION_DURATION);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private void setLoadingIconFrame(ImageView loadingIcon2, int index) {
        try {
            Field field = null;

            // Reads the static id of the drawable named icon_loading plus index; any reflection
            // failure is ignored and the current picture stays.
            field = R.drawable.class.getField("icon_loading" + index);

            int resId = field.getInt(null);

            loadingIcon2.setImageResource(resId);
        } catch (Exception e) {

        }
    }

    private final class RestartAnimationRunnable implements Runnable {

        @Override
        public void run() {
            final int loadingIconSize = loadDimensionSize(R.dimen.icon_loading_size);
            loadingIcon.requestFocus();
            Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(
                    DEGREE_UP, DEGREE_DOWN, loadingIconSize / 2F,
                    loadingIconSize / 2F, 0.0f, true);
            // The back turn takes 100 ms and decelerates, against the accelerating 300 ms forward
            // turn.
            rotateAnimation.setDuration(100l);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setAnimationListener(new LoadingAnimationListener());
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

}
