/*
 * Builds a small view holding a dot and starts the dot's animation as soon as it is built. Callers
 * place the view through getRootView.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorraro.dajia.R;

public class MatchLabelDotView {
	private View rootView;
	private Context context;

	public MatchLabelDotView(Context context) {
		this.context = context;
		// The layout is inflated with no parent, so its root layout params are not applied until a
		// caller adds it to a parent.
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.match_label_dotview, null);
		this.startDotAnimation();
	}

	private void startDotAnimation() {
		View dotView = rootView.findViewById(R.id.anim_dot);
		Animation dotAnim = AnimationUtils
				.loadAnimation(context, R.anim.dot_anim);
		dotView.startAnimation(dotAnim);
	}

	public View getRootView() {
		return this.rootView;
	}
}
