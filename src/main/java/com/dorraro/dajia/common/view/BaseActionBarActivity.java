/*
 * Base activity that replaces the action bar with a custom layout holding a title, back icon,
 * close button, right icon and menu text, and lets subclasses retitle and rewire those parts.
 * onCreate builds the bar and attaches the default click listeners. The setters below work on the
 * views it found, so they need super.onCreate to have run with an action bar present. Back and
 * close clicks go to small listener classes that call back into this activity, onBackPressed adds
 * a double-press exit for the main screen, and resume and pause are reported to the analytics
 * agent.
 */
package com.dorraro.dajia.common.view;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;

public class BaseActionBarActivity extends FragmentActivity {
    public Context activityContext;

    public TextView titleView; //标题
    protected TextView closeView; // x关闭按钮
    protected ImageView backIcon; // <返回按钮
    public TextView menuText; //菜单文字
    private ImageView rightIcon; // 右边选择按钮
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * on the main screen always shows it, since the clock is far past 2000 ms.
     */
    private long lastBackPressTime = 0l;
    // activity堆栈
    protected static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    private FrameLayout actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar actionBar = getActionBar();
        activityContext = this;
        // getActionBar can return null, for example under a theme without one; then every bar view
        // stays null and only the null-checked title setters are usable.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBarView = (FrameLayout) inflateLayout(R.layout.action_bar_layout);
            // 标题
            titleView = (TextView) actionBarView.findViewById(R.id.title);
            //关闭键
            closeView = (TextView) actionBarView.findViewById(R.id.close);
            //右边选择按钮
            rightIcon = (ImageView) actionBarView.findViewById(R.id.icon_right);
            //返回键
            backIcon = (ImageView) actionBarView.findViewById(R.id.back);
            //右边文字按钮
            menuText = (TextView) actionBarView.findViewById(R.id.text_menu);
            // Back goes through onBackPressed, so subclass overrides of it apply, while close
            // finishes outright.
            backIcon.setOnClickListener(new BackClickListener(this));
            closeView.setOnClickListener(new CloseClickListener(this));
            // createCustomView runs inside super.onCreate, before a subclass's own onCreate body,
            // so an override must not depend on fields that body sets.
            View customView = createCustomView();
            if (customView != null) {
                FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                customParams.gravity = Gravity.CENTER_VERTICAL
                        | Gravity.RIGHT;
                actionBarView.addView(customView, customParams);
            }
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(actionBarView, params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {

        // No super call, so only the custom title text changes; the null check keeps this harmless
        // when no action bar was found.
        if (titleView != null) {
            titleView.setText(title);
            //让标题聚焦，能滚动
            titleView.setSelected(true);
        }
    }

    public void setClickableTitle(CharSequence title, View.OnClickListener titleClickListener) {

        if (titleView != null) {

            titleView.setText(title);
            // Puts the arrow drawable on the right of the text, spaced by the micro margin
            // dimension.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drawable_icon_choosepic_top_arrow, 0);
            titleView.setCompoundDrawablePadding(loadDimensionSize(R.dimen.element_margin_micro));
            titleView.setOnClickListener(titleClickListener);
        }
    }

    /**
     * With a null listener the default from onCreate, which finishes the activity, stays in place.
     */
    public void setCloseButtonListener(View.OnClickListener listener) {
        closeView.setVisibility(View.VISIBLE);
        if (listener != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * Swaps in the close icon and finishes directly, skipping onBackPressed and so the main
     * screen's double-press exit.
     */
    public void setBackAsClose() {
        backIcon.setImageResource(R.drawable.icon_share_top_close);
        backIcon.setOnClickListener(new FinishClickListener(this));
    }


    /**
     * A null listener falls back to one that finishes the activity rather than calling
     * onBackPressed.
     */
    public void setBackListener(String id, View.OnClickListener clickListener) {
        backIcon.setImageResource(R.drawable.icon_share_top_close);
        if (clickListener != null) {
            backIcon.setOnClickListener(clickListener);
        } else {
            backIcon.setOnClickListener(new DefaultBackClickListener(this));
        }
    }

    public void setMenuText(String text, View.OnClickListener menuClickListener) {
        menuText.setText(text);
        menuText.setVisibility(View.VISIBLE);
        // A null listener leaves whatever listener the menu text already had.
        if (menuClickListener != null) {
            menuText.setOnClickListener(menuClickListener);
        }
    }

    public void setMenuTextColor(int color) {
        menuText.setTextColor(color);
    }

    public void hideMenuText() {
        menuText.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(int titleId) {
        if (titleView != null) {
            titleView.setText(getString(titleId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported with this activity; onPause reports the matching pause.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (titleView != null) {
            // Left padding is the bar height times the menu item count, e.g. 2 items with a 48 px
            // bar give 96 px.
            int i = getResources().getDimensionPixelSize(R.dimen.action_bar_height) * menu.size();
            titleView.setPadding(i, 0, 0, 0);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void onSetup() {
    }

    public Drawable loadDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public Drawable loadDrawableCopy(int id) {
        return getResources().getDrawable(id);
    }

    public int loadColor(int id) {
        return getResources().getColor(id);
    }

    public int loadDimensionSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public void applyStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21 nothing happens; the flag makes the window draw the system bar
            // background, which setStatusBarColor needs to show.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    public void setActionBarBackground(Drawable background) {
        getActionBar().setBackgroundDrawable(background);
    }

    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    public void postToDecor(Runnable r) {
        getWindow().getDecorView().post(r);
    }

    public void postToDecorDelayed(Runnable r, long delayMillis) {
        getWindow().getDecorView().postDelayed(r, delayMillis);
    }

    public View createCustomView() {
        return null;
    }

    protected void setRightIconListener(View.OnClickListener clickListener) {
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        // On the main screen a press exits only within 2000 ms of the press that showed the toast:
        // a press at 10000 ms shows it and records 10000, one at 11500 finishes, while one at
        // 12500 shows the toast again and records 12500. Other screens finish at once.
        if (this instanceof MainActivity) {
            //是否超过两次时间距离
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastUtil.getInstance().showShort(getString(R.string.exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {// 关闭当前页面
            finish();
        }
    }

}
