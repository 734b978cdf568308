/*
 * Exercises the DJNativeAPI JavaScript bridge of the app's web screens: send() calls the bridge
 * object by reflection as page script would, and each answer is read from the last URL the WebView
 * loaded, since replies go back as javascript: URLs. The first test depends on order: the page
 * asks for a login, the user logs in, the cart gets a product, an order is placed, and only then
 * are the two payments tried against that order. Other tests cover the merchants tab's native-view
 * request, the h5, brand and taobao app links, and the forum page's bridge.
 */
package com.dorraro.dajia.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.DesCipher;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.hot.MerchantFragment;
import com.dorraro.dajia.view.hot.WebActivity;
import com.dorraro.dajia.view.products.BrandDetailActivity2;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Web pages with their JavaScript bridge and payment, the merchants tab, and the app's own links. */
public class WebPayTest extends AppTestSupport {

    /** Calls the page's bridge as the page's script would: window.DJNativeAPI.send(json). */
    static void send(WebView view, String json) throws Exception {
        // The shadow returns the object the screen registered under this interface name.
        Object bridge = shadowOf(view).getJavascriptInterface("DJNativeAPI");
        // getMethod finds only public methods; setAccessible is still needed when the bridge's own
        // class is not public.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, json);
    }

    static String lastUrl(WebView view) {
        // Every bridge reply is loaded as a URL, so the last loaded URL holds the latest answer.
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void webPageBridgeSetsTitleAndPaysThroughAlipayAndWechat() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.web");
        intent.putExtra("EXTRA_WEBURL", "http://h5.shop.example/dj/hybrid/common/index.html#hybrid/app/mall/page/index.js");
        WebActivity web = open(intent);
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertEquals("http://h5.shop.example/dj/hybrid/common/index.html#hybrid/app/mall/page/index.js", lastUrl(page));

        // Each bridge call is a JSON object with a method name, a call id echoed in the reply, and
        // params.
        send(page, "{\"method\":\"updateTitle\",\"id\":\"1\",\"params\":{\"text\":\"大家商城\"}}");
        assertTrue(waitUntil(() -> "大家商城".equals(web.titleView.getText().toString())));

        // a confirm dialog: its yes word stands on the button that confirms, and the page hears YES
        send(page, "{\"method\":\"dialog\",\"id\":\"9\",\"params\":{\"type\":\"confirm\",\"data\":"
                + "{\"message\":\"去结算吗？\",\"yes_btn_text\":\"去结算\",\"no_btn_text\":\"再逛逛\"}}}");
        // The confirm dialog is a popup window, tracked by the application's shadow, not by the
        // activity.
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView yes = (TextView) dialog.findViewById(R.id.btn_ok);
        assertEquals("去结算", yes.getText().toString());
        assertEquals("再逛逛", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        yes.performClick();
        // The reply under call id 9 carries YES set to 1, written into the javascript: URL loaded
        // after the click.
        assertTrue(lastUrl(page).contains("\"YES\":1") && lastUrl(page).contains("\"id\":\"9\""));

        // the page asks for a login; once the user has logged in, it hears who it is
        send(page, "{\"method\":\"login\",\"id\":\"2\"}");
        // The bridge starts the login screen for result, which may happen after send() returns, so
        // it is polled.
        assertTrue(waitUntil(() -> shadowOf(web).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("com.dorraro.dajia.action.login", asked.intent.getAction());
        assertTrue(login("13800000002", "123456"));
        // The login intent is answered with RESULT_OK once login() has stored the user, as the
        // login screen would on success.
        shadowOf(web).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The user info is a JSON string inside the reply, so its quotes arrive escaped; the Java
        // literal matches a backslash followed by a quote.
        assertTrue(lastUrl(page).contains("\\\"user_id\\\":\\\"" + UserSession.getInstance().getUserId() + "\\\""));

        // the page adds a chair to the cart; the order is then placed on the shop's order page
        send(page, "{\"method\":\"addCart\",\"id\":\"3\",\"params\":{\"id\":1,\"quantity\":1,\"sku_code\":1001}}");
        // The cart badge reads 1 once the add-to-cart request has gone through.
        assertTrue(waitUntil(() -> "1".equals(ProductsTest.text(web.getWindow().getDecorView(), R.id.shop_cart_number))));
        // One-element array so the lambda below can store the order's sequence id.
        String[] bill = new String[1];
        assertTrue(waitUntil(() -> {
            try {
                // placeOrder throws IllegalStateException while the cart is still empty, so the
                // wait retries until it returns the sequence id.
                bill[0] = server.placeOrder(UserSession.getInstance().getUserId());
                return true;
            } catch (IllegalStateException notYetInCart) {
                return false;
            }
        }));

        // Alipay: the stand-in answers unpaid (4000), which goes back to the page under the call's id
        send(page, "{\"method\":\"pay\",\"id\":\"7\",\"params\":{\"seq_id\":\"" + bill[0] + "\",\"pay_type\":1}}");
        // pay_type 1 is Alipay; its status code comes back as a quoted string, 4000.
        assertTrue(waitUntil(() -> lastUrl(page).contains("\"status_code\":\"4000\"")));
        assertTrue(lastUrl(page).startsWith("javascript:window.DJNativeAPI.onMessage("));
        assertTrue(lastUrl(page).contains("\"id\":\"7\""));

        // WeChat: no WeChat app here, so the page hears -1 under the new call's id
        send(page, "{\"method\":\"pay\",\"id\":\"8\",\"params\":{\"seq_id\":\"" + bill[0] + "\",\"pay_type\":2}}");
        // pay_type 2 is WeChat; here the status code is the bare number -1, and the reply carries
        // the new call id 8.
        assertTrue(waitUntil(() -> lastUrl(page).contains("\"status_code\":-1") && lastUrl(page).contains("\"id\":\"8\"")));
    }

    @Test
    public void merchantsTabLoadsItsPageAndOpensProducts() throws Exception {
        FragmentActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The result of this wait is not asserted; a missing tab would surface at the lookup
        // below.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("LOOK_UP_BIZ_TAB_TAG") != null);
        MerchantFragment merchants = null;
        // If more than one MerchantFragment is present, the loop keeps the last one.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MerchantFragment) {
                merchants = (MerchantFragment) f;
            }
        }
        WebView page = (WebView) merchants.getView().findViewById(R.id.webview);
        assertEquals("http://h5.shop.example/dj/hybrid/common/index.html#hybrid/app/merchant/page/index_page.js", lastUrl(page));
        // createNativeView with the name product opens the product screen, and data.product_id
        // becomes EXTRA_PRODUCT_ID.
        send(page, "{\"method\":\"createNativeView\",\"id\":\"2\",\"params\":{\"name\":\"product\",\"data\":{\"product_id\":\"3\"}}}");
        assertTrue(waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.product_detail", product.getAction());
        assertEquals("3", product.getStringExtra("EXTRA_PRODUCT_ID"));
    }

    @Test
    public void appLinksOpenWebPagesBrandsAndTaobao() throws Exception {
        // h5: the address travels DES-encrypted, in hex
        String address = "http://h5.mall.example/index.html#mall/merchant?id=1";
        // DES/ECB/PKCS5Padding under DesCipher.DES_KEY's UTF-8 bytes, so the ciphertext is a whole
        // number of 8-byte blocks.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DesCipher.DES_KEY.getBytes(StandardCharsets.UTF_8))));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(address.getBytes(StandardCharsets.UTF_8))) {
            // %02x on a Byte prints its unsigned value, so byte -1 becomes ff and every byte gives
            // exactly two lowercase hex digits.
            hex.append(String.format("%02x", b));
        }
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://h5/" + hex)));
        // The link screen finishes itself once it has started the web screen.
        assertTrue(link.isFinishing());
        WebActivity web = next(link);
        // The web screen loads exactly the address that was encrypted, which shows the link was
        // decrypted back.
        assertEquals(address, lastUrl((WebView) web.findViewById(R.id.webview)));

        // brand with a query: the brand page closes on back instead of going to the splash
        link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://brand/shuicao/1/detail?from=push")));
        BrandDetailActivity2 brand = next(link);
        assertTrue(brand.getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false));
        assertTrue(waitUntil(() -> "Franke弗兰卡".equals(ProductsTest.text(brand.getWindow().getDecorView(), R.id.name))));
        brand.onBackPressed();
        assertTrue(brand.isFinishing());
        // With that extra, back only finishes the brand screen and starts no other activity.
        assertEquals(null, shadowOf(brand).getNextStartedActivity());

        // taobao: the trade stand-in can't reach Taobao and reports a failure
        ShadowLog.clear();
        link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("com.dorraro.dajia://taobao/520000/mm_1_2_3")));
        assertTrue(waitUntil(() -> !ShadowLog.getLogsForTag("taobao").isEmpty()));
        assertTrue(ShadowLog.getLogsForTag("taobao").get(0).msg.startsWith("onFailure"));
    }

    @Test
    public void forumPageBridgeOpensBrandsAndAsksForLogin() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.forum_detail");
        intent.putExtra("EXTRA_FORUM_ID", "102");
        Activity forum = open(intent);
        WebView page = (WebView) forum.findViewById(R.id.webview);
        // createNativeView with the name brand maps brand_id to EXTRA_BRAND_ID and brand_category
        // to EXTRA_PRODUCT_CAT_ID.
        send(page, "{\"method\":\"createNativeView\",\"id\":\"4\",\"params\":{\"name\":\"brand\",\"data\":{\"brand_id\":\"2\",\"brand_category\":\"matong\"}}}");
        assertTrue(waitUntil(() -> shadowOf(forum).peekNextStartedActivity() != null));
        Intent brand = shadowOf(forum).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.brand_detail", brand.getAction());
        assertEquals("2", brand.getStringExtra("EXTRA_BRAND_ID"));
        assertEquals("matong", brand.getStringExtra("EXTRA_PRODUCT_CAT_ID"));
        // nobody logged in: the page hears the -32001 error under its call's id (the answer is quoted)
        send(page, "{\"method\":\"getUserInfo\",\"id\":\"5\"}");
        assertTrue(waitUntil(() -> lastUrl(page).contains("-32001") && lastUrl(page).contains("\\\"id\\\":\\\"5\\\"")));
    }
}
