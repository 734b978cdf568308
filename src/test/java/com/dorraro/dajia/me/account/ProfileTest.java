/*
 * Tests the own-profile screen. Nickname, sex and avatar edits each start a child screen, and the
 * test hands that screen's result back to the profile screen itself before checking the profile
 * view and AppSettings. Each test starts from a new account created through the third-party
 * registration call and then logged in by phone, so each test has its own user. The second test
 * checks the nickname rules: too short, disallowed characters, and a name another user already
 * has.
 */
package com.dorraro.dajia.me.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.dorraro.dajia.view.me.EditUserNameActivity;
import com.dorraro.dajia.view.me.MeInfoAvtivity;
import com.dorraro.dajia.view.me.MeSexActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The own profile: nickname, sex and avatar (uploaded with the profile request). */
public class ProfileTest extends AccountTestSupport {

    /** A fresh account, made by the app's own third-party registration, then logged in with its phone. */
    private void newUser(String name, String openId, String phone) throws Exception {
        // The one-element array lets the lambda store the reply; the test only needs to know it
        // arrived before logging in.
        JSONObject[] made = new JSONObject[1];
        DjService.getInstance().thirdRegister(name, "http://img.shop.example/qq.jpg", openId, "3", phone, "secret",
                (Response.Listener<JSONObject>) r -> made[0] = r, null);
        assertTrue(waitUntil(() -> made[0] != null));
        // Logging in with the phone and password passed at registration shows the account was
        // created with them.
        assertTrue(login(phone, "secret"));
    }

    /** Hands what the screen started back to the one that started it, as the system would. */
    private static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity child) {
        // The request code comes from the recorded start, and the result code and data come from
        // the finished child.
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    @Test
    public void editsNicknameSexAndAvatar() throws Exception {
        newUser("资料新人", "qq-open-51", "13900000051");
        MeInfoAvtivity info = open(new Intent("com.dorraro.dajia.action.me_info"));
        assertEquals("资料新人", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

        info.findViewById(R.id.edit_username).performClick();
        // The start is recorded before next(info) takes the child, so its request code can be
        // passed to returnResult afterwards.
        ShadowActivity.IntentForResult nameRequest = shadowOf(info).peekNextStartedActivityForResult();
        EditUserNameActivity name = next(info);
        ((EditText) name.findViewById(R.id.edit_username)).setText("改名新人_51");
        name.findViewById(R.id.text_menu).performClick();
        assertTrue(waitUntil(name::isFinishing));
        // The profile screen shows the new name only after the result is handed back, and the
        // stored name has changed too.
        returnResult(info, nameRequest, name);
        assertEquals("改名新人_51", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals("改名新人_51", AppSettings.getString("SETTING_USER_NAME"));

        info.findViewById(R.id.sex_layout).performClick();
        ShadowActivity.IntentForResult sexRequest = shadowOf(info).peekNextStartedActivityForResult();
        MeSexActivity sex = next(info);
        sex.findViewById(R.id.women_layout).performClick();
        // Choosing finishes the screen at once, but the stored sex changes later, hence the wait
        // on SETTING_USER_SEX.
        assertTrue(sex.isFinishing());
        returnResult(info, sexRequest, sex);
        assertEquals("女", ((TextView) info.findViewById(R.id.sex)).getText().toString());
        assertTrue(waitUntil(() -> "女".equals(AppSettings.getString("SETTING_USER_SEX"))));
        // opened again, the screen ticks the chosen sex alone
        MeSexActivity again = open(new Intent(sexRequest.intent));
        assertEquals(View.VISIBLE, again.findViewById(R.id.women_choose).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.man_choose).getVisibility());

        // the avatar: picked from the album, then sent with the profile request
        info.findViewById(R.id.change_avatar).performClick();
        pickAvatarFromAlbum(info);
        // The setting becomes an uploaded address only after the upload. The part after the static
        // host prefix is the key the test server stored the file under.
        assertTrue(waitUntil(() -> AppSettings.getString("SETTING_USER_AVATAR").startsWith("http://static.api.shop.example/avatar/")));
        String key = AppSettings.getString("SETTING_USER_AVATAR").substring("http://static.api.shop.example/".length());
        // The stored bytes must equal the cropped file in the external cache dir, so the cropped
        // image is what gets uploaded.
        assertArrayEquals(Files.readAllBytes(new File(info.getExternalCacheDir(), "cropped").toPath()), server.uploaded(key));
        assertEquals(info.getString(R.string.toast_updatephoto_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesShortOddAndTakenNicknames() throws Exception {
        newUser("资料新人二", "qq-open-52", "13900000052");
        EditUserNameActivity name = open(new Intent("com.dorraro.dajia.action.edit_user_name")
                .putExtra("EXTRA_USER_NAME", "资料新人二"));
        EditText edit = (EditText) name.findViewById(R.id.edit_username);
        // A single character fails the length rule; the toast is read with no wait.
        edit.setText("中");
        name.findViewById(R.id.text_menu).performClick();
        assertEquals(name.getString(R.string.nick_length_illegal), ShadowToast.getTextOfLatestToast());
        // The space and punctuation make this name fail the character rule, also checked without
        // waiting.
        edit.setText("名字 有空格!");
        name.findViewById(R.id.text_menu).performClick();
        assertEquals(name.getString(R.string.nick_illegal), ShadowToast.getTextOfLatestToast());
        edit.setText("设计师小王");
        name.findViewById(R.id.text_menu).performClick();
        // A valid name that is already taken is refused by the server, so this check waits for the
        // toast. The screen stays open and the stored name is unchanged.
        assertTrue(waitUntil(() -> name.getString(R.string.nick_repeat).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(name.isFinishing());
        assertEquals("资料新人二", AppSettings.getString("SETTING_USER_NAME"));
    }
}
