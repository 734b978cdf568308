/*
 * Reports screen size, density, diagonal, view position and size, and the heights of the status
 * bar, navigation bar and a vendor action button. The screen and density readers and
 * getStatusBarHeight use the static windowManager and resources that initialize stores, so
 * initialize must run first. The other methods take a View or Context directly. Bar heights come
 * from platform resources, some looked up by reflection on internal classes, and fall back to 0
 * when the lookup fails.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 对手机分辨率等一些属性的封装类
 *
 */
public class ScreenUtils {

    /**
     * Null until initialize runs. The screen-size, density, DPI and diagonal readers dereference
     * it directly.
     */
    private static WindowManager windowManager;
    private static Resources resources;

    /**
     * 初始化屏幕参数，请尽快调用
     */
    public static void initialize(Context context) {
        ScreenUtils.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ScreenUtils.resources = context.getResources();
    }

    /**
     * 获取view的x坐标
     */
    public static int getLocationX(View view) {
        int[] location = getLocationOnScreen(view);
        return location[0];
    }

    /**
     * 获取view的y坐标
     */
    public static int getLocationY(View view) {
        int[] location = getLocationOnScreen(view);
        return location[1];
    }

    /**
     * Fills a two-element array with the absolute x and y on screen; the public getters pick one
     * element each.
     */
    private static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Measures the view
     *
     * @return measured width
     */
    public static int getMeasuredWidth(View view) {
        int[] measure = measureView(view);
        return measure[0];
    }

    /**
     * Measures the view
     *
     * @return measured height
     */
    public static int getMeasuredHeight(View view) {
        int[] measure = measureView(view);
        return measure[1];
    }

    private static int[] measureView(View view) {
        int[] measureVew = new int[2];
        // UNSPECIFIED in both directions measures the view at its preferred size with no parent
        // limit. This overwrites the view's stored measured size until the next layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        measureVew[0] = view.getMeasuredWidth();
        measureVew[1] = view.getMeasuredHeight();
        return measureVew;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        int[] screenSize = getScreenSize();
        return screenSize[0];
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight() {
        int[] screenSize = getScreenSize();
        return screenSize[1];
    }

    private static int[] getScreenSize() {
        int[] screenSize = new int[2];
        // Each call fetches fresh metrics, so the result follows rotation.
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
        return screenSize;
    }

    /**
     * 获取屏幕像素密度
     *
     * @return 像素密度
     */
    public static float getDensity() {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        float density = dm.density;
        return density;
    }

    /**
     * 获取手机屏幕DPI
     *
     * @return Dpi
     */
    public static int getDensityDpi() {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        return densityDpi;
    }

    /**
     * 获取状态栏高度，失败时返回0。
     */
    public static int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // The internal R class is instantiated only to read a static field. The field's value
            // is the resource id of the status bar height. Any failure, including resources still
            // being null before initialize, lands in the catch and leaves 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = resources.getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取屏幕大小（单位： 英寸）
     */
    public static double getScreenDiagonalInches() {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        final int x = dm.widthPixels;
        final int y = dm.heightPixels;
        final int dpi = dm.densityDpi;

        // Uses the densityDpi bucket for both axes. For example, 1080x1920 at 480 dpi gives 2.25
        // and 4.0 inches, and the square root of 21.0625 is about 4.59.
        return Math.sqrt(Math.pow(((double) x) / dpi, 2) + Math.pow(((double) y) / dpi, 2));
    }

    /**
     * 获取设备底部虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the resource doesn't exist, which leaves the height at
            // 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return navigationBarHeight;
    }

    /**
     * 检查设备屏幕底部是否有虚拟按键
     *
     * @return true 如果有虚拟按键，否则false
     */
    private static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources resources = context.getResources();
        // When the platform config flag exists, it gives the answer. The qemu.hw.mainkeys property
        // overrides it: "1" means no bar and "0" means a bar. Any other value, or null, keeps the
        // config.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            hasNavigationBar = resources.getBoolean(id);
            // check override flag
            String sNavBarOverride = getQemuMainKeysProperty();
            if ("1".equals(sNavBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNavigationBar = true;
            }
        } else {
            // 判断设备底部是否有硬虚拟按键
            if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = false;
            }
        }
        return hasNavigationBar;
    }

    /**
     * 尝试找出设备底部有可能存在的虚拟键盘属性
     *
     * @return sNavBarOverride qemu.hw.mainkeys 属性的值
     */
    private static String getQemuMainKeysProperty() {
        String sNavBarOverride = null;
        // The property is read only on API 19 and above. Any reflection failure returns null,
        // which leaves the config value unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 判断是否是魅族
     *
     * @return 魅族true，否则false
     */
    public static boolean isMeizu() {
        final String brand = Build.BRAND;
        // An exact, case-sensitive match on the brand string.
        if (brand.equals("Meizu")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取魅族系统下的按钮高度，失败时返回0
     */
    public static int getMeizuActionButtonHeight(Context context) {
        int dimenHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            // Uses the same reflection approach as getStatusBarHeight, but with the given
            // context's resources, so it doesn't depend on initialize.
            Field field = c.getField("mz_action_button_min_height");
            int x = Integer.parseInt(field.get(obj).toString());
            dimenHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimenHeight;
    }

    /**
     * dp转换为px.
     */
    public static float dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adds 0.5 so that a caller who casts to int gets rounding. For example, density 2.625 and
        // 10 dp give 26.75, which casts to 26. The float itself is returned unrounded.
        return (displayMetrics.density * dp + 0.5f);
    }

}
