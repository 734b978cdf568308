/*
 * Drives the article screens under Robolectric. Each test builds or opens an activity, waits with
 * waitUntil for the asynchronous loads to land, and then checks adapter counts, views, toasts and
 * the next started intent. The @Before method writes the category setting before every test, and
 * the EvaluateFragment tabs follow it, so child fragments 0 and 1 stand for its two parent
 * categories in that order. The helper filled waits for a non-empty list, and cached counts the
 * Article rows stored locally under one category. Screens are chained by handing the current
 * activity to next.
 */
package com.dorraro.dajia.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.hot.ArticleListActivity;
import com.dorraro.dajia.view.hot.ArticleReplyActivity;
import com.dorraro.dajia.view.hot.CategoryActivity;
import com.dorraro.dajia.view.hot.CommentsActivity;
import com.dorraro.dajia.view.hot.EvaluateFragment;
import com.dorraro.dajia.view.hot.HotFragment;
import com.dorraro.dajia.view.hot.MultiPicArticleDetailActivity;
import com.dorraro.dajia.view.hot.PicTextArticleDetailActivity;
import com.dorraro.dajia.view.hot.SubjectDetailActivity;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Article lists (with the local cache), article detail, comments, reply, the decorate flows. */
public class ArticlesTest extends AppTestSupport {

    /**
     * Returns waitUntil's result rather than asserting, so callers wrap it in assertTrue. The null
     * check keeps the condition from throwing while the fragment has no adapter yet.
     */
    static boolean filled(PullListFragment<?> list) throws Exception {
        return waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /**
     * Opens the LiteOrm single-instance database named "dorraro" and counts the Article rows whose
     * category column equals the argument. Tests compare this count with the adapter count to show
     * that the page on screen is the page stored.
     */
    static int cached(String category) {
        return LiteOrm.newSingleInstance(RuntimeEnvironment.getApplication(), "dorraro")
                .query(new QueryBuilder<Article>(Article.class).where(WhereBuilder.create().equals("category", category))).size();
    }

    /**
     * Two parent categories, chufang with one attribute (shuicao) and weiyu with none. The tab
     * tests rely on this order when they take fragments 0 and 1.
     */
    @Before
    public void categories() {
        // The article categories as the app keeps them (the bundled file's shape): one tab a parent category.
        AppSettings.putString2("SETTING_ARTICLE_PRODUCT_CATEGORY2", "{\"data\":[{\"parent_attribute\":\"厨房\",\"resource\":\"chufang\","
                + "\"attributes\":[{\"name\":\"水槽\",\"resource\":\"shuicao\"}]},{\"parent_attribute\":\"卫浴\",\"resource\":\"weiyu\",\"attributes\":[]}]}");
    }

    @Test
    public void evaluateTabsListAndCacheArticles() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateFragment evaluate = new EvaluateFragment();
        // commit is not immediate, so the next line waits until the child fragments exist before
        // indexing them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, evaluate).commit();
        assertTrue(waitUntil(() -> evaluate.getChildFragmentManager().getFragments() != null
                && !evaluate.getChildFragmentManager().getFragments().isEmpty()));
        // Index 0 is the first parent category of the setting, so its channel value is chufang.
        HotFragment kitchen = (HotFragment) evaluate.getChildFragmentManager().getFragments().get(0);
        assertEquals("chufang", kitchen.getChannel().getValue());
        assertTrue(filled(kitchen));
        int shown = kitchen.getAdapter().getCount();
        // Equal counts mean the first page was stored under chufang, with neither more nor fewer
        // rows than were shown.
        assertEquals(shown, cached("chufang"));
        // The next tab's list is kept under its own category.
        HotFragment bathroom = (HotFragment) evaluate.getChildFragmentManager().getFragments().get(1);
        assertTrue(filled(bathroom));
        assertEquals(bathroom.getAdapter().getCount(), cached("weiyu"));
        // Checked again after the bathroom tab has saved its own page: storing weiyu rows left the
        // chufang count unchanged.
        assertEquals(shown, cached("chufang"));

        // A second refresh replaces the cached page instead of adding to it.
        kitchen.clearItems();
        kitchen.onRefresh();
        assertTrue(filled(kitchen));
        // Still equal to shown: if, say, 5 rows were shown and cached, the refresh leaves 5 cached
        // rather than 10.
        assertEquals(shown, cached("chufang"));

        // A new list of the category shows the cached page at once, before the server answers.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotFragment cachedKitchen = new HotFragment(kitchen.getChannel(), true);
        // commitNow runs the transaction at once, and the adapter is read right after without
        // waitUntil. That is what shows the rows come from the cache and not from a later server
        // reply.
        again.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cachedKitchen).commitNow();
        assertEquals(shown, cachedKitchen.getAdapter().getCount());

        // A row opens the article: its author and content arrive from the server.
        kitchen.getAdapter().getView(0, null, kitchen.getListView()).performClick();
        PicTextArticleDetailActivity detail = next(host);
        ListView content = (ListView) detail.findViewById(R.id.list);
        // The test treats the single footer as the sign that the detail content has arrived.
        assertTrue(waitUntil(() -> content.getFooterViewsCount() == 1));
        assertTrue(content.getAdapter().getCount() > 2);

