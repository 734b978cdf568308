/*
 * Drives the share-publishing screens in Robolectric against the test server. MediaRows is a
 * content provider registered under the media store authority that serves rows for the PNGs the
 * tests write, so the picker lists a real camera photo. Results between screens are passed by
 * hand: openForResult records which intent opened each child in the requests map, and answer uses
 * that record to return the child's result. logOut runs before and after every test, so neither
 * the session nor a Weibo authorization carries over. The publish test follows one photo through
 * labelling, filtering and the publish screen up to the uploaded bytes; the others cover
 * product-link import, changing and cropping a picture, and the all-tags grid.
 */
package com.dorraro.dajia.share.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import com.dorraro.dajia.view.share.ChooseSharePicActivity;
import com.dorraro.dajia.view.share.MarkPictureActivity;
import com.dorraro.dajia.view.share.PublishShareActivity;
import com.dorraro.dajia.view.share.ShareListFragment4;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a share, from the share tab's publish button through picking a photo of the
 * camera album, a label and a filter on the picture and the text, to the picture upload, the new
 * share in the feed and its Weibo post; a product imported by its link; another picture and its
 * crop; the list of all tags.
 */
public class PublishShareTest extends AppTestSupport {

    /** The system's media store as the picker queries it: rows for the photos written by the test. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so that cameraPhoto can fill it and the provider instance Robolectric creates can
         * read it; cameraPhoto clears it first, so it holds at most one photo after each call.
         */
        static final java.util.List<File> photos = new java.util.ArrayList<File>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup of its own.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for, in the caller's order, and
            // the switch below fills each one by name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File photo : photos) {
                // The bucket id is the hash of the lowercased folder path, so all photos of one
                // folder share a bucket; for example, two files in DCIM/Camera give the same
                // value.
                String bucket = String.valueOf(photo.getParent().toLowerCase().hashCode());
                // A query with exactly one selection argument is treated as a request for one
                // bucket, and other folders' photos are skipped; with no argument or several,
                // every photo is returned.
                if (args != null && args.length == 1 && !args[0].equals(bucket)) {
                    continue;
                }
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : projection) {
                    switch (column) {
                        // Ids start at 1: the first photo in the list gets id 1.
                        case MediaStore.Images.ImageColumns._ID: row.add(photos.indexOf(photo) + 1); break;
                        case MediaStore.Images.ImageColumns.BUCKET_ID: row.add(bucket); break;
                        case MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME: row.add(photo.getParentFile().getName()); break;
                        case MediaStore.Images.ImageColumns.DISPLAY_NAME: row.add(photo.getName()); break;
                        // Any other column, the file path among them, gets the absolute path of
                        // the photo.
                        default: row.add(photo.getAbsolutePath());
                    }
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type, matching the only kind of file cameraPhoto writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported by this provider: insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A real 600x400 PNG in the camera folder, listed by the media store. */
    static File cameraPhoto(String name) throws Exception {
        // The file goes into the camera folder of external storage, the folder the picker shows.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The mkdirs result is ignored, since the folder may already exist from an earlier call.
        dir.mkdirs();
        File file = new File(dir, name);
        // 600 by 400 pixels filled with one colour, so the file is a valid image rather than an
        // empty file.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Clearing first leaves the picker with only this photo, whatever earlier tests wrote.
        MediaRows.photos.clear();
        MediaRows.photos.add(file);
        // Registers MediaRows under the media store authority, so the app's queries for images
        // reach this provider instead of an empty store.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        return file;
    }

    /**
     * Maps each screen opened for a result to the intent that started it; answer needs that intent
     * to hand the result back to the right request.
     */
    private final java.util.Map<Activity, Intent> requests = new java.util.HashMap<Activity, Intent>();

    /** Opens what the activity started for a result. */
    <T extends Activity> T openForResult(Activity from) throws Exception {
        // Pops the record of the last activity started for a result, which carries the intent to
        // open.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // The same start is also recorded in the plain started queue, so it is removed there as
        // well; otherwise a later peekNextStartedActivity would see this old intent.
        shadowOf(from).getNextStartedActivity();
        // Opens a copy of the intent, so the opened screen does not share the object kept in the
        // map.
        T child = open(new Intent(started));
        requests.put(child, started);
        return child;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    void answer(Activity from, Activity child) {
        // The child must have finished, which is when its result code and data are final.
        assertTrue(child.isFinishing());
        // receiveResult matches the result to the original request through the intent stored when
        // the child was opened, then delivers the child's code and data.
        shadowOf(from).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Each test starts and ends logged out: the app's settings outlive a test, and login() stops early on a stored user. */
    @Before
    @After
    public void logOut() {
        // Clearing the session is needed because settings outlive a test and login() stops early
        // on a stored user.
        UserSession.getInstance().clear();
        // Also drops any Weibo authorization, so a test that expects Weibo's sign-in to fail is
        // not helped by one left from the test before; the listener ignores every outcome.
        UMShareAPI.get(null).deleteOauth(null, SHARE_MEDIA.SINA, new UMAuthListener() {
            public void onComplete(SHARE_MEDIA platform, int action, java.util.Map<String, String> data) { }
            public void onError(SHARE_MEDIA platform, int action, Throwable t) { }
            public void onCancel(SHARE_MEDIA platform, int action) { }
        });
    }

    @Test
    public void publishFromShareTab() throws Exception {
        // Publishing needs a logged-in user, so the login comes before the publish button is
        // tapped.
        assertTrue(login("13800000002", "123456"));
        cameraPhoto("IMG_0001.png");
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ShareTabFragment shareTab = (ShareTabFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_SHAI");
        shareTab.getView().findViewById(R.id.publish).performClick();
        ChooseSharePicActivity choose = next(main);

        GridView grid = (GridView) choose.findViewById(R.id.gridView);
        // One photo gives two cells, and the photo itself is at position 1, so position 0 is
        // another cell.
        assertEquals(2, grid.getAdapter().getCount());
        // Selects the photo; the view argument can be null because only the position and id are
        // used here.
        grid.performItemClick(null, 1, 1);
        choose.findViewById(R.id.text_menu).performClick();
        // The next screen starts only after the chosen picture has been handled, hence the wait.
        assertTrue(waitUntil(() -> shadowOf(choose).peekNextStartedActivity() != null));
        MarkPictureActivity mark = next(choose);

        // a tap on the picture opens the label form; brand and product come from the single-tag chooser
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) on the picture is enough to open the label form for
        // that point.
        mark.findViewById(R.id.image).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The label form is opened for a result, so openForResult records it for the answer below.
        Activity tagForm = openForResult(mark);
        tagForm.findViewById(R.id.choose_brand).performClick();
        Activity single = openForResult(tagForm);
        ((EditText) single.findViewById(R.id.edit_text)).setText("Muji");
        // choose_text moves the single-tag chooser on to the next field, so the second text typed
        // becomes the product.
        single.findViewById(R.id.choose_text).performClick();
        ((EditText) single.findViewById(R.id.edit_text)).setText("Mug");
        single.findViewById(R.id.ok).performClick();
        // Hands the chooser's result back, which fills the brand on the label form, as the next
        // check shows.
        answer(tagForm, single);
        assertEquals("Muji", ((TextView) tagForm.findViewById(R.id.choose_brand_text)).getText().toString());
        ((TextView) tagForm.findViewById(R.id.price_text)).setText("35.");
        tagForm.findViewById(R.id.ok).performClick();
        // The finished label form hands its label back to the marking screen.
        answer(mark, tagForm);

        // a filter: the tool's bar shows until the filtered picture is taken
        View bar = mark.findViewById(R.id.bottom_bar);
        mark.findViewById(R.id.filters).performClick();
        // Opening the filters shows the tool's bar once the filter view is ready, so its
        // visibility is awaited.
        assertTrue(waitUntil(() -> bar.getVisibility() == View.VISIBLE));
        mark.findViewById(R.id.lsq_bar_completeButton).performClick();
        // Taking the filtered picture hides the bar at once, without any wait.
        assertEquals(View.GONE, bar.getVisibility());
        mark.findViewById(R.id.next).performClick();
        Intent toPublish = shadowOf(mark).peekNextStartedActivity();
        // A different crop file name shows the filtered picture was saved as a new file instead of
        // reusing the incoming one.
        assertFalse(mark.getIntent().getStringExtra("EXTRA_SHARE_CROP_PIC_NAME")
                .equals(toPublish.getStringExtra("EXTRA_SHARE_CROP_PIC_NAME")));
        ArrayList<Label> labels = toPublish.getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");
        assertEquals(1, labels.size());
        // The one label carries the brand as title, the product as subtitle and the price in its
        // icon URL field.
        assertEquals("Muji|Mug|35", labels.get(0).getTitle() + "|" + labels.get(0).getSubtitle() + "|" + labels.get(0).getIconUrl());
        PublishShareActivity publish = next(mark);

        // Weibo sync stays on, with Weibo signed in already: the share is published at once
        UMShareAPI.authorizeForTest(SHARE_MEDIA.SINA, Collections.singletonMap("access_token", "wb"));
        ((EditText) publish.findViewById(R.id.content)).setText("my new mug");
        publish.findViewById(R.id.text_menu).performClick();
        // Publishing with Weibo already signed in closes the screen at once; the upload carries on
        // after the screen is gone.
        assertTrue(publish.isFinishing());

        // the pending share heads the feed while the labels go up, the picture goes to Qiniu and the
        // share is created; the Weibo post after it fails, and the app lets it pass without a word
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The pending share is the feed's first item, holding the typed text and the local picture
        // while the upload runs.
        ProductInfo pending = (ProductInfo) homeList(shareTab).getItem(0);
        assertEquals("my new mug", pending.getBrand());
        assertNotNull(pending.getImage());
        // The item stops being pinned once the share has been created; the message lists the
        // server's requests in case the wait fails.
        assertTrue(server.requests().toString(), waitUntil(() -> !pending.getPinned()));
        // Runs the work posted after the create, the toast and the Weibo post among it, before the
        // checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The failed Weibo post leaves the created share in the feed.
        assertFalse(pending.getDeleted());
        assertEquals("发布晒呗 +10积分", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("POST api.shop.example/shaibei/add"));
        // The uploaded picture's URL is kept in the label field of the share's first image.
        String url = pending.getImages().get(0).getLabel();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        pending.getImage().compress(Bitmap.CompressFormat.PNG, 100, png);
        assertArrayEquals(png.toByteArray(), server.uploaded(url.substring(url.indexOf('/', 7) + 1)));
    }

    @Test
    public void importProductLinkOnPublishScreen() throws Exception {
        // A 40 by 40 PNG in the app's private files, which the publish screen reads by the name
        // passed in its extra.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("cropped.png", 0);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PublishShareActivity publish = open(new Intent("com.dorraro.dajia.action.publish_share")
                .putExtra("EXTRA_SHARE_CROP_PIC_NAME", "cropped.png"));

        // no text: nothing is sent; with text and Weibo sync on, Weibo's sign-in fails and nothing is sent either
        publish.findViewById(R.id.text_menu).performClick();
        // With no text, publishing does nothing and the screen stays open.
        assertFalse(publish.isFinishing());
        ((EditText) publish.findViewById(R.id.content)).setText("words");
        publish.findViewById(R.id.text_menu).performClick();
        // Runs the posted work, so that the failed Weibo sign-in has been handled before the
        // screen's state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(publish.isFinishing());

        // with no product yet, the import goes straight to the link form
        TextView count = (TextView) publish.findViewById(R.id.link_number);
        // The product count is hidden while no product has been imported.
        assertEquals(View.GONE, count.getVisibility());
        publish.findViewById(R.id.import_shop).performClick();
        // With no product yet, the import opens the link form directly instead of the product
        // list.
        Activity link = openForResult(publish);
        link.findViewById(R.id.next).performClick();
        // An empty link is refused on the device with a toast.
        assertEquals(link.getString(R.string.link_cant_be_none), ShadowToast.getTextOfLatestToast());
        ((EditText) link.findViewById(R.id.link)).setText("http://nowhere.example/item/9");
        link.findViewById(R.id.next).performClick();
        // A link the server cannot crawl ends in the can't-get-info toast, which arrives only
        // after the request, hence the wait.
        assertTrue(waitUntil(() -> link.getString(R.string.cant_get_shopinfo).equals(ShadowToast.getTextOfLatestToast())));
        // offline, the failed request closes the loading popup too
        System.setProperty("http.proxyPort", "1");
        try {
            // Clears the earlier toast of the same text, so the wait below can only pass on a new
            // toast.
            ShadowToast.reset();
            link.findViewById(R.id.next).performClick();
            PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The loading popup is showing while the request is still in flight.
            assertTrue(loading.isShowing());
            assertTrue(waitUntil(() -> link.getString(R.string.cant_get_shopinfo).equals(ShadowToast.getTextOfLatestToast())));
            // The failure closes the loading popup as well as showing the toast.
            assertFalse(loading.isShowing());
        } finally {
            // The proxy is restored even if an assertion above fails, so later requests in the run
            // still reach the test server.
            System.setProperty("http.proxyPort", "" + server.port());
        }
        ((EditText) link.findViewById(R.id.link)).setText(" http://item.shop.example/p/3 ");
        // The link is typed with spaces around it, and the import still succeeds.
        link.findViewById(R.id.next).performClick();
        assertTrue(waitUntil(() -> shadowOf(link).peekNextStartedActivityForResult() != null));

        // the crawled product fills the form, which the user confirms
        Activity product = openForResult(link);
        EditText price = (EditText) product.findViewById(R.id.shop_price);
        // The price comes from the crawled product, which arrives after the form opens, so it is
        // awaited.
        assertTrue(waitUntil(() -> "4999".equals(price.getText().toString())));
        price.setText("4800");
        product.findViewById(R.id.next).performClick();
        // Results go back innermost first: the product form answers the link form, which then
        // answers the publish screen.
        answer(link, product);
        answer(publish, link);
        // One imported product shows the count "1".
        assertEquals("1", count.getText().toString());

        // now the import opens the list of the products
        publish.findViewById(R.id.import_shop).performClick();
        Activity list = openForResult(publish);
        RecyclerView products = (RecyclerView) list.findViewById(R.id.recyclerView);
        // One product gives two rows, because the list ends with an import button.
        assertEquals(2, products.getAdapter().getItemCount()); // the product and the import button

        // publishing from a tag page whose tag the publish screen does not offer: the offered tags show, none chosen
        PublishShareActivity fromTag = open(new Intent("com.dorraro.dajia.action.publish_share")
                .putExtra("EXTRA_SHARE_CROP_PIC_NAME", "cropped.png")
                .putStringArrayListExtra("EXTRA_USER_TAGS", new ArrayList<>(Arrays.asList("软装搭配"))));
        // The tag passed in the extra is not among those the publish screen offers.
        ViewGroup tags = (ViewGroup) fromTag.findViewById(R.id.category_layout);
        assertTrue(waitUntil(() -> tags.getChildCount() > 0));
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each offered tag's view tag is false, so none of them starts chosen.
            assertEquals(false, tags.getChildAt(i).getTag());
        }
    }

    @Test
    public void changePictureThenCropIt() throws Exception {
        // Writes the same small picture that the publish screen loads by name.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("cropped.png", 0);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PublishShareActivity publish = open(new Intent("com.dorraro.dajia.action.publish_share")
                .putExtra("EXTRA_SHARE_CROP_PIC_NAME", "cropped.png").putExtra("EXTRA_CHANGE_PIC", true)
                .putExtra("EXTRA_SHARE_EDIT_CONTENT", "old words"));
        // The text from the extra prefills the content field.
        assertEquals("old words", ((EditText) publish.findViewById(R.id.content)).getText().toString());

        // the picture's menu: another picture closes the publish screen and opens the picker again
        publish.findViewById(R.id.edit_pic).performClick();
        // The picture's menu is opened for a result, like the other sub-screens.
        Activity menu = openForResult(publish);
        menu.findViewById(R.id.change_pic).performClick();
        // Runs the posted work, so that the publish screen has finished before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(publish.isFinishing());
        Intent choose = shadowOf(menu).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.choose_share_pic", choose.getAction());
        // The picker is told this is a change of picture, so that the flow can return to
        // publishing with the old text.
        assertTrue(choose.getBooleanExtra("EXTRA_CHANGE_PIC", false));

        // a picture handed to the crop screen is turned, cut square and handed on to the marking screen
        File photo = cameraPhoto("IMG_0002.png");
        // The crop screen is opened directly with the photo's path and the change-picture extras
        // it must pass on.
        Activity crop = open(new Intent("com.dorraro.dajia.action.crop_share_pic")
                .putExtra("EXTRA_SHARE_PIC_PATH", photo.getAbsolutePath()).putExtra("EXTRA_CHANGE_PIC", true)
                .putExtra("EXTRA_SHARE_EDIT_CONTENT", "old words"));
        // The picture is turned before it is confirmed.
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.text_menu).performClick();
        // The marking screen starts only after the crop has been written, hence the wait.
        assertTrue(waitUntil(() -> shadowOf(crop).peekNextStartedActivity() != null));
        Intent mark = shadowOf(crop).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.mark_picture", mark.getAction());
        assertTrue(mark.getBooleanExtra("EXTRA_CHANGE_PIC", false));
        assertEquals("old words", mark.getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
        // The cropped file is saved in the app's files folder under the name passed on, and it is
        // not empty.
        assertTrue(new File(crop.getFilesDir(), mark.getStringExtra("EXTRA_SHARE_CROP_PIC_NAME")).length() > 0);
    }

    @Test
    public void allTagsInRows() throws Exception {
        // A group with three child tags, and a second group without any, so both layouts are
        // covered.
        SortableCategory style = category("风格");
        for (String name : new String[] {"北欧", "日式", "美式"}) {
            style.getChildren().add(category(name));
        }
        LabelListResult page = new LabelListResult();
        // Two groups make up the page handed to the screen through its extra.
        page.setListItems(new ArrayList<SortableCategory>(Arrays.asList(style, category("厨房"))));
        Activity all = open(new Intent("com.dorraro.dajia.action.all_tags").putExtra("EXTRA_SHARE_ALL_LABEL", page));

        ViewGroup groups = (ViewGroup) all.findViewById(R.id.datas_layout);
        // One row group per category.
        assertEquals(2, groups.getChildCount());
        ViewGroup styleRow = (ViewGroup) ((ViewGroup) groups.getChildAt(0).findViewById(R.id.child_category_layout)).getChildAt(0);
        // All three child tags of the first group fit in its first row.
        assertEquals(3, styleRow.getChildCount());
        // a group without tags of its own offers itself
        ViewGroup kitchenRow = (ViewGroup) ((ViewGroup) groups.getChildAt(1).findViewById(R.id.child_category_layout)).getChildAt(0);
        // The group without children shows its own name as its only tag.
        assertEquals("厨房", ((TextView) kitchenRow.getChildAt(0)).getText().toString());
        // A tap on the second tag opens its detail page, named after that tag.
        styleRow.getChildAt(1).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.share_tag_detail", detail.getAction());
        assertEquals("日式", detail.getStringExtra("EXTRA_SHARE_LABEL_NAME"));
    }

    /**
     * Starts each category with an empty, mutable list of children, so tags can be added to it
     * afterwards.
     */
    static SortableCategory category(String name) {
        SortableCategory category = new SortableCategory();
        category.setName(name);
        category.setChildren(new ArrayList<SortableCategory>());
        return category;
    }

    /** The share tab's home feed, where a new share is put first. */
    static ItemAdapter homeList(ShareTabFragment shareTab) {
        // Returns the adapter of the list fragment that is not hidden, which is the feed currently
        // shown on the share tab; it returns null if every list fragment is hidden.
        for (Fragment f : shareTab.getChildFragmentManager().getFragments()) {
            if (f instanceof ShareListFragment4 && !f.isHidden()) {
                return ((ShareListFragment4) f).getAdapter();
            }
        }
        return null;
    }
}
