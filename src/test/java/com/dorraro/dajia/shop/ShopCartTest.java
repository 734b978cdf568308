package com.dorraro.dajia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.shop.ShopCartActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart (ShopCartParentFragment with its ShopCartFragment in ShopCartActivity, opened by the
 * action that the shop pages send): select, quantity, delete, settle.
 */
public class ShopCartTest extends AppTestSupport {

    /** Puts an item into the user's cart through the app's service, as the item page does. */
    private void add(int merchandiseId, int quantity, int skuCode) throws Exception {
        // A one-element array, so the lambda can hand the reply out.
        JSONObject[] reply = new JSONObject[1];
        UserSession session = UserSession.getInstance();
        DjService.getInstance().addToCart(session.getUserId(), session.getToken(), merchandiseId, quantity, skuCode,
                r -> reply[0] = r, e -> { });
        assertTrue(waitUntil(() -> reply[0] != null));
        // The whole reply is the failure message when its code is not 10000.
        assertEquals(reply[0].toString(), 10000, reply[0].optInt("code"));
    }

    private ActivityController<ShopCartActivity> host;

    /** The cart listens for local broadcasts until it stops; a cart left from another test would answer too. */
    @After
    public void closeCart() {
        // host is null in a test that never opened the cart.
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    private FragmentActivity openCart() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.shop_cart");
        // The activity is built directly, not started by the intent, so this check is what ties
        // the action to ShopCartActivity.
        assertEquals(ShopCartActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        this.host = Robolectric.buildActivity(ShopCartActivity.class, intent).setup();
        // The local host hides the field. The field keeps the controller for closeCart.
        FragmentActivity host = this.host.get();
        ListView list = (ListView) host.findViewById(R.id.listView);
        assertTrue(waitUntil(() -> list.getChildCount() > 0));
        return host;
    }

    private static long changes() {
        return server.requests().stream().filter(r -> r.endsWith("cart/change")).count();
    }

    private static String total(FragmentActivity cart) {
        return ((TextView) cart.findViewById(R.id.total)).getText().toString();
    }

    /** The cart row of the merchant at index i of the list. */
    private static View merchant(FragmentActivity cart, int i) {
        // getChildAt counts only rows on screen, and gives null for a row that is not drawn.
        return ((ListView) cart.findViewById(R.id.listView)).getChildAt(i);
    }

    @Test
    public void totalCountsCheckedItemsOnly() throws Exception {
        assertTrue(login("13800000001", "dajia123"));
        add(2, 2, 0);      // 2 x 59.00, merchant 1
        add(3, 1, 0);      // 129.00, merchant 2
        FragmentActivity cart = openCart();
        // 2 x 59.00 + 129.00 = 247.0, printed with one decimal.
        assertEquals("合计：￥247.0", total(cart));
        // unchecking merchant 2 leaves 118; one more cushion makes 177
        merchant(cart, 1).findViewById(R.id.category_select).performClick();
        assertTrue(waitUntil(() -> "合计：￥118.0".equals(total(cart))));
        merchant(cart, 0).findViewById(R.id.add).performClick();
        assertTrue(waitUntil(() -> "合计：￥177.0".equals(total(cart))));
    }

    @Test
    public void selectSettleAndDelete() throws Exception {
        assertTrue(login("13800000004", "123456"));
        add(1, 1, 1003);   // 459.00, merchant 1
        add(3, 2, 0);      // 2 x 129.00, merchant 2
        FragmentActivity cart = openCart();
        View pay = cart.findViewById(R.id.pay);
        // a quantity of 1 goes no lower
        long changes = changes();
        merchant(cart, 0).findViewById(R.id.sub).performClick();
        // Checked at once: sub at quantity 1 sends no cart/change at all.
        assertEquals(changes, changes());

        // two shops checked: refused
        pay.performClick();
        assertEquals("暂不支持多个店铺一起结算", ShadowToast.getTextOfLatestToast());
        // uncheck all, then check merchant 2 alone and settle it
        cart.findViewById(R.id.all_select).performClick();
        assertTrue(waitUntil(() -> "合计：￥0.0".equals(total(cart))));
        merchant(cart, 1).findViewById(R.id.category_select).performClick();
        // Only merchant 2 is checked: 2 x 129.00 = 258.0.
        assertTrue(waitUntil(() -> "合计：￥258.0".equals(total(cart))));
        pay.performClick();
        Intent web = shadowOf(cart).getNextStartedActivity();
        assertNotNull(web);
        // skuCode 0 at add gives an empty sku_code in the settled items.
        assertTrue(web.getStringExtra("EXTRA_WEBURL"),
                web.getStringExtra("EXTRA_WEBURL").endsWith("items=[{\"id\":\"3\",\"quantity\":\"2\",\"sku_code\":\"\"}]"));

        // edit mode: pick merchant 1 and delete it
        cart.findViewById(R.id.settings).performClick();
        merchant(cart, 0).findViewById(R.id.category_select).performClick();
        pay.performClick();
        ListView list = (ListView) cart.findViewById(R.id.listView);
        // One merchant is left, the one with item 3, whose title the next line checks.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("不锈钢厨房置物架", ((TextView) merchant(cart, 0).findViewById(R.id.title)).getText().toString());
    }
}
