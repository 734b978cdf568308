package com.dorraro.dajia.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.SplashActivity;
import com.dorraro.dajia.view.forum.ForumActivity;
import com.dorraro.dajia.view.forum.ForumContentFragment;
import com.dorraro.dajia.view.forum.ForumDetailActivity;
import com.dorraro.dajia.view.forum.ForumDetailFragment;
import com.dorraro.dajia.view.forum.ForumListFragment;
import com.dorraro.dajia.view.forum.ForumReplyActivity;
import com.dorraro.dajia.view.forum.WriteForumActivity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Collections;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A forum link to the forum home, the forum's tabs and lists, a thread's detail with its
 * page bridge, replying and writing a thread.
 */
public class ForumTest extends AppTestSupport {

    /** The forum list as the server sends it, kept where ResponseParser.loadCategoryList reads it. */
    private void storeForumList() throws Exception {
        // The list is answered through a callback. The reference carries it out of the lambda.
        // Errors are dropped and show up as a failed wait.
        AtomicReference<JSONObject> list = new AtomicReference<>();
        DjService.getInstance().getForumList(list::set, error -> { });
        assertTrue(waitUntil(() -> list.get() != null));
        // This is stored as the JSON text of the response. Without it, the forum screens use the
        // forum list shipped with the app.
        AppSettings.putString2(AppSettings.KEY_FORUM_CAT_LIST, list.get().toString());
    }

    /** The list of the forum tab that shows. */
    private static ListView threadList(ForumActivity forum) {
        ForumContentFragment content = (ForumContentFragment) forum.getSupportFragmentManager()
                .findFragmentById(R.id.forum_frament);
        // Each tab has its own list fragment. The showing one is matched by identity of its
        // category with the current tab item. Before the pages exist the result is null, and
        // callers wait for that.
        for (Fragment page : content.getChildFragmentManager().getFragments()) {
            if (page instanceof ForumListFragment && ((ForumListFragment) page).getCategory() == content.getCurrentTabItem()) {
                return ((ForumListFragment) page).getListView();
            }
        }
        return null;
    }

