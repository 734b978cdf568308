/*
 * Follows the product library into a category's recommended products and buying guides, and checks
 * how product_category links open the library, a brand list, or an unknown category's error state.
 * It also holds the static helpers that BrandsTest, ProductDetailTest and WebPayTest use. lists()
 * walks the whole fragment tree, with child fragment managers, and collects every PullListFragment
 * at or under a fragment of a given class, so tabs nested inside fragments are found. count()
 * reads 0 until an adapter exists, which lets waitUntil poll before loading ends.
 */
package com.dorraro.dajia.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.HeaderListView;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.products.MoreViewContainerActivity;
import com.dorraro.dajia.view.products.ProductBrandListFragment;
import com.dorraro.dajia.view.products.ProductCategoryDetailV2Activity;
import com.dorraro.dajia.view.products.ProductCategoryFragment;
import com.dorraro.dajia.view.products.ProductLibActivity;
import com.dorraro.dajia.view.products.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The product library, a category's recommended products and its buying guides. */
public class ProductsTest extends AppTestSupport {

    @Test
    public void productLibraryOpensCategoryWithRecommendedProductsAndGuides() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.more_view_container");
        // TYPE_PRODUCT_LIB makes the more container show the product library's expandable category
        // list.
        intent.putExtra(MoreViewContainerActivity.EXTRA_MORE_TYPE, MoreViewContainerActivity.TYPE_PRODUCT_LIB);
        FragmentActivity library = open(intent);
        HeaderListView categories = (HeaderListView) library.findViewById(R.id.list);
        // The adapter is set only after loading, so both its presence and a non-zero group count
        // are polled.
        assertTrue(waitUntil(() -> categories.getExpandableListAdapter() != null
                && categories.getExpandableListAdapter().getGroupCount() > 0));
        ExpandableListAdapter adapter = categories.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // 厨房: 水槽 and 灶具 side by side in one row
        assertEquals(1, adapter.getChildrenCount(0));
        // One child row of the first group holds several category cells as children of a
        // ViewGroup, so each cell is reached by its index.
        ViewGroup row = (ViewGroup) adapter.getChildView(0, 0, false, null, categories);
        assertEquals("水槽", text(row.getChildAt(0), R.id.name));
        assertEquals("不锈钢、石英石怎么选", text(row.getChildAt(0), R.id.des));
        row.getChildAt(0).performClick();

        ProductCategoryDetailV2Activity category = next(library);
        // This click makes the three ProductCategoryFragment tabs; the wait below needs all three
        // and rows in the first.
        category.findViewById(R.id.product_lib_right).performClick();
        assertTrue(waitUntil(() -> lists(category, ProductCategoryFragment.class).size() == 3
                && count(lists(category, ProductCategoryFragment.class).get(0)) > 0));
        // first tab 口碑最好: both sinks, the better scored first
        PullListFragment<?> best = lists(category, ProductCategoryFragment.class).get(0);
        assertEquals(2, count(best));
        View first = best.getAdapter().getView(0, null, best.getListView());
        assertEquals("弗兰卡 双槽水槽 MRX620", text(first, R.id.name));
        // The row view built by the adapter has its own click listener, so clicking it starts the
        // product screen without the row being on screen.
        first.performClick();
        Intent detail = shadowOf(category).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.product_detail", detail.getAction());
        // Here the product arrives as a whole Article2 under EXTRA_PRODUCT, with id 2 for MRX620.
        assertEquals("2", ((Article2) detail.getSerializableExtra("EXTRA_PRODUCT")).getId());

        category.findViewById(R.id.buying_guide).performClick();
        // The buying-guide click shows a ProductListFragment, which loads one guide.
        assertTrue(waitUntil(() -> count(lists(category, ProductListFragment.class).get(0)) == 1));
        PullListFragment<?> guides = lists(category, ProductListFragment.class).get(0);
        assertTrue(guides.isVisible());
    }

    @Test
    public void categoryLinksOpenLibraryAndBrandsAndReportUnknownCategory() throws Exception {
        // The link path holds the category resource, its name and the part to open; the part
        // product leads to the library.
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://product_category/shuicao/水槽/product")));
        // The link screen forwards to the screen it starts, and next() returns it.
        FragmentActivity library = next(link);
        assertTrue(library instanceof ProductLibActivity);
        // The title is 全部 followed by the category name from the link.
        assertEquals("全部水槽", ((BaseActionBarActivity) library).titleView.getText().toString());
        // The second tab shows both sinks, so the wait checks for two rows in it.
        assertTrue(waitUntil(() -> lists(library, ProductCategoryFragment.class).size() == 3
                && count(lists(library, ProductCategoryFragment.class).get(1)) == 2));

        // Same category form, but the part brand opens the brand list, here holding only TOTO.
        link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://product_category/matong/马桶/brand")));
        FragmentActivity brands = next(link);
        assertTrue(waitUntil(() -> count(lists(brands, ProductBrandListFragment.class).get(0)) == 1));
        PullListFragment<?> list = lists(brands, ProductBrandListFragment.class).get(0);
        assertEquals("TOTO", text(list.getAdapter().getView(0, null, list.getListView()), R.id.name));

        // an unknown category: the server's message is shown and no tab is made
        link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://product_category/nosuch/无/product")));
        FragmentActivity unknown = next(link);
        // The server's error text reaches the user as a toast, which is polled because it arrives
        // after loading.
        assertTrue(waitUntil(() -> "分类不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(lists(unknown, ProductCategoryFragment.class).isEmpty());
        // The failed-load layout replaces the loading spinner, so one is visible and the other
        // gone.
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.load_failed_layout).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.loading_container).getVisibility());

        // a link to a part of a category that the app does not know opens nothing
        link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://product_category/shuicao/水槽/video")));
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(link).getNextStartedActivity());
    }

    /**
     * Throws if the id is missing from the tree under parent or is not a TextView, which makes a
     * failing test point at the view.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list fragments that are, or are under, the fragments of the given type in the activity. */
    static List<PullListFragment<?>> lists(FragmentActivity activity, Class<?> parent) {
        // The search starts with inside false, so only fragments of the given class, or those
        // under one, are kept.
        List<PullListFragment<?>> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), parent, false, found);
        return found;
    }

    /**
     * Depth-first over the manager's fragments: once a fragment matches, inside stays true for its
     * whole subtree, so a matching fragment that is itself a list is kept too.
     */
    private static void collect(FragmentManager manager, Class<?> parent, boolean inside, List<PullListFragment<?>> found) {
        // getFragments() can return null when the manager holds no fragments, and the walk stops
        // there.
        if (manager.getFragments() == null) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            // The fragment list may hold null entries, which are skipped.
            if (fragment == null) {
                continue;
            }
            boolean in = inside || parent.isInstance(fragment);
            if (in && fragment instanceof PullListFragment) {
                found.add((PullListFragment<?>) fragment);
            }
            // Every fragment's child manager is walked, whether it matched or not, because a
            // matching fragment may sit deeper.
            collect(fragment.getChildFragmentManager(), parent, in, found);
        }
    }

    static int count(PullListFragment<?> list) {
        // An unset adapter reads as 0 rows, so callers can poll this before loading finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The action of the next activity the screen started (without opening it). */
    static String nextAction(Activity from) {
        // peek leaves the intent queued, so a later getNextStartedActivity or next() still sees
        // it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }
}
