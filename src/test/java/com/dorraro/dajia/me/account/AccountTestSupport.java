package com.dorraro.dajia.me.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the account tests share: each test signs out of the platforms a test authorized with the
 * social stand-in; the avatar screens show a picked picture from a file Uri (see FileUriImageViewShadow).
 */
@Config(shadows = FileUriImageViewShadow.class)
abstract class AccountTestSupport extends AppTestSupport {

    /** A platform that a test authorized stays so for the whole run: each test signs out of all. */
    @After
    public void signOutOfPlatforms() {
        // The sign-out results are not checked, so every callback is empty.
        UMAuthListener ignore = new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
        for (SHARE_MEDIA platform : new SHARE_MEDIA[] {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN}) {
            // Both platforms are signed out whether or not the test used them.
            UMShareAPI.get(RuntimeEnvironment.getApplication()).deleteOauth(null, platform, ignore);
        }
    }

    /** waitUntil with a longer budget, for flows of several requests in a row. */
    static boolean waitLong(Callable<Boolean> condition) throws Exception {
        // Three waits in a row triple the budget. It stops at the first success and is false only
        // if all three run out.
        return waitUntil(condition) || waitUntil(condition) || waitUntil(condition);
    }

    /**
     * On the avatar editor that the screen has just started for a result: picks a picture from the
     * album and hands the editor's result back to the screen, as the system would.
     */
    protected void pickAvatarFromAlbum(Activity screen) throws Exception {
        // This only peeks, so the request code is kept and the started intent stays queued.
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity editor = next(screen);
        editor.findViewById(R.id.choose_from_album).performClick();
        // This takes the album request off the queue. Its request code routes the picked file back
        // to the editor.
        ShadowActivity.IntentForResult album = shadowOf(editor).getNextStartedActivityForResult();
        File picture = new File(editor.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4×4 PNG is enough to be decodable by BitmapFactory through FileUriImageViewShadow.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).callOnActivityResult(album.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The editor finishes itself on the album result. Only then are its result code and intent
        // final, ready to be handed to the screen.
        assertTrue(editor.isFinishing());
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        // the screen shows the picture half a second later; the user waits for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
