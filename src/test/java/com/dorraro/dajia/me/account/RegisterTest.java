/*
 * Drives the registration screens in Robolectric against the test server. In the first test, a
 * phone number and its SMS captcha lead to the info screen, where the avatar, nickname and
 * password are set. The second test covers refusals: a taken phone, a wrong captcha, and nicknames
 * that are too short or already taken. The third covers a first QQ sign-in that binds a phone and
 * then sets a password. All three tests go through enterCaptcha, which types the code the server
 * recorded for the phone instead of one from a real SMS. Login state lives in AppSettings and the
 * UserSession singleton, so the tests clear the session before each second log-in.
 */
package com.dorraro.dajia.me.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.me.RegisterActivity;
import com.dorraro.dajia.view.me.RegisterDone2Activity;
import com.dorraro.dajia.view.me.RegisterDoneActivity;
import com.dorraro.dajia.view.me.RegisterInfoFragment;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering with a phone and a captcha, and the first log-in with a third-party account. */
public class RegisterTest extends AccountTestSupport {

    /**
     * Casts whatever view the id finds to EditText, so the id must name a text field in the given
     * root; an id missing from the tree ends in a NullPointerException rather than a failed
     * assertion.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Asks for a captcha on a phone-and-code screen and types what the SMS would bring. */
    private void enterCaptcha(View root, String phone) throws Exception {
        type(root, R.id.phone_num, phone);
        // The click sends the captcha request for the phone typed just before, so the number must
        // be entered first.
        root.findViewById(R.id.get_verify_code).performClick();
        // The countdown replaces the send button at once, before any answer from the server, which
        // is why no wait is needed for these two checks.
        assertEquals(View.VISIBLE, root.findViewById(R.id.count_down).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.get_verify_code).getVisibility());
        // The captcha exists on the server only after the request has been handled, so the lookup
        // is retried through waitUntil rather than read once.
        assertTrue(waitUntil(() -> server.captcha(phone) != null));
        type(root, R.id.verify_code, server.captcha(phone));
        // The submit button is expected to be enabled once both the phone and the code hold text.
        assertTrue(root.findViewById(R.id.login).isEnabled());
    }

    @Test
    public void registersWithPhoneCaptchaAndNickname() throws Exception {
        Activity login = open(new Intent("com.dorraro.dajia.action.login"));
        login.findViewById(R.id.register_phone).performClick();
        // The register screen is the activity the login screen started from its phone-registration
        // button.
        RegisterActivity register = next(login);
        View root = register.getWindow().getDecorView();
        enterCaptcha(root, "13900000021");
        register.findViewById(R.id.login).performClick();
        // The captcha is checked with the server before the info screen starts, so the test waits
        // for the started activity instead of reading it right after the click.
        assertTrue(waitUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
        RegisterDoneActivity done = next(register);

        done.findViewById(R.id.avatar).performClick();
        pickAvatarFromAlbum(done);
        type(done.getWindow().getDecorView(), R.id.nickname, "新人_21");
        type(done.getWindow().getDecorView(), R.id.password, "secret21");
        type(done.getWindow().getDecorView(), R.id.confirm_pwd, "secret21");
        done.findViewById(R.id.login).performClick();
        // Finishing marks the save as done. The avatar setting checked below holds a server URL by
        // then, so the picture has been uploaded within this wait.
        assertTrue(waitLong(done::isFinishing));
        // The profile is read back from the stored settings, not from the screen, which shows the
        // save reached the app's persistent state.
        assertEquals("新人_21", AppSettings.getString("SETTING_USER_NAME"));
        assertEquals("13900000021", AppSettings.getString("SETTING_USER_PHONE"));
        String avatar = AppSettings.getString("SETTING_USER_AVATAR");
        assertTrue(avatar, avatar.startsWith("http://static.api.shop.example/avatar/"));
        // A non-empty token is what marks the session as logged in after registration.
        assertFalse(UserSession.getInstance().getToken().isEmpty());

        // the new account logs in with its password
        UserSession.getInstance().clear();
        // Logging in with the new password proves the password typed on the info screen was stored
        // for the account.
        assertTrue(login("13900000021", "secret21"));

        // the info screen, opened again while logged in, renames the account
        RegisterDoneActivity edit = open(new Intent("com.dorraro.dajia.action.register_input_info")
                .putExtra("EXTRA_EDIT_USER_INFO", true).putExtra("EXTRA_NICK_NAME", "新人_21"));
        // In edit mode the info screen starts with the nickname from the extra, and only the
        // nickname is changed before saving.
        type(edit.getWindow().getDecorView(), R.id.nickname, "新人_21号");
        edit.findViewById(R.id.login).performClick();
        assertTrue(waitLong(edit::isFinishing));
        assertEquals("新人_21号", AppSettings.getString("SETTING_USER_NAME"));
    }

    @Test
    public void refusesTakenPhoneWrongCaptchaAndBadNicknames() throws Exception {
        RegisterActivity register = open(new Intent("com.dorraro.dajia.action.register"));
        View root = register.getWindow().getDecorView();
        // a registered phone gets no captcha: the send button comes back
        type(root, R.id.phone_num, "13800000002");
        // The phone used here already has an account on the server, so this request is refused.
        register.findViewById(R.id.get_verify_code).performClick();
        // The refusal comes back from the server, so the test waits for the send button to return
        // rather than checking it at once.
        assertTrue(waitUntil(() -> register.findViewById(R.id.get_verify_code).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, register.findViewById(R.id.count_down).getVisibility());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        // a wrong captcha keeps the screen open
        enterCaptcha(root, "13900000022");
        // Reads the real code only so that a different one can be typed.
        String right = server.captcha("13900000022");
        // Picks a code that cannot match: if the server's code is "0000" the test types "1111",
        // and otherwise it types "0000".
        type(root, R.id.verify_code, right.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.login).performClick();
        assertTrue(waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong captcha must leave the register screen open for another try.
        assertFalse(register.isFinishing());
        // a minute after the request the countdown ends and a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // idleFor moved the main looper's clock 60 seconds and ran the tasks due in that time, so
        // the countdown is over here.
        assertEquals(View.GONE, register.findViewById(R.id.count_down).getVisibility());
        assertEquals(View.VISIBLE, register.findViewById(R.id.get_verify_code).getVisibility());

        // the info screen refuses a too short nickname at once and a taken one after asking
        RegisterDoneActivity done = open(new Intent("com.dorraro.dajia.action.register_input_info")
                .putExtra("EXTRA_PHONE", "13900000022"));
        // The info screen is opened straight by its action with only the phone extra, skipping the
        // captcha steps already covered above.
        View info = done.getWindow().getDecorView();
        type(info, R.id.password, "secret22");
        type(info, R.id.confirm_pwd, "secret22");
        // Snapshot of the request count, so the checks below can tell which requests each nickname
        // caused.
        int before = server.requests().size();
        type(info, R.id.nickname, "中");
        done.findViewById(R.id.login).performClick();
        // The single-character nickname is refused with the length message, and no wait is needed
        // because no request is involved.
        assertEquals(done.getString(R.string.user_name_val), alertText());
        // An unchanged request count proves the short nickname was rejected on the device without
        // asking the server.
        assertEquals(before, server.requests().size());
        type(info, R.id.nickname, "设计师小王");
        done.findViewById(R.id.login).performClick();
        // This nickname belongs to an existing user, and the refusal arrives only after the
        // server's answer, hence the wait.
        assertTrue(waitUntil(() -> done.getString(R.string.user_name_exist).equals(alertText())));
        // Exactly one request was made between the snapshot and now: the username check, with no
        // registration call after it.
        assertEquals(Arrays.asList("GET api.shop.example/user/check_username"),
                server.requests().subList(before, server.requests().size()));
        assertFalse(done.isFinishing());
    }

    @Test
    public void firstQqLoginBindsPhoneAndSetsPassword() throws Exception {
        // Profile fields the QQ sign-in hands back; the nickname check below shows screen_name is
        // what prefills the info screen.
        Map<String, String> qq = new HashMap<>();
        qq.put("screen_name", "QQ新人");
        qq.put("profile_image_url", "http://img.shop.example/qq.jpg");
        qq.put("openid", "qq-open-31");
        // Prepares the QQ authorization answer before the login screen opens, so that the QQ
        // button receives this map.
        UMShareAPI.authorizeForTest(SHARE_MEDIA.QQ, qq);
        Activity login = open(new Intent("com.dorraro.dajia.action.login"));
        login.findViewById(R.id.login_qq).performClick();
        assertTrue(waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        RegisterDoneActivity done = next(login);
        // The nickname field starts with the QQ screen name instead of being empty.
        assertEquals("QQ新人", ((EditText) done.findViewById(R.id.nickname)).getText().toString());
        // A third-party sign-in has no password step on this screen, so the password bar is
        // hidden.
        assertEquals(View.GONE, done.findViewById(R.id.password_bar).getVisibility());
        done.findViewById(R.id.login).performClick();
        // Submitting the info screen leads to the phone-binding screen once the app has handled
        // the request.
        assertTrue(waitUntil(() -> shadowOf(done).peekNextStartedActivity() != null));

        RegisterDone2Activity bind = next(done);
        // The binding screen uses the same phone and captcha fields as the register screen, so
        // enterCaptcha works on it unchanged.
        enterCaptcha(bind.getWindow().getDecorView(), "13900000031");
        // a minute after the request the countdown ends and a new code can be asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // After the countdown the send button is shown again, while the code already typed stays
        // valid for submitting.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.get_verify_code).getVisibility());
        bind.findViewById(R.id.login).performClick();
        // Confirming the code swaps a RegisterInfoFragment into the activity's content, and the
        // password is set there.
        assertTrue(waitUntil(() -> current(bind) instanceof RegisterInfoFragment));
        View info = current(bind).getView();
        type(info, R.id.password, "secret31");
        // The confirmation differs from the password on purpose, to trigger the mismatch check.
        type(info, R.id.confirm_pwd, "secret32");
        info.findViewById(R.id.finish).performClick();
        // The mismatch is caught on the device, so the toast is already there without waiting.
        assertEquals(bind.getString(R.string.pwd_match_check_fail), ShadowToast.getTextOfLatestToast());
        type(info, R.id.confirm_pwd, "secret31");
        info.findViewById(R.id.finish).performClick();
        // A user id in the session shows the bind-and-register call succeeded and logged the
        // account in.
        assertTrue(waitUntil(() -> !UserSession.getInstance().getUserId().isEmpty()));
        assertEquals("QQ新人", AppSettings.getString("SETTING_USER_NAME"));
        assertEquals("13900000031", AppSettings.getString("SETTING_USER_PHONE"));

        // from now on the QQ account logs straight in (its sign-in was dropped after the first
        // answer, so the user signs in to QQ again), and so does its phone
        UserSession.getInstance().clear();
        // The QQ authorization is set again before the second log-in, as the comment above
        // explains.
        UMShareAPI.authorizeForTest(SHARE_MEDIA.QQ, qq);
        Activity again = open(new Intent("com.dorraro.dajia.action.login"));
        again.findViewById(R.id.login_qq).performClick();
        // The login screen finishing by itself, with no registration screen started, means the QQ
        // account was recognised as already bound.
        assertTrue(waitUntil(again::isFinishing));
        assertEquals("13900000031", AppSettings.getString("SETTING_USER_PHONE"));
        UserSession.getInstance().clear();
        // The password set on the info fragment works with the bound phone as well.
        assertTrue(login("13900000031", "secret31"));
    }

    /** The text of the alert popup shown last. */
    private static String alertText() {
        // getLatestPopupWindow returns null when no popup has been shown yet, and alertText then
        // returns null instead of throwing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's title view carries the alert text, so the popup content must contain a
        // TextView with id title.
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString();
    }

    private static Fragment current(FragmentActivity activity) {
        // Looks up the fragment placed in the activity's content view, which is where the binding
        // screen swaps its steps; the result is null while none is attached.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
