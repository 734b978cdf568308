/*
 * Covers three ways a password is set: changing it with the old one, resetting it after an SMS
 * captcha from the login screen, and choosing one while binding a phone to a WeChat account that
 * has none. The helpers reach the accounts screen through settings. They also walk the register
 * screen through asking for a captcha, reading it from the test server and submitting it, which
 * starts the next screen. Each test proves a new password by clearing UserSession and logging in
 * again with it. The negative test passes the local length and match checks before it reaches the
 * server's old-password check.
 */
package com.dorraro.dajia.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.me.AccountsActivity;
import com.dorraro.dajia.view.me.ChangePwdActivity;
import com.dorraro.dajia.view.me.InputPwdActivity;
import com.dorraro.dajia.view.me.LoginActivity;
import com.dorraro.dajia.view.me.RegisterActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Changing the password, resetting it with a captcha, and setting one while binding a phone. */
public class PasswordTest extends AccountTestSupport {

    /**
     * The cast assumes the view with this id is an EditText; any other view type throws
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The accounts screen, reached as the app reaches it: the settings' accounts row. */
    private AccountsActivity accounts() throws Exception {
        // Going through the settings row and taking the started screen keeps the test on the app's
        // own path, instead of starting the accounts screen directly.
        Activity settings = open(new Intent("com.dorraro.dajia.action.settings"));
        settings.findViewById(R.id.accounts).performClick();
        return next(settings);
    }

