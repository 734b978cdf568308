/*
 * Walks the app from launch as a user would. The splash hands over to the guide, and the guide's
 * login button opens the login screen, whose fields are filled and submitted. The guide's enter
 * button then opens the main screen, where the share tab's controls, each later tab, the search
 * bar and the messages button are touched in turn. Every touch goes through touch, which checks
 * the view with assertOnScreen, sends a down and an up to the window's root, idles the main looper
 * and counts only if the view's click listener ran.
 */
package com.dorraro.dajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.view.GuideActivity;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.SplashActivity;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import com.dorraro.dajia.view.me.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a phone of 360 by 740 dp, the screens from the start are reached by touch: each control touched or
 * checked is laid out with a size, lies on the screen and takes the touch at its centre.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AppTestSupport {

    @Test
    public void startScreensAreReachedByTouch() throws Exception {
        SplashActivity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash is touched nowhere, so the test fails unless the splash queues its next
        // screen by itself.
        assertTrue(waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        GuideActivity guide = next(splash);
        touch(guide.findViewById(R.id.login));
        LoginActivity login = next(guide);
        EditText phone = login.findViewById(R.id.phone_num);
        EditText password = login.findViewById(R.id.password);
        assertOnScreen(phone, password, login.titleView, login.findViewById(R.id.register_phone));
        phone.setText("13800000002");
        password.setText("123456");
        touch(login.findViewById(R.id.login));
        // Logging in must finish the login screen; the guide stays open, and its enter button is
        // touched next.
        assertTrue(waitUntil(login::isFinishing));
        touch(guide.findViewById(R.id.enter));
        MainActivity main = next(guide);

        TabHost host = main.findViewById(android.R.id.tabhost);
        // The share tab is found by its fragment tag, because its controls live in that fragment's
        // own view.
        ShareTabFragment shareTab = (ShareTabFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_SHAI");
        View shareView = shareTab.getView();
        assertOnScreen(shareView.findViewById(R.id.share_recm));
        touch(shareView.findViewById(R.id.tab1));
        // Robolectric records the latest popup on the application, so the popup opened by tab1 is
        // looked up there.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        touch(popup.getContentView().findViewById(R.id.recommened));
        // Choosing the recommend entry must close the choice by renaming tab1 to that entry's
        // string.
        assertEquals(main.getString(R.string.recommend), ((TextView) shareView.findViewById(R.id.tab1)).getText());
        touch(shareView.findViewById(R.id.publish));
        assertEquals("com.dorraro.dajia.action.choose_share_pic", shadowOf(main).getNextStartedActivity().getAction());

        // Tabs 1 to 4 are touched in order; tab 0 is not touched. Only tab 1 gets an extra touch
        // on its search bar, checked by the action it starts.
        for (int tab = 1; tab < 5; tab++) {
            touch(host.getTabWidget().getChildTabViewAt(tab));
            // The current tab must match each touch exactly, so a touch landing on a neighbouring
            // tab fails here.
            assertEquals(tab, host.getCurrentTab());
            if (tab == 1) {
                touch(main.findViewById(R.id.search_bar));
                assertEquals("com.dorraro.dajia.action.share_search", shadowOf(main).getNextStartedActivity().getAction());
            }
        }
        touch(main.findViewById(R.id.messages));
        assertEquals("com.dorraro.dajia.action.messages", shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Fails unless each view is shown with a size inside the screen. */
    private static void assertOnScreen(View... views) {
        // Screen bounds come from the first view's display metrics, so an empty call throws at
        // views[0].
        DisplayMetrics screen = views[0].getResources().getDisplayMetrics();
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String name = name(view);
            assertTrue(name + " is not shown", view.isShown());
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // For example, a view 100 px wide at x 300 ends at 400, which is past a 360 px wide
            // screen, so it fails.
            assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= screen.widthPixels && at[1] + view.getHeight() <= screen.heightPixels);
        }
    }

    private static String name(View view) {
        // Views without an id are named by toString, because getResourceEntryName needs a real
        // resource id.
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    /** Touches the view's centre through its window, as a finger would; fails unless the view takes the click. */
    private static void touch(View view) {
        // Checked first, so a touch never lands on a view that is hidden, empty or off the screen.
        assertOnScreen(view);
        boolean[] clicked = {false};
        // The app's own listener is read from the shadow, called inside the wrapper and put back
        // afterwards.
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        view.setOnClickListener(v -> {
            clicked[0] = true;
            listener.onClick(v);
        });
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The centre is measured in window coordinates because the events go to the window's root.
        // A view at 20,100 that is 80 by 40 px is touched at 60,120.
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up shares the down's down time and carries an event time 50 ms later.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A tap's click is posted rather than run inside the up event, so the looper is idled to
        // run it.
        shadowOf(Looper.getMainLooper()).idle();
        // Restored before the check, so later touches reach the app's listener alone, whether this
        // touch passes or fails.
        view.setOnClickListener(listener);
        assertTrue(name(view) + " did not take the touch", clicked[0]);
    }
}
