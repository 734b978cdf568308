package com.dorraro.dajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorraro.dajia.view.GuideActivity;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.SplashActivity;

import org.junit.Test;

/** Job 1: the launcher intent opens the splash, the guide on first install, then the main screen. */
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherReachesMainScreenThroughGuide() throws Exception {
        SplashActivity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        GuideActivity guide = next(splash);
        guide.findViewById(R.id.enter).performClick();
        MainActivity main = next(guide);
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        assertEquals(5, tabs.getTabCount());
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.append(((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText()).append(' ');
        }
        System.out.println("tabs: " + labels);
    }
}
