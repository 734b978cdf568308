package com.dorraro.dajia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorraro.dajia.bean.UserSession;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * What the job tests share: the stand-in server (started once, with Java's HTTP pointed at it through
 * http.proxyHost/http.proxyPort), opening a screen from an Intent the way the system does (the manifest
 * resolves its action), and letting the main looper and Volley's threads run until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StandInServer server;

    /**
     * There is one server per JVM for all test classes. The proxy properties are set once, so
     * every plain HTTP request goes to it. start() gives the port it listens on.
     */
    protected static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + server.start());
        }
        return server;
    }

    /**
     * AppSettings keeps the SharedPreferences of the first test's application in a static field: each
     * test points it at its own application's settings again, else a log-in of one test would count in the next.
     */
    @Before
    public void freshSettings() throws Exception {
        Field preferences = AppSettings.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        AppSettings.init(RuntimeEnvironment.getApplication());
    }

    /**
     * JUnit makes an instance for each test method, so every test reaches the running server. The
     * checked exception is wrapped because the constructor cannot throw it.
     */
    protected AppTestSupport() {
        try {
            server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the activity that the manifest names for the intent, as startActivity would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        // The manifest's intent filters decide the class. When none matches, the test fails and
        // the message names the intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
        // setup() runs the whole launch, through create, start and resume, before the activity is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds, 10 s at most. */
    protected static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round is 50 ms of looper time plus 10 ms of real sleep, which gives the network
        // threads room to answer. 200 rounds make 10 s of looper time and about 2 s of sleep.
        // waitUntil(() -> true) stops after one round, which is how callers let pending work run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A null from the condition counts as not yet.
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Logs in through the login screen, as a user would; true once the session holds the user. */
    protected boolean login(String phone, String password) throws Exception {
        Activity login = open(new Intent("com.dorraro.dajia.action.login"));
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // This is false when the session never gets a user id within the wait.
        return waitUntil(() -> !TextUtils.isEmpty(UserSession.getInstance().getUserId()));
    }

    /** The next screen the activity started, opened as the system would. */
    protected <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each started screen is opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return open(intent);
    }
}
