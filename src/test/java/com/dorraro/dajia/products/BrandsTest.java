/*
 * Drives one journey through the brand screens: a sink category's brand list, its only brand's
 * page, and that brand's full product list with sorting and the brand panel. Each screen is
 * reached by a click on the one before, and next() takes the activity that screen started, so the
 * steps only work in this order. Rows are read by asking each list's adapter for a fresh view. The
 * helpers count, lists, text and nextAction come from ProductsTest.
 */
package com.dorraro.dajia.products;

import static com.dorraro.dajia.products.ProductsTest.count;
import static com.dorraro.dajia.products.ProductsTest.lists;
import static com.dorraro.dajia.products.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.products.BrandDetailActivity2;
import com.dorraro.dajia.view.products.BrandProductsActivity;
import com.dorraro.dajia.view.products.ProductBrandListFragment;
import com.dorraro.dajia.view.products.ProductCategoryDetailV2Activity;

import org.junit.Test;

/** A category's brand list, a brand's page, and all its products with the filter bar. */
public class BrandsTest extends AppTestSupport {

    @Test
    public void brandListOpensBrandAndItsProducts() throws Exception {
        // a top-level category, as the product library passes it: url is the resource, id the name
        Category sinks = new Category();
        sinks.setUrl("shuicao");
        sinks.setId("水槽");
        Intent intent = new Intent("com.dorraro.dajia.action.product_category_detail");
        intent.putExtra("EXTRA_PRODUCT_CATEGORY", sinks);
        // The activity is resolved from the custom action, and the category travels as a
        // serializable extra.
        ProductCategoryDetailV2Activity category = open(intent);
        // Loading is asynchronous, so the test polls until the first list found under
        // ProductBrandListFragment has adapter items; count() reads 0 while no adapter is set.
        assertTrue(waitUntil(() -> count(lists(category, ProductBrandListFragment.class).get(0)) > 0));
        // Looked up again after the wait so the test holds the list whose adapter was just seen
        // filled.
        PullListFragment<?> brands = lists(category, ProductBrandListFragment.class).get(0);
        assertEquals(1, count(brands));
        // A null convert view makes the adapter inflate a new row, which still carries the row's
        // own click listener.
        View row = brands.getAdapter().getView(0, null, brands.getListView());
        assertEquals("Franke弗兰卡", text(row, R.id.name));
        assertEquals("来自瑞士的厨房水槽品牌", text(row, R.id.des));
        row.findViewById(R.id.container).performClick();

        // next() hands back the activity that the category screen started with the container
        // click.
        BrandDetailActivity2 brand = next(category);
        View page = brand.getWindow().getDecorView();
        assertEquals("Franke弗兰卡", text(page, R.id.name));
        // its hot products: both sinks, each opening its product page
        ViewGroup hot = (ViewGroup) page.findViewById(R.id.hot_product_container);
        // The hot products are added to this container as child views after loading, one per
        // product, so the test waits for exactly two.
        assertTrue(waitUntil(() -> hot.getChildCount() == 2));
        hot.getChildAt(0).performClick();
        // nextAction only peeks, so the following line consumes the intent; otherwise the
        // assertNull below would see the product page's intent.
        assertEquals("com.dorraro.dajia.action.product_detail", ProductsTest.nextAction(brand));
        shadowOf(brand).getNextStartedActivity();
        // a tap on the brand's header row in its list opens nothing
        ListView brandList = ((PullListFragment<?>) brand.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        // List positions count header rows first, so headerCount - 1 is the last header, the
        // brand's own row.
        brandList.performItemClick(null, brandList.getHeaderViewsCount() - 1, 0);
        assertNull(shadowOf(brand).getNextStartedActivity());
        brand.findViewById(R.id.all_products).performClick();

        // Only the all-products click has started an activity since the queue was emptied, so
        // next() returns the brand's product list.
        BrandProductsActivity products = next(brand);
        PullListFragment<?> found = (PullListFragment<?>) products.getSupportFragmentManager().findFragmentById(R.id.list);
        // Both of the brand's products, in the list's default order, with BXX210 first.
        assertTrue(waitUntil(() -> count(found) == 2));
        assertEquals("弗兰卡 单槽水槽 BXX210", text(found.getAdapter().getView(0, null, found.getListView()), R.id.name));
        // sort by price, highest first, from the filter bar
        products.findViewById(R.id.sort).performClick();
        ListView sorts = (ListView) products.findViewById(R.id.sort_list);
        assertEquals(View.VISIBLE, sorts.getVisibility());
        // Position 4 of the sort list; the assertions below show it sorts highest price first.
        sorts.performItemClick(null, 4, 4);
        // The list reloads after sorting, so both the count and the new first row are polled:
        // MRX620 moves ahead of BXX210.
        assertTrue(waitUntil(() -> count(found) == 2 && "弗兰卡 双槽水槽 MRX620".equals(
                text(found.getAdapter().getView(0, null, found.getListView()), R.id.name))));
        assertEquals("价格从高到低", text(products.getWindow().getDecorView(), R.id.text_sort));
        // the brand panel opens with its show-result and clear buttons
        products.findViewById(R.id.brand).performClick();
        assertEquals(View.VISIBLE, products.findViewById(R.id.btn_bar).getVisibility());
        // A second click on the same button; nothing about the panel is checked after it.
        products.findViewById(R.id.brand).performClick();
        // a tap on the first row opens that product
        found.getListView().performItemClick(null, found.getListView().getHeaderViewsCount(), 0);
        Intent opened = shadowOf(products).getNextStartedActivity();
        assertEquals("弗兰卡 双槽水槽 MRX620", ((Article2) opened.getSerializableExtra("EXTRA_PRODUCT")).getTitle());
    }
}
