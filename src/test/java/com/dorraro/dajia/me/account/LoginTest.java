/*
 * Drives the login screen end to end. Typed phone and password enable the login button, and a
 * successful click finishes the screen and fills the shared UserSession and AppSettings. Logging
 * out from the accounts screen, reached through settings, empties them again. The second test
 * shows that a short password or phone keeps the button disabled, and that a wrong password leaves
 * the screen open with an error toast. Both tests read the singleton UserSession, so what one step
 * leaves there is the precondition for the next check.
 */
package com.dorraro.dajia.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.me.AccountsActivity;
import com.dorraro.dajia.view.me.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password (chat log-in rides on it) and logging out from the accounts screen. */
public class LoginTest extends AccountTestSupport {

    @Test
    public void logsInThenOutThroughSettingsAndAccounts() throws Exception {
        LoginActivity login = open(new Intent("com.dorraro.dajia.action.login").putExtra("EXTRA_REQUEST_PARAMS", 29));
        ((EditText) login.findViewById(R.id.phone_num)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // With an eleven-digit phone and a six-character password the button is expected to be
        // enabled; the second test covers the shorter cases.
        assertTrue(login.findViewById(R.id.login).isEnabled());
        login.findViewById(R.id.login).performClick();
        assertTrue(waitUntil(login::isFinishing));
        // The finished screen is expected to hand result code 3 back to its caller, not RESULT_OK.
        assertEquals(3, shadowOf(login).getResultCode());
        assertEquals("2", UserSession.getInstance().getUserId());
        assertFalse(TextUtils.isEmpty(UserSession.getInstance().getToken()));
        assertEquals("装修达人阿杰", AppSettings.getString("SETTING_USER_NAME"));
        // the chat log-in asks the server for the chat account; the session refresh asks for the counts
        assertTrue(waitUntil(() -> server.requests().contains("GET api.shop.example/user/huanxin_login_info")
                && server.requests().contains("GET api.shop.example/message/count")));

        Activity settings = open(new Intent("com.dorraro.dajia.action.settings"));
        settings.findViewById(R.id.accounts).performClick();
        AccountsActivity accounts = next(settings);
        assertEquals("13800000002", ((TextView) accounts.findViewById(R.id.phone_num)).getText().toString());
        // Clearing the log first means the easemob check at the end can only match a line written
        // during this logout.
        ShadowLog.clear();
        accounts.findViewById(R.id.logout).performClick();
        assertTrue(accounts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(accounts).getResultCode());
        // The in-memory user id and the stored token setting are checked separately, because each
        // could keep the user logged in on its own.
        assertTrue(TextUtils.isEmpty(UserSession.getInstance().getUserId()));
        assertTrue(TextUtils.isEmpty(AppSettings.getString("SETTING_USER_TOKEN")));
        assertTrue(ShadowLog.getLogsForTag("easemob").stream().anyMatch(l -> l.msg.equals("退出聊天成功")));
    }

    @Test
    public void refusesWrongPasswordAndShortInput() throws Exception {
        LoginActivity login = open(new Intent("com.dorraro.dajia.action.login"));
        ((EditText) login.findViewById(R.id.phone_num)).setText("13800000002");
        ((EditText) login.findViewById(R.id.password)).setText("12345");
        // A five-character password keeps the button disabled even with a valid eleven-digit
        // phone.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        ((EditText) login.findViewById(R.id.phone_num)).setText("1380000000");
        ((EditText) login.findViewById(R.id.password)).setText("654321");
        // Ten digits keep it disabled even with a six-character password.
        assertFalse(login.findViewById(R.id.login).isEnabled());

        ((EditText) login.findViewById(R.id.phone_num)).setText("13800000002");
        assertTrue(login.findViewById(R.id.login).isEnabled());
        login.findViewById(R.id.login).performClick();
        // Both fields now pass the local checks, so the failure comes from the server reply. The
        // screen stays open and no user id is stored.
        assertTrue(waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(UserSession.getInstance().getUserId()));
    }
}
