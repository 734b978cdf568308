/*
 * Robolectric tests that drive a shop item's page through its shop_details intent action, against
 * the test server that AppTestSupport provides. openItem opens the page for an item id and waits
 * for its data to load, and option reaches into the spec popup to tap one value. The first test
 * works logged in through the coupon popup, spec choice, quantity, add to cart and buy now. The
 * second clears the session and checks a spec-less item and a missing one.
 */
package com.dorraro.dajia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shop item's page: specs, quantity, coupon, add to cart, buy now. */
public class ShopDetailsTest extends AppTestSupport {

    private ShopDetailsActivity openItem(int id) throws Exception {
        ShopDetailsActivity page = open(new Intent("com.dorraro.dajia.action.shop_details")
                .putExtra("EXTRA_SHOP_DETAIL_ID", id));
        // The price text fills only after the item has loaded, so the tests tap nothing before
        // that; assertTrue fails the test if waitUntil gives up.
        assertTrue(waitUntil(() -> ((TextView) page.findViewById(R.id.price)).length() > 0));
        return page;
    }

    /** The option at index i of the spec row at index row in the spec popup. */
    private static View option(View popup, int row, int i) {
        ViewGroup rows = (ViewGroup) popup.findViewById(R.id.attributes_layout);
        // Each child of attributes_layout is one spec row, and its cart_property_layout holds that
        // row's options in order, so option(popup, 1, 1) is the second option of the second row.
        return ((ViewGroup) rows.getChildAt(row).findViewById(R.id.cart_property_layout)).getChildAt(i);
    }

    @Test
    public void specsQuantityAddToCartAndBuy() throws Exception {
        assertTrue(login("13800000003", "123456"));
        ShopDetailsActivity page = openItem(1);
        assertEquals("北欧实木餐椅", ((TextView) page.findViewById(R.id.shop_detail)).getText().toString());
        // the coupon row shows the item's discount, and a tap lists it in a popup that back closes
        assertEquals("满500减50", ((TextView) page.findViewById(R.id.discount_ticket_info)).getText().toString().trim());
        page.findViewById(R.id.discount_ticket_layout).performClick();
        // The coupon list is the latest popup window that the application shadow has recorded.
        PopupWindow coupon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(coupon.isShowing());
        page.onBackPressed();
        assertFalse(coupon.isShowing());
        // Back closes the popup first and leaves the page itself open.
        assertFalse(page.isFinishing());

        // adding before every spec is picked opens the spec popup
        page.findViewById(R.id.add_cart).performClick();
        // The spec popup now replaces the coupon popup as the latest one.
        PopupWindow specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(specs.isShowing());
        View popup = specs.getContentView();
        option(popup, 0, 0).performClick(); // 颜色: 原木
        popup.findViewById(R.id.add_cart).performClick();
        // With only the first row picked, adding is refused and the toast names the unpicked row.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("尺寸"));
        option(popup, 1, 1).performClick(); // 尺寸: 加高
        assertEquals("\uffe5429.00", ((TextView) popup.findViewById(R.id.cart_price)).getText().toString());
        popup.findViewById(R.id.add).performClick();
        popup.findViewById(R.id.add).performClick();
        popup.findViewById(R.id.sub).performClick();
        // Starting from 1, two adds and one sub give 2.
        assertEquals("2", ((TextView) popup.findViewById(R.id.number)).getText().toString());

        popup.findViewById(R.id.add_cart).performClick();
        TextView badge = (TextView) page.findViewById(R.id.shop_cart_number);
        // Adding goes through the server, so the test waits until the cart badge is visible and
        // shows 2.
        assertTrue(waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText())));

        page.findViewById(R.id.buy_now).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.web", web.getAction());
        String url = web.getStringExtra("EXTRA_WEBURL");
        // Plain substring checks don't depend on the order of the JSON fields; the sku code comes
        // from the picked specs.
        assertTrue(url, url.contains("\"id\":\"1\"") && url.contains("\"quantity\":\"2\"") && url.contains("\"sku_code\":\"1002\""));
    }

    @Test
    public void itemWithoutSpecsAndMissingItem() throws Exception {
        // logged out: adding to the cart asks for the login first
        UserSession.getInstance().clear();
        ShopDetailsActivity page = openItem(2);
        page.findViewById(R.id.add).performClick();
        // Item 2 has no specs, so the page's own add button raises the quantity from 1 to 2
        // without any popup.
        assertEquals("2", ((TextView) page.findViewById(R.id.number)).getText().toString());
        page.findViewById(R.id.add_cart).performClick();
        // With no session, add to cart starts the login action instead of adding the item.
        assertEquals("com.dorraro.dajia.action.login", shadowOf(page).getNextStartedActivity().getAction());

        ShopDetailsActivity missing = open(new Intent("com.dorraro.dajia.action.shop_details")
                .putExtra("EXTRA_SHOP_DETAIL_ID", 99));
        TextView state = (TextView) missing.findViewById(R.id.state);
        // Item 99 fills the state text instead of the price, so openItem's wait would not end and
        // open is used directly.
        assertTrue(waitUntil(() -> state.length() > 0));
        // its shop row opens nothing
        missing.findViewById(R.id.shop).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());
    }
}
