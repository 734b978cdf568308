package com.dorraro.dajia.share.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.WBShareActivity;
import com.dorraro.dajia.bean.UserSession;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share board of a detail screen: each platform gets its own content through
 * SocialShareManager, a tap hands it to the share SDK (Umeng's, a stand-in here, which reaches no
 * platform and answers with an error), the link is copied, and Weibo's callback screen closes.
 */
public class ShareOutwardTest extends AppTestSupport {

    /** What the screen handed to SocialShareManager for a platform: title, text, image url, link. */
    static String content(SHARE_MEDIA platform) throws Exception {
        // contents is a private map from platform to content, read by reflection. init returns the
        // manager the screen filled.
        Field contents = SocialShareManager.class.getDeclaredField("contents");
        contents.setAccessible(true);
        Object content = ((Map<?, ?>) contents.get(SocialShareManager.init(RuntimeEnvironment.getApplication()))).get(platform);
        StringBuilder fields = new StringBuilder();
        // The field order fixes the string as title|text|imageUrl|url|, and a null field prints as
        // "null".
        for (String name : new String[] {"title", "text", "imageUrl", "url"}) {
            Field field = content.getClass().getDeclaredField(name);
            field.setAccessible(true);
            fields.append(field.get(content)).append('|');
        }
        return fields.toString();
    }

    /** The manager outlives a test: a board left open is closed here, not in the next test. */
    @After
    public void closeBoard() {
        SocialShareManager.init(RuntimeEnvironment.getApplication()).dismissPopup();
    }

    @Test
    public void experienceSharedToEachPlatform() throws Exception {
        Activity detail = open(new Intent("com.dorraro.dajia.action.mj_exp_detail").putExtra("EXTRA_MJ_STORY_ID", "2"));
        TextView title = (TextView) detail.findViewById(R.id.story_title);
        assertTrue(waitUntil(() -> title.getText().length() > 0));
        detail.findViewById(R.id.action_share).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        View view = board.getContentView();
        String url = "http://m.homestory.example/experience/2.html";

        String cover = "http://static.api.shop.example/img/exp_2.jpg";
        assertEquals("水电改造的三个细节|安居经验|更多家居生活经验，尽在「安居」App|" + cover + "|" + url + "|", content(SHARE_MEDIA.WEIXIN));
        assertEquals("水电改造的三个细节|安居经验|水电改造的三个细节|安居经验|" + cover + "|" + url + "|", content(SHARE_MEDIA.WEIXIN_CIRCLE));
        assertEquals(content(SHARE_MEDIA.WEIXIN), content(SHARE_MEDIA.QQ));
        assertEquals(content(SHARE_MEDIA.WEIXIN), content(SHARE_MEDIA.QZONE));
        String weibo = content(SHARE_MEDIA.SINA);
        // Weibo's content has no title and no url. The link ends its text instead, and the cover
        // follows as the image url.
        assertTrue(weibo, weibo.startsWith("null|") && weibo.contains("「水电改造的三个细节」") && weibo.endsWith(url + "|" + cover + "|null|"));

        // each platform's button hands its content to the SDK, which can't reach the platform
        for (int button : new int[] {R.id.share_wx, R.id.share_wx_circle, R.id.share_qq, R.id.share_qq_kj, R.id.share_weibo}) {
            // The toast is reset so the previous button's failure cannot satisfy this wait.
            ShadowToast.reset();
            view.findViewById(button).performClick();
            assertTrue(waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
        }

        view.findViewById(R.id.share_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());
        view.findViewById(R.id.cancel).performClick();
        assertTrue(!board.isShowing());

        // Weibo's answer to a share comes back to its callback screen, which has nothing to take here
        Activity callback = open(new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class));
        assertTrue(callback.isFinishing());
    }

    @Test
    public void anotherUsersShareOnTheBoardWithItsWeiboText() throws Exception {
        // Logged out, the share cannot be the user's own, so the board hides edit and delete.
        UserSession.getInstance().clear();
        Activity detail = open(new Intent("com.dorraro.dajia.action.share_detail").putExtra("EXTRA_SHARE_ID", "1"));
        assertTrue(waitUntil(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE));
        detail.findViewById(R.id.action_share).performClick();
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // not the user's own share: no edit or delete
        assertEquals(View.GONE, board.findViewById(R.id.share_edit).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.share_delete).getVisibility());
        // the Weibo text holds the share's text and link once
        String weibo = content(SHARE_MEDIA.SINA);
        String text = "终于装好了，北欧风客厅！";
        // The first and last index are equal only if the text occurs once. An absent text gives -1
        // for both, which the next check catches.
        assertEquals(weibo, weibo.indexOf(text), weibo.lastIndexOf(text));
        assertTrue(weibo, weibo.contains(text + " http://m.shop.example/shaibei/1|"));
    }
}