    /** The page fragment that shows (the others hold the pages either side). */
    private static ForumDetailFragment currentPage(ForumDetailActivity detail) {
        // The pages either side are loaded but hidden. The first page that is not hidden is taken,
        // and null comes back when there is none.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof ForumDetailFragment && !page.isHidden()) {
                return (ForumDetailFragment) page;
            }
        }
        return null;
    }

    /** What the page's script does: window.DJNativeAPI.send(message) on the fragment's bridge. */
    private static String send(ForumDetailActivity detail, String message) throws Exception {
        ForumDetailFragment page = currentPage(detail);
        Object bridge = page.jsBridge;
        // getMethod finds public methods only. setAccessible lets the call go through when the
        // bridge's own class is not public.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        // One looper round lets the bridge's answer be loaded into the web view before its last
        // URL is read. The native side answers the page by loading that URL.
        waitUntil(() -> true);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void forumLinkOpensForumHomeOnItsForum() throws Exception {
        // the app's way in: a forum link goes through the splash and the main screen; no list
        // from the server is stored yet, so the forums are those the app ships
        assertTrue(login("13800000003", "123456"));
        // The forum id, 2, is the last segment of the custom-scheme link.
        Activity href = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://forum/tab/2")));
        SplashActivity splash = next(href);
        // The splash starts the main screen only later. Peeking leaves the intent for next().
        assertTrue(waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainActivity main = next(splash);
        ForumActivity forum = next(main);
        ForumContentFragment content = (ForumContentFragment) forum.getSupportFragmentManager()
                .findFragmentById(R.id.forum_frament);
        assertEquals("2", content.getCurrentTabItem().getId());
        assertEquals("晒家", content.getCurrentTabItem().getName());
    }

    @Test
    public void forumListOpensThreadAndReplies() throws Exception {
        storeForumList();
        ForumActivity forum = open(new Intent("com.dorraro.dajia.action.forum"));
        // threadList is null until the tab pages exist, and its text is empty until the server
        // answers. The wait covers both.
        assertTrue(waitUntil(() -> threadList(forum) != null && !listText(threadList(forum)).isEmpty()));
        ListView list = threadList(forum);
        // Each title is followed by '|', so this is exactly one thread.
        assertEquals("老房翻新求建议|", listText(list));
        // above them, the forum's pinned thread
        View pinned = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        assertTrue(((TextView) pinned.findViewById(R.id.title)).getText().toString().endsWith("版规：发帖前请阅读"));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ForumDetailActivity detail = next(forum);
        assertEquals("102", detail.getIntent().getStringExtra("EXTRA_FORUM_ID"));
        // the page reports its bottom bar; the comment button then opens the reply screen
        send(detail, "{\"method\":\"bottomFixedBar\",\"id\":\"7\",\"params\":{\"controls\":["
                + "{\"name\":\"like\",\"data\":{\"like_num\":\"2\",\"has_liked\":0}},"
                + "{\"name\":\"page\",\"data\":{\"page_count\":3}}]}}");
        // The counters come from the reported bar. "1/3页" pairs current page 1 with page_count 3.
        assertEquals("2", ((TextView) detail.findViewById(R.id.up)).getText().toString());
        assertEquals("1/3页", ((TextView) detail.findViewById(R.id.page)).getText().toString());
        // three pages: the page asks for the next one, which was loaded beside it
        ForumDetailFragment first = currentPage(detail);
        // nextpage moves to page 2 and shows the fragment that was already loaded beside the first
        // one. Its URL carries the thread id and the page.
        send(detail, "{\"method\":\"nextpage\",\"id\":\"8\"}");
        assertEquals(2, detail.currentPage);
        assertTrue(currentPage(detail) != first && currentPage(detail).url.endsWith("&tid=102&page=2"));
        assertTrue(login("13800000002", "123456"));
        detail.findViewById(R.id.input_comment).performClick();
        Intent replyIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ForumReplyActivity reply = open(new Intent(replyIntent));
        ((EditText) reply.findViewById(R.id.input_comment)).setText("水电建议全换");
        reply.findViewById(R.id.send).performClick();
        // The reply screen finishes only once the server has accepted the reply.
        assertTrue(waitUntil(reply::isFinishing));
        // the server's answer goes back to the page as a click of its comment bar
        shadowOf(detail).receiveResult(replyIntent,
                shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        String toPage = shadowOf(currentPage(detail).webView).getLastLoadedUrl();
        // The message travels as JSON inside a quoted script string, so its quotes appear as \" in
        // the URL.
        assertTrue(toPage, toPage.contains("bottomFixedBarClick") && toPage.contains("\\\"pid\\\""));
    }

    @Test
    public void writeThreadReturnsToItsTab() throws Exception {
        storeForumList();
        assertTrue(login("13800000003", "123456"));
        ForumActivity forum = open(new Intent("com.dorraro.dajia.action.forum"));
        forum.findViewById(R.id.write_forum).performClick();
        Intent writeIntent = shadowOf(forum).peekNextStartedActivityForResult().intent;
        WriteForumActivity write = open(new Intent(writeIntent));
        ((EditText) write.findViewById(R.id.input_title)).setText("卫生间防水做几遍");
        ((EditText) write.findViewById(R.id.input_content)).setText("刷了两遍，闭水试验48小时没漏。");
        write.menuText.performClick();
        // With no tag picked, publishing only shows this toast.
        assertEquals(write.getString(R.string.nochoosetab), ShadowToast.getTextOfLatestToast());
        // the first forum is no tag to write in
        ListView tags = (ListView) write.findViewById(R.id.tag_list);
        assertEquals(2, tags.getCount());
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);

        // two pictures picked from the album: publishing waits while they upload; the second is removed again
        GridView pics = (GridView) write.findViewById(R.id.pics);
        // The picture is 4×4 pixels. The grid's last cell is the add button, and pictures sit
        // before it.
        AddPicBar.PicItem first = pick(write, pics, 4);
        write.menuText.performClick();
        // While the first picture is still uploading, publishing is refused.
        assertEquals(write.getString(R.string.picnoloaded), ShadowToast.getTextOfLatestToast());
        assertTrue(waitUntil(() -> !first.uploading));
        assertArrayEquals(write.toPngBytes(first.bitmap), server.uploaded(first.path.substring(first.path.indexOf('/', 7) + 1)));
        AddPicBar.PicItem second = pick(write, pics, 6);
        assertTrue(waitUntil(() -> !second.uploading));
        // Removing cell 1, the second picture, leaves the first picture and the add cell, so the
        // count is 2.
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.remove).performClick();
        assertEquals(2, pics.getAdapter().getCount());

        // Both uploads are done, so publishing now goes through.
        write.menuText.performClick();
        assertTrue(waitUntil(write::isFinishing));
        shadowOf(forum).receiveResult(writeIntent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        // the forum written in shows, with the new thread
        assertTrue(waitUntil(() -> listText(threadList(forum)).contains("卫生间防水做几遍|")));
        // with the first picture as its cover
        ListView list = threadList(forum);
        Forum thread = null;
        // The last matching row wins. If no row matches, thread stays null and getCovers throws.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Forum && "卫生间防水做几遍".equals(((Forum) list.getItemAtPosition(i)).getTitle())) {
                thread = (Forum) list.getItemAtPosition(i);
            }
        }
        // Only the first picture's path is a cover, because the removed picture is not sent.
        assertEquals(Collections.singletonList(first.path), thread.getCovers());
    }

    /** A picture of the given size picked from the album; its cell starts the upload when the grid shows it. */
    private static AddPicBar.PicItem pick(WriteForumActivity write, GridView pics, int size) {
        // Clicking the last cell, the add button, starts the picker for a result.
        pics.performItemClick(null, pics.getCount() - 1, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picker's answer is PNG bytes under EXTRA_PICKED_PICTURE.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_PICKED_PICTURE", png.toByteArray()));
        // The new picture sits just before the add cell, and building its view is what starts its
        // upload.
        AddPicBar.PicItem item = (AddPicBar.PicItem) pics.getAdapter().getItem(pics.getCount() - 2);
        pics.getAdapter().getView(pics.getCount() - 2, null, pics);
        return item;
    }

    private static String listText(ListView list) {
        StringBuilder text = new StringBuilder();
        // Only rows between the headers and footers count. One thread "A" gives "A|", and no
        // thread gives "".
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            text.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void detailButtonsAndBridgeFollowTheUser() throws Exception {
        // The test starts logged out, so neither the buttons nor the bridge see a user.
        UserSession.getInstance().clear();
        ForumDetailActivity detail = open(new Intent("com.dorraro.dajia.action.forum_detail")
                .putExtra("EXTRA_FORUM_ID", "103"));
        // nothing reacts before the page has reported its bar
        detail.favoriteButton.performClick();
        // Before the bar is reported, the favourite button starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        send(detail, "{\"method\":\"bottomFixedBar\",\"id\":\"1\",\"params\":{\"controls\":[]}}");
        detail.favoriteButton.performClick();
        assertEquals("com.dorraro.dajia.action.login", shadowOf(detail).getNextStartedActivity().getAction());
        String toPage = send(detail, "{\"method\":\"getUserInfo\",\"id\":\"2\"}");
        // Logged out, getUserInfo is answered with the error code -32001.
        assertTrue(toPage, toPage.contains("-32001"));

        assertTrue(login("13800000004", "123456"));
        toPage = send(detail, "{\"method\":\"getUserInfo\",\"id\":\"3\"}");
        // The answer carries user 4's id, escaped inside the script string.
        assertTrue(toPage, toPage.contains("\\\"user_id\\\":\\\"4\\\""));
        detail.favoriteButton.performClick();
        // Favouriting goes through the server. The flag and the button's selected state both
        // change only once it answers.
        assertTrue(waitUntil(() -> detail.isFavorited && detail.favoriteButton.isSelected()));
        // the page up-votes the thread through the bridge; a missing thread is answered with an error
        send(detail, "{\"method\":\"forumLike\",\"id\":\"4\",\"params\":{\"type_id\":\"4\",\"from_id\":\"103\",\"for_like\":true}}");
        assertTrue(waitUntil(() -> shadowOf(currentPage(detail).webView).getLastLoadedUrl().contains("like_count")));
        send(detail, "{\"method\":\"forumLike\",\"id\":\"5\",\"params\":{\"type_id\":\"4\",\"from_id\":\"999\",\"for_like\":true}}");
        // Thread 999 does not exist, so the like is answered with -32000.
        assertTrue(waitUntil(() -> shadowOf(currentPage(detail).webView).getLastLoadedUrl().contains("-32000")));

        // a reply the page asks for is answered on the page's own message id
        send(detail, "{\"method\":\"forumReply\",\"id\":\"6\",\"params\":{\"tid\":\"103\",\"reply_user_name\":\"设计师小王\"}}");
        Intent replyIntent = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ForumReplyActivity reply = open(new Intent(replyIntent));
        EditText input = (EditText) reply.findViewById(R.id.input_comment);
        // The hint names the user being replied to, taken from reply_user_name.
        assertEquals("回复:设计师小王", input.getHint().toString());
        input.setText("好看！");
        reply.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(reply::isFinishing));
        shadowOf(detail).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        toPage = shadowOf(currentPage(detail).webView).getLastLoadedUrl();
        // The answer is sent under the page's own message id, 6, not under a new one.
        assertTrue(toPage, toPage.contains("\\\"id\\\":\\\"6\\\"") && toPage.contains("\\\"result\\\""));

        // a reply to a thread that is gone: the server's message shows, the send button is back
        send(detail, "{\"method\":\"forumReply\",\"id\":\"8\",\"params\":{\"tid\":\"999\"}}");
        ForumReplyActivity failed = open(new Intent(shadowOf(detail).peekNextStartedActivityForResult().intent));
        ((EditText) failed.findViewById(R.id.input_comment)).setText("还在吗");
        failed.findViewById(R.id.send).performClick();
        // The send button selected again is how the failed send shows. The screen stays open.
        assertTrue(waitUntil(() -> failed.findViewById(R.id.send).isSelected()));
        assertEquals("帖子不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
    }
}
