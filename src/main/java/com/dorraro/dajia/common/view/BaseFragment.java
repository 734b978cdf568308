/*
 * Resource and inflation helpers for fragments, each resolving through the host activity, so they
 * need the fragment attached. inflateLayout returns null instead of inflating when detached, while
 * applyStatusBarColor throws.
 */
package com.dorraro.dajia.common.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class BaseFragment extends Fragment {

    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public int loadColor(int id) {
        return getResources().getColor(id);
    }

    public Drawable loadDrawableCopy(int id) {
        return getResources().getDrawable(id);
    }

    public String[] loadStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public int loadDimensionSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public View inflateLayout(int layoutId) {

        // Inflates with no parent, so callers must check for null and set layout parameters when
        // adding the view.
        return (getActivity() != null || isAdded()) ? LayoutInflater
                .from(getActivity()).inflate(layoutId, null) : null;
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public void applyStatusBarColor(int color) {
        Activity activity = getActivity();
        // Throws even below API 21, so calling while detached fails on every version.
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this
                    + " not attached to Activity");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

}
