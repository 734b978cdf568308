/*
 * Builds a full-screen, non-focusable popup around the loading_view layout, shown as a drop-down
 * from an anchor view. Its content container is pushed below the action bar and status bar, and
 * the spinner rotates from construction on.
 */
package com.dorraro.dajia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;

/**
 * 统一的loading页面
 * 
 * 
 */
public class LoadingPopup {

	private Context context;
	private View contentView;
	/**
	 * 加载时的loading
	 */
	protected View loadingView;
	/**
	 * 加载后的顶层外壳
	 */
	private View loadStateView;
	/**
	 * 加载后的文本提示
	 */
	private TextView stateText;
	/**
	 * 加载后的大图片提示
	 */
	private ImageView stateIcon;
	private PopupWindow popupWindow;

	public LoadingPopup(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context)
				.inflate(R.layout.loading_view, null);
		loadingView = contentView.findViewById(R.id.loading);
		loadStateView = contentView.findViewById(R.id.load_state);
		stateText = (TextView) contentView.findViewById(R.id.state);
		stateIcon = (ImageView) contentView.findViewById(R.id.state_icon);

        // 计算popup窗口距离顶部距离
        int top = context.getResources().getDimensionPixelSize(R.dimen.action_bar_height) + ScreenUtils.getStatusBarHeight();
        // Example: a 96 px action_bar_height and a 50 px status bar give the container a 146 px
        // top margin.
        View containerView = contentView.findViewById(R.id.container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
		// 转动的loading图标
		View holderProgressBar = contentView.findViewById(R.id.loading_bg);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.loading_rotate);
		// The rotation starts here, once, not when the popup is shown.
		holderProgressBar.startAnimation(animation);
		// The false focusable flag keeps key events, including back, going to the window
		// underneath.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);

	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Exceptions from showing, such as when the anchor's window is no longer attached, are
	 * swallowed, and the popup is then simply not shown.
	 */
	public void showAtAnchor(View anchor) {
		try {
			popupWindow.showAsDropDown(anchor);
		} catch (Exception e) {
		}
	}
}
