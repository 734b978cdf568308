/*
 * Opens product detail screens by product id as a link or push does, and checks price, rating
 * count, attributes, the buy link and the property page. A second test logs in, writes a good
 * rating through the comment screen, and follows that rating through the product page, the
 * product's rating list and the user's own ratings, using the ReviewsTest helpers. The last test
 * opens the more screen with its hot-article list. Views are read with ProductsTest.text, which
 * needs the view to exist.
 */
package com.dorraro.dajia.products;

import static com.dorraro.dajia.products.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.products.MoreViewContainerActivity;
import com.dorraro.dajia.view.products.ProductDetailActivity2;
import com.dorraro.dajia.view.products.ProductPropertyActivity;
import com.dorraro.dajia.view.products.WriteProductCommentActivity;
import com.dorraro.dajia.shop.ReviewsTest;

import org.junit.Test;

/** A product's detail page, reached by its id as a link or a push does, its property page, the lists of the more screen. */
public class ProductDetailTest extends AppTestSupport {

    @Test
    public void productDetailShowsProductAndOpensProperties() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
        intent.putExtra("EXTRA_PRODUCT_ID", "1");
        // Only the id string is passed; the screen loads the product itself.
        ProductDetailActivity2 detail = open(intent);
        // The null check comes first because text() casts and dereferences whatever findViewById
        // returns, and would throw before the layout is in place.
        assertTrue(waitUntil(() -> detail.findViewById(R.id.name) != null
                && "弗兰卡 单槽水槽 BXX210".equals(text(detail.getWindow().getDecorView(), R.id.name))));
        assertEquals("￥1299", text(detail.getWindow().getDecorView(), R.id.price));
        // its ratings: none bad yet (12 users keep it as a favourite)
        assertEquals("差评 0", text(detail.getWindow().getDecorView(), R.id.bad));
        // The activity's bottomContainer field is read directly.
        assertEquals(View.VISIBLE, detail.bottomContainer.getVisibility());
        // two attributes, one divider between them
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.property_container)).getChildCount());

        // a tap on the product's header row in its list opens nothing
        ListView list = ((PullListFragment<?>) detail.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        list.performItemClick(null, list.getHeaderViewsCount() - 1, 0);
        // getNextStartedActivity returns null when nothing was started, which shows the header tap
        // led nowhere.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // to buy: the shop's page, in whatever app shows it
        detail.findViewById(R.id.to_buy).performClick();
        // This consumes the intent, so the next() call below receives the property screen and not
        // the buy intent.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // The buy button starts a plain ACTION_VIEW on the shop's address, so any app that handles
        // the link can open it.
        assertEquals("http://item.shop.example/p/1", buy.getDataString());

        detail.findViewById(R.id.all_properties).performClick();
        ProductPropertyActivity properties = next(detail);
        LinearLayout rows = (LinearLayout) properties.findViewById(R.id.property_container);
        // The property page repeats the same three children, and its first row is an attribute row
        // whose des reads 不锈钢.
        assertEquals(3, rows.getChildCount());
        assertEquals("不锈钢", text(rows.getChildAt(0), R.id.des));
    }

    @Test
    public void goodRatingReadsGoodOnTheProductPageAndOpensFromIt() throws Exception {
        // Writing a rating needs a logged-in user; login() reports success as a boolean.
        assertTrue(login("13800000004", "123456"));
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail").putExtra("EXTRA_PRODUCT_ID", "2");
        ProductDetailActivity2 detail = open(intent);
        assertTrue(waitUntil(() -> detail.findViewById(R.id.name) != null
                && "弗兰卡 双槽水槽 MRX620".equals(text(detail.getWindow().getDecorView(), R.id.name))));
        detail.findViewById(R.id.write_comment2).performClick();
        // The comment screen is started for result, and Robolectric does not launch it, so the
        // test opens it from a copy of the recorded intent.
        WriteProductCommentActivity write = open(new Intent(shadowOf(detail).getNextStartedActivityForResult().intent));
        ((RadioButton) write.findViewById(R.id.good)).setChecked(true);
        ((EditText) write.findViewById(R.id.content)).setText("双槽好用，洗切分开");
        // text_menu is the submit action; the screen finishes once the rating is posted.
        write.findViewById(R.id.text_menu).performClick();
        assertTrue(waitUntil(write::isFinishing));
        // The result intent carries the new Comment, and its server id is how the rating is found
        // in each list below.
        Comment rating = (Comment) shadowOf(write).getResultIntent().getSerializableExtra("EXTRA_COMMENT_CONTENT");

        // Reopening the same intent makes a fresh detail screen, which loads the product's ratings
        // with the new one included.
        ProductDetailActivity2 again = open(intent);
        assertTrue(waitUntil(() -> ReviewsTest.listShowing(again.getWindow().getDecorView(), rating.getId()) != null));
        // Tapping the rating row yields the view whose score word should read 好评 for the good
        // radio button chosen above.
        assertEquals("好评", ReviewsTest.scoreWord(ReviewsTest.tapRating(again, rating.getId())));
        assertEquals(rating.getId(), ReviewsTest.openedRating(again).getId());
        // so does a tap on it in the product's list of all ratings, and in the user's ratings
        Article2 product = new Article2();
        // The product rating list only needs the product's id, so a bare Article2 with id 2 is
        // enough.
        product.setId("2");
        for (Intent screen : new Intent[] {new Intent("com.dorraro.dajia.action.product_comment_detail").putExtra("EXTRA_PRODUCT", product),
                new Intent("com.dorraro.dajia.action.my_ratings")}) {
            // Each screen is opened in turn, and the rating is looked for, tapped and followed in
            // the same way.
            Activity list = open(screen);
            assertTrue(waitUntil(() -> ReviewsTest.listShowing(list.getWindow().getDecorView(), rating.getId()) != null));
            ReviewsTest.tapRating(list, rating.getId());
            assertEquals(rating.getId(), ReviewsTest.openedRating(list).getId());
        }
    }

    @Test
    public void moreContainerListsHotArticles() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.more_view_container");
        // The more container picks its content from this type extra; TYPE_HOT_ARTICLE gives the
        // hot-article list.
        intent.putExtra(MoreViewContainerActivity.EXTRA_MORE_TYPE, MoreViewContainerActivity.TYPE_HOT_ARTICLE);
        MoreViewContainerActivity more = open(intent);
        assertEquals(more.getString(R.string.hot_article), more.titleView.getText().toString());
        // The list fragment is placed directly in the activity's content view, not in a layout of
        // its own.
        PullListFragment<?> hot = (PullListFragment<?>) more.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // articles 1 and 2 are the catalogue's remenwenzhang
        assertTrue(waitUntil(() -> ProductsTest.count(hot) == 2));
    }
}