    /** Asks for a captcha on the register screen and types what the SMS would bring. */
    private void enterCaptcha(RegisterActivity register, String phone) throws Exception {
        type(register, R.id.phone_num, phone);
        register.findViewById(R.id.get_verify_code).performClick();
        // The captcha exists on the test server only after the send-code request arrives, so it is
        // read once it appears.
        assertTrue(waitUntil(() -> server.captcha(phone) != null));
        type(register, R.id.verify_code, server.captcha(phone));
        register.findViewById(R.id.login).performClick();
        // Submitting a valid captcha makes the register screen start its next screen, which
        // callers then take with next(register).
        assertTrue(waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
    }

    @Test
    public void changesPasswordThenResetsItWithCaptcha() throws Exception {
        assertTrue(login("13800000003", "123456"));
        // The token is kept for comparison, because the server is expected to issue a new one on a
        // password change.
        String oldToken = UserSession.getInstance().getToken();
        AccountsActivity accounts = accounts();
        accounts.findViewById(R.id.modify_pwd).performClick();
        ChangePwdActivity change = next(accounts);
        type(change, R.id.old_password, "123456");
        type(change, R.id.password, "abc1234");
        type(change, R.id.confirm_pwd, "abc1234");
        change.findViewById(R.id.confirm).performClick();
        assertTrue(waitLong(change::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // the server ended the old session; the new token is kept
        assertNotEquals(oldToken, UserSession.getInstance().getToken());
        // The new token must also be persisted in the settings, not only held in memory.
        assertEquals(UserSession.getInstance().getToken(), AppSettings.getString("SETTING_USER_TOKEN"));
        // Clearing the session makes the next call a fresh login with the new password rather than
        // a reuse of the current token.
        UserSession.getInstance().clear();
        assertTrue(login("13800000003", "abc1234"));

        // forgotten: the login screen's "find password" resets it with a captcha
        UserSession.getInstance().clear();
        LoginActivity login = open(new Intent("com.dorraro.dajia.action.login"));
        // The find-password entry leads to the register screen, and after the captcha to a change
        // screen in reset mode.
        login.findViewById(R.id.find_password).performClick();
        RegisterActivity register = next(login);
        enterCaptcha(register, "13800000003");
        ChangePwdActivity reset = next(register);
        // In reset mode the old-password bar is hidden, so only the new password and its
        // confirmation are typed.
        assertEquals(View.GONE, reset.findViewById(R.id.old_password_bar).getVisibility());
        type(reset, R.id.password, "123456");
        type(reset, R.id.confirm_pwd, "123456");
        reset.findViewById(R.id.confirm).performClick();
        assertTrue(waitLong(reset::isFinishing));
        UserSession.getInstance().clear();
        assertTrue(login("13800000003", "123456"));
    }

    @Test
    public void refusesBadNewPasswordWrongOldOneAndUnknownPhone() throws Exception {
        assertTrue(login("13800000002", "123456"));
        AccountsActivity accounts = accounts();
        accounts.findViewById(R.id.modify_pwd).performClick();
        ChangePwdActivity change = next(accounts);
        type(change, R.id.old_password, "123456");
        // Five characters fail the length rule. The toast is checked right after the click with no
        // wait, so this check runs locally.
        type(change, R.id.password, "abc12");
        type(change, R.id.confirm_pwd, "abc12");
        change.findViewById(R.id.confirm).performClick();
        assertEquals(change.getString(R.string.pwd_length_check_fail), ShadowToast.getTextOfLatestToast());
        // Only the new password changes: six characters against a five-character confirmation, so
        // the match rule fails next.
        type(change, R.id.password, "abc123");
        change.findViewById(R.id.confirm).performClick();
        assertEquals(change.getString(R.string.pwd_match_check_fail), ShadowToast.getTextOfLatestToast());
        // Both new fields now agree and pass the local checks, so the request reaches the server,
        // which rejects the wrong old password.
        type(change, R.id.old_password, "999999");
        type(change, R.id.confirm_pwd, "abc123");
        change.findViewById(R.id.confirm).performClick();
        assertTrue(waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());

        // a reset captcha for a phone nobody registered is refused, and the send button comes back
        RegisterActivity register = open(new Intent("com.dorraro.dajia.action.register").putExtra("EXTRA_RESET_PWD", true));
        type(register, R.id.phone_num, "13900000049");
        register.findViewById(R.id.get_verify_code).performClick();
        assertTrue(waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the send-code button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, register.findViewById(R.id.get_verify_code).getVisibility());
    }

    @Test
    public void bindsPhoneWithPasswordToWechatAccount() throws Exception {
        // a WeChat account without a phone, as the app's third-party registration makes it
        JSONObject[] made = new JSONObject[1];
        // The account is created directly through the service with a null phone and password. The
        // reply goes into a one-element array because a lambda can only capture effectively final
        // locals.
        DjService.getInstance().thirdRegister("微信新人", "http://img.shop.example/wx.jpg", "wx-open-41", "2",
                null, null, (Response.Listener<JSONObject>) r -> made[0] = r, null);
        assertTrue(waitUntil(() -> made[0] != null));
        Map<String, String> wechat = new HashMap<>();
        wechat.put("nickname", "微信新人");
        wechat.put("headimgurl", "http://img.shop.example/wx.jpg");
        wechat.put("unionid", "wx-open-41");
        // The unionid given here equals the open id passed to thirdRegister, so the WeChat login
        // below should resolve to that account.
        UMShareAPI.authorizeForTest(SHARE_MEDIA.WEIXIN, wechat);
        LoginActivity login = open(new Intent("com.dorraro.dajia.action.login"));
        login.findViewById(R.id.login_wechat).performClick();
        assertTrue(waitUntil(login::isFinishing));

        AccountsActivity accounts = accounts();
        // With no phone bound, the accounts screen shows the unbound label and hides the
        // change-password row.
        assertEquals(accounts.getString(R.string.social_state_unbind),
                ((TextView) accounts.findViewById(R.id.phone_num)).getText().toString());
        assertEquals(View.GONE, accounts.findViewById(R.id.modify_pwd_bar).getVisibility());
        accounts.findViewById(R.id.phone).performClick();
        RegisterActivity bind = next(accounts);
        // In the bind flow an accepted captcha leads to the screen for choosing a password, not to
        // the change screen.
        enterCaptcha(bind, "13900000041");
        InputPwdActivity input = next(bind);
        type(input, R.id.password, "secret41");
        // A confirmation one character short of the password keeps the ok button disabled; it
        // enables once both are equal.
        type(input, R.id.confirm_pwd, "secret4");
        assertFalse(input.findViewById(R.id.ok).isEnabled());
        type(input, R.id.confirm_pwd, "secret41");
        assertTrue(input.findViewById(R.id.ok).isEnabled());
        input.findViewById(R.id.ok).performClick();
        assertTrue(waitLong(input::isFinishing));
        assertEquals("13900000041", AppSettings.getString("SETTING_USER_PHONE"));
        // the session goes on after the bind
        assertFalse(UserSession.getInstance().getToken().isEmpty());
        UserSession.getInstance().clear();
        // Logging in with the bound phone and the chosen password shows the server stored both.
        assertTrue(login("13900000041", "secret41"));
    }
}