        // All comments: the list of the article; writing one asks a logged-out user to log in.
        detail.findViewById(R.id.all_comment).performClick();
        CommentsActivity comments = next(detail);
        comments.findViewById(R.id.input_comment).performClick();
        // No login happened in this test, so writing a comment starts the login action instead of
        // the editor.
        assertEquals("com.dorraro.dajia.action.login", shadowOf(comments).getNextStartedActivity().getAction());
    }

    @Test
    public void selectedArticlesShowTheirSlidesAboveTheList() throws Exception {
        // Overrides the @Before setting with the single category jingxuan, so tab 0 is the
        // picked-articles list.
        AppSettings.putString2("SETTING_ARTICLE_PRODUCT_CATEGORY2",
                "{\"data\":[{\"parent_attribute\":\"精选\",\"resource\":\"jingxuan\",\"attributes\":[]}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateFragment evaluate = new EvaluateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, evaluate).commit();
        assertTrue(waitUntil(() -> evaluate.getChildFragmentManager().getFragments() != null
                && !evaluate.getChildFragmentManager().getFragments().isEmpty()));
        ListView list = ((HotFragment) evaluate.getChildFragmentManager().getFragments().get(0)).getListView();
        // the slides come after the list's own header row
        assertTrue(waitUntil(() -> list.getHeaderViewsCount() == 2));
        // Position 1 is the second header row, the one after the list's own, and it holds the
        // slides pager.
        ViewPager slides = (ViewPager) list.getAdapter().getView(1, null, list).findViewById(R.id.slides);
        assertTrue(slides.getAdapter().getCount() > 0);
    }

    @Test
    public void articleListFiltersByProductCategory() throws Exception {
        ArticleListActivity list = open(new Intent("com.dorraro.dajia.action.article_list")
                .putExtra("EXTRA_ARTICLE_CATEGORY", "pingcexuangou").putExtra("EXTRA_ARTICLE_TITLE", "评测"));
        GeneralListFragment articles = (GeneralListFragment) list.getSupportFragmentManager().findFragmentById(R.id.article_list);
        assertTrue(filled(articles));
        // The server's first page for pingcexuangou holds three articles.
        assertEquals(3, articles.getAdapter().getCount());
        // A category picked in the filter panel drops the article category and lists that product category.
        ForumCategory sinks = new ForumCategory();
        sinks.setId("shuicao");
        sinks.setName("水槽");
        // The child category's id is passed together with its parent resource. The list then
        // narrows from 3 rows to the single shuicao article.
        list.onCategorySelected(sinks, "chufang");
        assertTrue(waitUntil(() -> articles.getAdapter().getCount() == 1));
        // A category without articles empties the list and tells so.
        ForumCategory showers = new ForumCategory();
        showers.setId("huasa");
        showers.setName("花洒");
        list.onCategorySelected(showers, "weiyu");
        assertTrue(waitUntil(() -> articles.getAdapter().getCount() == 0));
        // With no rows, the state view shows the load_state_no_data text.
        assertEquals(list.getString(R.string.load_state_no_data), ((TextView) articles.getView().findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void subjectGuidesPicturesAndReply() throws Exception {
        // A subject card of the picked articles opens the subject with its articles in groups.
        ArticleListActivity list = open(new Intent("com.dorraro.dajia.action.article_list").putExtra("EXTRA_ARTICLE_CATEGORY", "jingxuan"));
        GeneralListFragment articles = (GeneralListFragment) list.getSupportFragmentManager().findFragmentById(R.id.article_list);
        assertTrue(filled(articles));
        // Scans for the first SUBJECT row. The loop has no bound, so it relies on the first page
        // holding a subject.
        int row = 0;
        while (((Article) articles.getAdapter().getItem(row)).getType() != Article.ArticleType.SUBJECT) {
            row++;
        }
        // The click goes to the row's enter view, not to the row itself.
        articles.getAdapter().getView(row, null, articles.getListView()).findViewById(R.id.enter).performClick();
        SubjectDetailActivity subject = next(list);
        assertTrue(waitUntil(() -> subject.getExpandableListAdapter().getGroupCount() > 0));

        // A product category's buying guides (from a page's link).
        CategoryActivity category = open(new Intent("com.dorraro.dajia.action.category")
                .putExtra("EXTRA_PRODUCT_CAT_ID", "shuicao").putExtra("EXTRA_PRODUCT_CAT_NAME", "水槽"));
        // CategoryActivity puts its list straight into android.R.id.content.
        PullListFragment<?> guides = (PullListFragment<?>) category.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(filled(guides));
        assertEquals(1, guides.getAdapter().getCount());

        // The pictures of a comment, from the second one on.
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://static.api.shop.example/img/a1.jpg",
                "http://static.api.shop.example/img/a2.jpg", "http://static.api.shop.example/img/a3.jpg"));
        // EXTRA_CURRENT_IMAGES is a zero-based position: 1 with three images makes the indicator
        // read 1 + 1 over 3, that is "2/3".
        MultiPicArticleDetailActivity pictures = open(new Intent("com.dorraro.dajia.action.multi_pic_detail")
                .putExtra("EXTRA_IMAGES", images).putExtra("EXTRA_CURRENT_IMAGES", 1));
        assertEquals("2/3", ((TextView) pictures.findViewById(R.id.indicator)).getText().toString());
        pictures.findViewById(R.id.action_favorite).performClick();
        // The user is logged out here, so favouriting a picture asks to log in first.
        assertEquals("com.dorraro.dajia.action.login", shadowOf(pictures).getNextStartedActivity().getAction());

        // The reply editor's commit item only tells that it publishes; nothing goes to the server.
        ArticleReplyActivity reply = open(new Intent("com.dorraro.dajia.action.reply_article"));
        // Request count taken before the click; an equal count afterwards shows the commit item
        // sent nothing.
        int sent = server.requests().size();
        reply.findViewById(R.id.text_menu).performClick();
        assertEquals("publish", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void favoriteArticleIsKeptForTheUser() throws Exception {
        // login reports success as a boolean; the favourite flows below need a logged-in user.
        assertTrue(login("13800000002", "123456"));
        Intent article = new Intent("com.dorraro.dajia.action.pic_text_detail").putExtra("EXTRA_ARTICLE_ID", "3");
        PicTextArticleDetailActivity detail = open(article);
        ListView content = (ListView) detail.findViewById(R.id.list);
        assertTrue(waitUntil(() -> content.getFooterViewsCount() == 1));
        View favorite = detail.findViewById(R.id.action_favorite);
        assertFalse(favorite.isSelected());
        favorite.performClick();
        // The favourite view turns selected only once the add request has succeeded, hence the
        // wait.
        assertTrue(waitUntil(() -> favorite.isSelected()));
        assertEquals(detail.getString(R.string.add_fav_success), ShadowToast.getTextOfLatestToast());

        // Opened again, the article shows as a favourite of the user.
        PicTextArticleDetailActivity again = open(article);
        ListView content2 = (ListView) again.findViewById(R.id.list);
        assertTrue(waitUntil(() -> content2.getFooterViewsCount() == 1));
        assertTrue(again.findViewById(R.id.action_favorite).isSelected());

        // An article with one related article shows it under the content.
        PicTextArticleDetailActivity withRelated = open(new Intent("com.dorraro.dajia.action.pic_text_detail").putExtra("EXTRA_ARTICLE_ID", "2"));
        ListView content3 = (ListView) withRelated.findViewById(R.id.list);
        assertTrue(waitUntil(() -> content3.getFooterViewsCount() == 1));
        TextView related = (TextView) withRelated.findViewById(R.id.relate_article1);
        // The related-article block is visible only when the article has related articles; article
        // 2 has one.
        assertEquals(View.VISIBLE, withRelated.findViewById(R.id.metion_artile_layout).getVisibility());
        assertEquals("沙发选购指南：布艺还是皮艺", related.getText().toString());
    }

    @Test
    public void commentWrittenShowsInAllComments() throws Exception {
        assertTrue(login("13800000003", "123456"));
        Article article = new Article();
        article.setId("2");
        CommentsActivity comments = open(new Intent("com.dorraro.dajia.action.all_comments").putExtra("EXTRA_ARTICLE", article));
        GeneralListFragment list = (GeneralListFragment) comments.getSupportFragmentManager().findFragmentById(R.id.comment_list);
        // The first page is in: some comments, or the empty state.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 0
                || list.getView().findViewById(R.id.load_state).getVisibility() == View.VISIBLE));
        int before = list.getAdapter().getCount();

        comments.findViewById(R.id.input_comment).performClick();
        // Taking the request consumes it from the shadow's queue; its intent is then opened as the
        // comment editor.
        Intent request = shadowOf(comments).getNextStartedActivityForResult().intent;
        Activity write = open(new Intent(request));
        ((EditText) write.findViewById(R.id.input_comment)).setText("水槽选得好");
        write.findViewById(R.id.send).performClick();
        // Sending finishes the editor once the comment is accepted; its result intent is read only
        // after that.
        assertTrue(waitUntil(write::isFinishing));
        // Robolectric does not pass results between activities on its own, so the editor's result
        // is handed to the comments screen as the system would.
        shadowOf(comments).receiveResult(request, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // The new comment adds exactly one row to the count from before writing.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == before + 1));

        // The article's page now loads its comments along with it.
        PicTextArticleDetailActivity detail = open(new Intent("com.dorraro.dajia.action.pic_text_detail").putExtra("EXTRA_ARTICLE_ID", "2"));
        ListView content = (ListView) detail.findViewById(R.id.list);
        assertTrue(waitUntil(() -> content.getFooterViewsCount() == 1));
        // A one-element array lets the lambda change the counter. The condition becomes true only
        // on its twentieth evaluation, which gives the detail page twenty polling rounds to load
        // its comments; nothing asserts on them.
        int[] frames = {0};
        assertTrue(waitUntil(() -> ++frames[0] == 20));
    }
}
