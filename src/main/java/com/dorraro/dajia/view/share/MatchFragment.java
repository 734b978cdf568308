/*
 * Hosts two tabs in a shared container. The left tab is a SubjectFragment, added when the view is
 * first built. The right tab is a ShareListFragment3, created on the first tap of the right label.
 * Tab taps show one child fragment and hide the other by tag, with a fade, and swap the red and
 * grey label colours. A nonzero static pendingScroll, set by other code, makes the fragment switch
 * to the right tab about one second after the view is created or resumed, by simulating a tap on
 * the right label. The value is then reset to 0.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.BaseFragment;

public class MatchFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Any nonzero value requests the delayed switch to the right tab. Because the field is static,
	 * the request survives this instance.
	 */
	public static int pendingScroll = 0;
	private View contentView;
	private View indicator;
	private TextView leftLabel;
	private SubjectFragment subjectFragment;
	private ShareListFragment3 furnitureFragment;
	TextView rightLabel;
	private int currentTab = 1;
	private final String subjectTag = "TAB_SUBJECT";
	private final String furnitureTag = "TAB_FURNITURE";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The built view is cached, so a later onCreateView returns the same view and does not add
		// a second SubjectFragment.
		if (contentView != null) {
			return contentView;
		}
		contentView = this.inflateLayout(R.layout.fragment_match);
		leftLabel = (TextView) contentView.findViewById(R.id.label_left);
		rightLabel = (TextView) contentView.findViewById(R.id.label_right);

		leftLabel.setOnClickListener(this);
		leftLabel.setTextColor(getResources().getColor(R.color.new_red));
		rightLabel.setOnClickListener(this);

		indicator = contentView.findViewById(R.id.red_indicator);
		updateIndicatorWidth();

		subjectFragment = new SubjectFragment();
		this.getChildFragmentManager().beginTransaction()
				.add(R.id.fragment_container, subjectFragment, subjectTag)
				.commit();

		if (pendingScroll != 0) {
			contentView.postDelayed(new ShowRightTabRunnable(this), 1000);
			pendingScroll = 0;
		}
		return contentView;
	}

	@Override
	public void onResume() {

		// The check also runs here because the fragment may already exist when pendingScroll is
		// set. Resetting the value stops onCreateView and onResume from both scheduling the
		// switch.
		if (pendingScroll != 0) {
			contentView.postDelayed(new ResumeTabRunnable(this), 1000);
			pendingScroll = 0;
		}
		super.onResume();
	}

	private void createFurnitureFragment() {
		furnitureFragment = new ShareListFragment3();
	}

	/**
	 * The indicator is half the screen wide, one tab each. For example, a screen 1080 wide gives
	 * 540.
	 */
	private void updateIndicatorWidth() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator
				.getLayoutParams();
		int screenWidth = ScreenUtils.getScreenWidth();
		params.width = screenWidth / 2;
	}

	/**
	 * A true value highlights the right label in red, and false highlights the left one.
	 */
	private void setTabSelected(boolean selected) {
		if (selected) {
			leftLabel.setTextColor(getResources().getColor(R.color.dark_grey));
			rightLabel.setTextColor(getResources().getColor(R.color.new_red));
		} else {
			leftLabel.setTextColor(getResources().getColor(R.color.new_red));
			rightLabel.setTextColor(getResources().getColor(R.color.dark_grey));
		}
	}

	@Override
	public void onClick(View v) {
		Fragment fragment;
		FragmentManager manager = getChildFragmentManager();
		// Both children are looked up by tag, so furniture stays null until the right tab has been
		// opened once.
		Fragment furniture = manager.findFragmentByTag(furnitureTag);
		fragment = manager.findFragmentByTag(subjectTag);
		switch (v.getId()) {
		case R.id.label_left:
			if (fragment.isHidden()) {
				setTabSelected(false);
				manager.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.show(fragment).hide(furniture).commit();
			}
			break;
		case R.id.label_right:
			// On the first tap the new fragment is added and the subject fragment is hidden in one
			// transaction. A fresh fragment is not hidden, so the block below does nothing on that
			// tap.
			if (furniture == null) {
				setTabSelected(true);
				createFurnitureFragment();
				furniture = furnitureFragment;
				this.getChildFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, furniture,
								furnitureTag).hide(fragment).commit();
			}

			if (furniture.isHidden()) {
				setTabSelected(true);
				manager.beginTransaction()
						.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
						.show(furniture).hide(fragment).commit();
			}
			break;
		default:
			break;
		}
	}
}
