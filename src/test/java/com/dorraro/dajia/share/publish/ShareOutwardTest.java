package com.dorraro.dajia.share.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.WBShareActivity;
import com.umeng.socialize.ShareAction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Job 27: the share board of a detail screen hands each platform its own content to the share SDK
 * (Umeng's, a stand-in here, which can reach no platform), copies the link, and Weibo's callback
 * screen closes.
 */
@Config(shadows = ShareOutwardTest.SharedActions.class, instrumentedPackages = "com.umeng.socialize")
public class ShareOutwardTest extends AppTestSupport {

    /** Notes what each ShareAction holds when it is shared, then lets the stand-in answer. */
    @Implements(ShareAction.class)
    public static class SharedActions {
        static final List<Map<String, Object>> shared = new ArrayList<Map<String, Object>>();

        @RealObject
        ShareAction real;

        @Implementation
        protected void share() throws Exception {
            Map<String, Object> fields = new HashMap<String, Object>();
            for (Field field : ShareAction.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(real);
                if (value != null && value.getClass().getSimpleName().equals("UMImage")) {
                    Field url = value.getClass().getDeclaredField("url");
                    url.setAccessible(true);
                    value = url.get(value);
                }
                fields.put(field.getName(), value);
            }
            shared.add(fields);
            reflector(ShareActionReflector.class, real).share();
        }
    }

    @ForType(ShareAction.class)
    interface ShareActionReflector {
        @Direct
        void share();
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

        view.findViewById(R.id.share_wx).performClick();
        assertTrue(waitUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> wx = SharedActions.shared.get(0);
        assertEquals("WEIXIN", wx.get("platform").toString());
        assertEquals("水电改造的三个细节|安居经验", wx.get("title"));
        assertEquals(url, wx.get("targetUrl"));
        assertEquals("http://static.api.shop.example/img/exp_2.jpg", wx.get("media"));

        view.findViewById(R.id.share_wx_circle).performClick();
        view.findViewById(R.id.share_qq).performClick();
        view.findViewById(R.id.share_qq_kj).performClick();
        view.findViewById(R.id.share_weibo).performClick();
        assertEquals(5, SharedActions.shared.size());
        assertEquals("QZONE", SharedActions.shared.get(3).get("platform").toString());
        Map<String, Object> weibo = SharedActions.shared.get(4);
        assertEquals("SINA", weibo.get("platform").toString());
        assertNull(weibo.get("targetUrl"));
        assertTrue(((String) weibo.get("text")).contains("「水电改造的三个细节」") && ((String) weibo.get("text")).endsWith(url));

        view.findViewById(R.id.share_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getText().toString());
        view.findViewById(R.id.cancel).performClick();
        assertTrue(!board.isShowing());

        // Weibo's answer to a share comes back to its callback screen, which has nothing to take here
        Activity callback = open(new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class));
        assertTrue(callback.isFinishing());
    }
}
