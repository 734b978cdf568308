/*
 * Tests a brand's ratings for a logged-in user: opening the list, writing a rating whose form
 * rejects a missing score or text without Chinese, and returning it to the list through its
 * result. The new rating is then found and tapped on three screens: the brand's ratings, the
 * brand's page and the user's own ratings. Each tap must open the same rating's detail. Further
 * tests show that the reply form sends nothing without text, keeps its text when the server
 * refuses, and that the picture chooser returns PNG bytes. The static helpers locate a rating by
 * id in any list on a screen, tap its row, and read back the rating that the tap opened.
 */
package com.dorraro.dajia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.view.me.SingleRatingDetailActivity;
import com.dorraro.dajia.view.products.BrandCommentDetailActivity;
import com.dorraro.dajia.view.products.ChoosePictureActivity;
import com.dorraro.dajia.view.products.WriteCommentActivity;
import com.dorraro.dajia.view.products.WriteProductCommentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A brand's ratings, rating it, and the rules of the rating form. */
public class ReviewsTest extends AppTestSupport {

    private static int rows(BrandCommentDetailActivity list) {
        GeneralListFragment fragment = (GeneralListFragment) list.getSupportFragmentManager().findFragmentById(R.id.list);
        // Returns -1 while the fragment has no adapter yet, which keeps a loading list apart from
        // an empty one (0).
        return fragment.getAdapter() == null ? -1 : fragment.getAdapter().getCount();
    }

