/*
 * Exercises the settings screen reached from the me tab, plus the feedback and more pages. The
 * cache test writes a one-megabyte file into the volley cache folder so the shown size is not
 * zero, then expects clearing to empty the folder and show 0.0M. Logging out is carried back up
 * the result chain by hand. The accounts screen returns RESULT_OK, and settings then finishes with
 * RESULT_OK. The main screen, given that result, starts the splash screen and finishes. The
 * feedback test shows that submitting without both content and contact sends no request.
 */
package com.dorraro.dajia.me.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Settings (clear cache, update check, log out), feedback, the "more" page. */
public class SettingsHelpTest extends AppTestSupport {

    private MainActivity meTab() throws Exception {
        // Opens the main screen on its fifth tab and waits until the settings entry exists, since
        // callers click entries on that tab.
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        assertTrue(waitUntil(() -> main.findViewById(R.id.settings) != null));
        return main;
    }

    private static boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.endsWith(path));
    }

    @Test
    public void settingsClearCacheCheckUpdateAndLogOut() throws Exception {
        assertTrue(login("13800000002", "123456"));
        MainActivity main = meTab();
        File cache = new File(main.getCacheDir(), "volley");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "entry"))) {
            // 1024 * 1024 zero bytes make one megabyte, so the shown size cannot read 0.0M before
            // clearing.
            out.write(new byte[1024 * 1024]);
        }
        main.findViewById(R.id.settings).performClick();
        ShadowActivity.IntentForResult toSettings = shadowOf(main).getNextStartedActivityForResult();
        // The recorded start is kept so its intent can be replayed into receiveResult at the end.
        assertEquals(27, toSettings.requestCode);
        Activity settings = open(new Intent(toSettings.intent));
        TextView size = (TextView) settings.findViewById(R.id.num_cache);
        assertFalse("0.0M".equals(size.getText().toString()));
        settings.findViewById(R.id.clear_cache).performClick();
        assertTrue(waitUntil(() -> "0.0M".equals(size.getText().toString())));
        assertEquals(0, cache.listFiles().length);

        settings.findViewById(R.id.check_update).performClick();
        // This only lets queued work run; nothing about the update check is asserted.
        waitUntil(() -> true);

        // log out from the accounts page: settings and then the main screen pass RESULT_OK back
        settings.findViewById(R.id.accounts).performClick();
        ShadowActivity.IntentForResult toAccounts = shadowOf(settings).getNextStartedActivityForResult();
        Activity accounts = open(new Intent(toAccounts.intent));
        accounts.findViewById(R.id.logout).performClick();
        // A null user id counts the same as an empty one here.
        assertEquals("", UserSession.getInstance().getUserId() == null ? "" : UserSession.getInstance().getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(accounts).getResultCode());
        // Results are delivered by hand in order, child to parent: first accounts to settings,
        // then settings to main.
        shadowOf(settings).receiveResult(toAccounts.intent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        // Given RESULT_OK from settings, the main screen starts the splash screen and finishes
        // itself.
        assertEquals("com.dorraro.dajia.action.splash", shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackNeedsContentAndContact() throws Exception {
        assertTrue(login("13800000003", "123456"));
        Activity settings = open(new Intent("com.dorraro.dajia.action.settings"));
        settings.findViewById(R.id.help_feedback).performClick();
        Activity feedback = next(settings);
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.contact);
        // The first submit has neither field filled and the second only the content; neither may
        // send a request.
        feedback.findViewById(R.id.submit).performClick();
        content.setText("晒图太慢了");
        feedback.findViewById(R.id.submit).performClick();
        int[] turns = {0};
        // The condition becomes true only on its 21st evaluation, giving a wrongly sent request
        // time to be logged before the check that none was sent.
        waitUntil(() -> ++turns[0] > 20);
        assertFalse(requested("/feedback/add"));
        contact.setText("13800000003");
        feedback.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> requested("/feedback/add")));
    }

    @Test
    public void moreOpensMerchantsPage() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.text_more).performClick();
        Activity more = next(main);
        more.findViewById(R.id.lookup_biz).performClick();
        Activity biz = next(more);
        // This test does not log in; finding the area view is enough to show the merchants page
        // opened.
        assertTrue(biz.findViewById(R.id.area) != null);
    }
}
