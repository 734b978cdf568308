/*
 * Places a subclass layout inside a pull-to-refresh frame and switches the screen between a
 * loading view, a state panel (failed or no data) and the content frame. onCreateView binds the
 * views, adds getLayoutId()'s layout, shows loading and calls loadData() straight away. The
 * subclass then reports the result through hideLoading(), showLoadFailed() or the no-data methods,
 * and refresh(). A pull gesture calls loadData() again. While loading, the icon loops through 3D
 * flips driven by RotateAnimationListener.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.common.view.refresh.RefreshFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PullBaseFragment extends BaseFragment implements PtrHandler {
	/**
	 * Protected so that HideLoadingViewRunnable can hide it after its delay.
	 */
	protected View                 loadingView;
	/**
	 * Counts finished flip steps. Odd means the icon is edge-on and must be swapped and turned
	 * back; even means a full flip has ended.
	 */
	private int                    rotateCount;
	private View                   rootView;
	private View                   loadStateView;
	private TextView               stateText;
	private ImageView              stateIcon;
	private FrameLayout            contentFrame;
	private View                   tipView;
	private RefreshFrameLayout     refreshFrame;
	private ImageView              loadingIconView;
	/**
	 * Bound to the looper of the thread that constructs the fragment; it only delays the next flip
	 * by 150 ms.
	 */
	private Handler                handler        = new Handler();
	/**
	 * When false, checkCanDoRefresh refuses every pull-down, whatever the scroll position.
	 */
	public boolean                 loadMoreEnabled=true;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_base_refreash, container, false);
		loadingView = rootView.findViewById(R.id.loading);
		loadStateView = rootView.findViewById(R.id.load_state);
		stateText = (TextView) rootView.findViewById(R.id.state);
		stateIcon = (ImageView) rootView.findViewById(R.id.state_icon);
		loadingIconView = (ImageView) rootView.findViewById(R.id.loading_icon);
		refreshFrame = (RefreshFrameLayout) rootView.findViewById(R.id.refresh_frame);
		contentFrame = (FrameLayout) rootView.findViewById(R.id.content);
		tipView = rootView.findViewById(R.id.tip);
		refreshFrame.setLastUpdateKey(getClass().getName());
		refreshFrame.setPtrHandler(this);
		refreshFrame.disableWhenHorizontalMove(true);
		// Must run before showLoading and loadData so that the subclass views exist when loading
		// starts.
		contentFrame.addView(inflateLayout(getLayoutId()));
		showLoading();
		// This runs inside onCreateView, so getView() is still null during the call;
		// showNoDataState covers that case by hiding the loading view directly.
		loadData();
		return rootView;
	}

	/**
	 * Rotates the icon about its centre, which is half of icon_loading_size on each axis.
	 * fillAfter keeps the end angle, so 0→90 over 300 ms leaves the icon edge-on until the next
	 * step.
	 */
	void rotateIcon(float fromDegrees, float toDegrees, int duration) {
		int dimen = loadDimensionSize(R.dimen.icon_loading_size);
		Rotate3dAnimation animation = new Rotate3dAnimation(fromDegrees, toDegrees, dimen / 2.0F, dimen / 2.0F, 0, true);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new RotateAnimationListener());
		loadingIconView.startAnimation(animation);
	}

	/**
	 * Rotation state lives in the fragment; outer lets RotateIconRunnable reach the fragment.
	 */
	final class RotateAnimationListener implements Animation.AnimationListener {
		final PullBaseFragment outer = PullBaseFragment.this;

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			rotateCount++;
			// The cycle runs: flip to 90° (count 1) → swap the image and turn back (count 2) →
			// wait 150 ms → flip again. Count 1 picks icon_loading1, 3 picks icon_loading3 and 5
			// picks icon_loading0.
			if (rotateCount % 2 == 1) {
				setLoadingIcon(loadingIconView, rotateCount % 5);
				loadingIconView.post(new IconResetRunnable());
			} else {
				handler.postDelayed(new RotateIconRunnable(this), 150);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout refreshView, View content, View header) {
		// A pull starts only when enabled and when PtrDefaultHandler finds the content scrolled to
		// its top.
		return loadMoreEnabled?PtrDefaultHandler.checkContentCanBePulledDown(refreshView, content, header):false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout refreshView) {
		loadData();
	}

	private void setLoadingIcon(ImageView icon, int count) {
		// Finds the drawable id by field name; any failure is swallowed and the current image
		// stays.
		try {
			icon.setImageResource(R.drawable.class.getField("icon_loading" + (count)).getInt(null));
		} catch (Exception e) {
		}
	}

	public void showLoadFailed() {
		loadStateView.setVisibility(View.VISIBLE);
		// Only the failed state makes the panel tappable; showNoData clears the listener.
		loadStateView.setOnClickListener(new RetryClickListener(this));
		loadingIconView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		refreshFrame.setVisibility(View.GONE);
		stateIcon.setImageResource(R.drawable.icon_load_failed);
		stateText.setText(R.string.load_state_failed);
		tipView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the caller's own text, and clears the click listener so taps do nothing.
	 */
	public void showNoData(String stateTextStr) {
		loadStateView.setOnClickListener(null);
		loadingIconView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		refreshFrame.setVisibility(View.GONE);
		loadStateView.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.icon_load_no_data);
		stateText.setText(stateTextStr);
		tipView.setVisibility(View.GONE);
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		rotateIcon(0, 90, 300);
		loadStateView.setVisibility(View.GONE);
		refreshFrame.setVisibility(View.GONE);
	}

	public void hideLoading() {
		// Each isShown() check skips a change that is already in place.
		loadingIconView.clearAnimation();
		if (loadingView.isShown())
			loadingView.setVisibility(View.GONE);
		if (loadStateView.isShown())
			loadStateView.setVisibility(View.GONE);
		if (!refreshFrame.isShown())
			refreshFrame.setVisibility(View.VISIBLE);
	}

	public void showNoDataState() {
		// While getView() is null, as it is during onCreateView, the loading view is hidden at
		// once; otherwise hiding waits 50 ms.
		if (getView() != null) {
			getView().postDelayed(new HideLoadingViewRunnable(this), 50);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		loadStateView.setVisibility(View.VISIBLE);
		stateIcon.setImageResource(R.drawable.icon_load_no_data);
		stateText.setText(R.string.load_state_no_data);
		// INVISIBLE keeps the tip's space in the layout. The panel's click listener is left
		// unchanged.
		tipView.setVisibility(View.INVISIBLE);
		refreshFrame.setVisibility(View.GONE);
	}

	protected abstract int getLayoutId();
	/**
	 * RetryClickListener calls this right after showLoading().
	 */
	protected abstract void onRetry();
	protected abstract void loadData();

	/**
	 * Second half of a flip: turns the swapped icon back from 90° to 0° in 100 ms and attaches a
	 * new listener so the loop goes on.
	 */
	private final class IconResetRunnable implements Runnable {
		@Override
		public void run() {
			int dimen = loadDimensionSize(R.dimen.icon_loading_size);
			loadingIconView.requestFocus();
			Rotate3dAnimation resetAni = new Rotate3dAnimation(90, 0, dimen / 2.0F, dimen / 2.0F, 0, true);
			resetAni.setDuration(100);
			resetAni.setFillAfter(true);
			resetAni.setAnimationListener(new RotateAnimationListener());
			resetAni.setInterpolator(new DecelerateInterpolator());
			loadingIconView.startAnimation(resetAni);
		}
	}

	/**
	 * Only ends the refresh indicator; the loading, state and content views keep their visibility.
	 */
	public void refresh() {
		refreshFrame.refreshComplete();
	}
}