    /** The rating's position in the list, headers counted, or -1. */
    private static int positionOf(ListView list, String id) {
        // Positions run over list.getCount(), so headers and footers are included. Their items are
        // not Comments and are skipped by the instanceof check.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Comment && id.equals(((Comment) list.getItemAtPosition(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** The list under view that shows the rating, or null. */
    public static ListView listShowing(View view, String id) {
        // The search is depth-first: the view itself first, then each child in order, returning
        // the first list that holds the rating.
        if (view instanceof ListView && positionOf((ListView) view, id) >= 0) {
            return (ListView) view;
        }
        // For a view that is not a ViewGroup the loop does not run, and the method falls through
        // to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listShowing(((ViewGroup) view).getChildAt(i), id);
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Taps the rating's row on the screen, as a user would; the row. */
    public static View tapRating(Activity screen, String id) {
        // The rating must already be shown somewhere on the screen; otherwise list is null and
        // positionOf fails. Callers wait for it first.
        ListView list = listShowing(screen.getWindow().getDecorView(), id);
        int position = positionOf(list, id);
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick with a fresh row and id 0 fires the list's OnItemClickListener, as a
        // tap would.
        list.performItemClick(row, position, 0);
        return row;
    }

    /** The rating that the screen opened last. */
    public static Comment openedRating(Activity screen) {
        // This takes the next for-result intent off the screen's queue and checks that it opens a
        // single rating before reading the rating.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.dorraro.dajia.action.single_rating_detail", opened.getAction());
        return (Comment) opened.getSerializableExtra("EXTRA_RATING_DETAIL");
    }

    /** What a rating row's score says: 好评, 中评 or 差评. */
    public static String scoreWord(View row) {
        // The score word is the first child of the row's score group.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.score)).getChildAt(0)).getText().toString();
    }

    /** The reply screen as a rating's reply button opens it. */
    private WriteCommentActivity replyTo(String commentId) throws Exception {
        // The form targets brand "4" in category "zaoju", the same brand that
        // rateBrandFromItsRatings opens. commentId and parentId are both the rating's id.
        CommentForm form = new CommentForm();
        form.setTargetType("brand");
        form.setTargetId("4");
        form.setCommentId(commentId);
        form.setParentId(commentId);
        form.setProductCatId("zaoju");
        return open(new Intent("com.dorraro.dajia.action.write_comment").putExtra("EXTRA_COMMENT_FORM", form)
                .putExtra("EXTRA_COMMENT_TITLE", "回复点评"));
    }

    @Test
    public void rateBrandFromItsRatings() throws Exception {
        assertTrue(login("13800000002", "123456"));
        Post brand = new Post();
        brand.setUrl("4");
        brand.setScore(4.6);
        BrandCommentDetailActivity list = open(new Intent("com.dorraro.dajia.action.brand_comment_detail")
                .putExtra("EXTRA_BRAND", brand).putExtra("EXTRA_PRODUCT_CAT_ID", "zaoju"));
        // The adapter being set is not enough. The test also waits for the list_by_score request
        // in the server's request log.
        assertTrue(waitUntil(() -> rows(list) >= 0 && server.requests().toString().contains("comment/list_by_score")));
        // The row count before rating, so the growth below can be checked as exactly one.
        int before = rows(list);

        list.findViewById(R.id.text_menu).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        // A copy of the request is opened. The original stays in hand for receiveResult below,
        // which matches it to its request code.
        WriteProductCommentActivity write = open(new Intent(request));
        EditText content = (EditText) write.findViewById(R.id.content);

        // no rating chosen
        content.setText("火力很猛，清洁方便");
        write.findViewById(R.id.text_menu).performClick();
        // No score is chosen yet, so the text is not what is refused. The toast is compared with
        // the string resource, not a literal.
        assertEquals(write.getString(R.string.choose_score), ShadowToast.getTextOfLatestToast());
        // no Chinese in the text
        ((RadioButton) write.findViewById(R.id.good)).setChecked(true);
        content.setText("good");
        write.findViewById(R.id.text_menu).performClick();
        assertEquals(write.getString(R.string.no_write_comment), ShadowToast.getTextOfLatestToast());

        content.setText("火力很猛，清洁方便");
        write.findViewById(R.id.text_menu).performClick();
        assertTrue(waitUntil(write::isFinishing));
        // Finishing with RESULT_OK is what sends the rating back to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

        // back on the ratings, the new one shows under the good tab
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        // The list reloads after the result and must hold exactly one more row, for example 3
        // becoming 4.
        assertTrue(waitUntil(() -> rows(list) == before + 1));
        // The good tab's label carries the count, so with 3 rows before, it must read 好评(4).
        assertEquals("好评(" + (before + 1) + ")",
                ((RadioButton) list.findViewById(R.id.good)).getText().toString());

        // a reply to the new rating; the send button works only with text
        Comment rating = (Comment) shadowOf(write).getResultIntent().getSerializableExtra("EXTRA_COMMENT_CONTENT");
        // the rating's row, and its own page as a tap on it in the user's ratings opens it
        GeneralListFragment rows = (GeneralListFragment) list.getSupportFragmentManager().findFragmentById(R.id.list);
        List<String> texts = new ArrayList<>();
        // Every row is built through the adapter so its comment text can be read, headers not
        // included.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows.getListView());
            texts.add(((TextView) row.findViewById(R.id.comment)).getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("火力很猛，清洁方便"));
        // The same rating, found by the id from the write screen's result, is tapped first on the
        // brand's ratings.
        assertEquals("好评", scoreWord(tapRating(list, rating.getId())));
        assertEquals(rating.getId(), openedRating(list).getId());
        Activity page = open(new Intent("com.dorraro.dajia.action.brand_detail").putExtra("EXTRA_BRAND_ID", "4")
                .putExtra("EXTRA_PRODUCT_CAT_ID", "zaoju"));
        // The brand page loads its ratings asynchronously. The wait ends once any list on it shows
        // the rating.
        assertTrue(waitUntil(() -> listShowing(page.getWindow().getDecorView(), rating.getId()) != null));
        assertEquals("好评", scoreWord(tapRating(page, rating.getId())));
        assertEquals(rating.getId(), openedRating(page).getId());
        Activity mine = open(new Intent("com.dorraro.dajia.action.my_ratings"));
        assertTrue(waitUntil(() -> listShowing(mine.getWindow().getDecorView(), rating.getId()) != null));
        tapRating(mine, rating.getId());
        // The user's own ratings open the same action. The intent is read here directly because it
        // is then opened as a screen.
        Intent opened = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(rating.getId(), ((Comment) opened.getSerializableExtra("EXTRA_RATING_DETAIL")).getId());
        SingleRatingDetailActivity single = open(opened);
        assertEquals("火力很猛，清洁方便", ((TextView) single.findViewById(R.id.comment)).getText().toString());
        WriteCommentActivity reply = replyTo(rating.getId());
        // Counts the add_comment requests sent so far, so the empty send below can be shown to add
        // none.
        long sent = server.requests().stream().filter(r -> r.endsWith("comment/add_comment")).count();
        reply.findViewById(R.id.send).performClick();
        ((EditText) reply.findViewById(R.id.input_comment)).setText("同感，火很旺");
        // The empty click above sent nothing. Setting text alone sends nothing either, so the
        // count is unchanged.
        assertEquals(sent, server.requests().stream().filter(r -> r.endsWith("comment/add_comment")).count());
        reply.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(reply::isFinishing));
        // The reply comes back in the result as a ShopBase holding the sent text.
        ShopBase answer = (ShopBase) shadowOf(reply).getResultIntent().getSerializableExtra("EXTRA_COMMENT_CONTENT");
        assertEquals("同感，火很旺", answer.getContent());
    }

    @Test
    public void replyRefusedKeepsTheText() throws Exception {
        assertTrue(login("13800000003", "123456"));
        // Rating id 99999 is used as the reply target. The server refuses it with "评论不存在".
        WriteCommentActivity reply = replyTo("99999");
        ((EditText) reply.findViewById(R.id.input_comment)).setText("有用");
        reply.findViewById(R.id.send).performClick();
        // The send button returns to its selected state once the refusal arrives, which marks the
        // end of the request.
        assertTrue(waitUntil(() -> reply.findViewById(R.id.send).isSelected()));
        assertEquals("评论不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("有用", ((EditText) reply.findViewById(R.id.input_comment)).getText().toString());
    }

    /**
     * The chooser gives back the album's picture as PNG bytes. Its upload (to Qiniu, whose hosts
     * the stand-in can't be reached at yet) is left out: the rating screen starts it on drawing.
     */
    @Test
    public void choosePictureFromAlbum() throws Exception {
        ChoosePictureActivity chooser = open(new Intent("com.dorraro.dajia.action.choose_picture"));
        chooser.findViewById(R.id.choose_from_album).performClick();
        Intent album = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A 40 by 30 bitmap is written as PNG into the cache directory, to serve as the album's
        // picture.
        File picture = new File(chooser.getCacheDir(), "sofa.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album's answer is delivered as a file URI in the result's data, as a gallery would
        // return it.
        shadowOf(chooser).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(chooser.isFinishing());
        byte[] png = shadowOf(chooser).getResultIntent().getByteArrayExtra("EXTRA_PICKED_PICTURE");
        Bitmap picked = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The width of 40 shows the bytes decode back to the picture that was written.
        assertEquals(40, picked.getWidth());
    }
}
