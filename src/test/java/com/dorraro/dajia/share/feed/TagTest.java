/*
 * Tests the discovery tab's tag grid and a tag's page for a logged-in user. The test switches main
 * to its second tab and takes the LabelListFragment from the discovery fragment's children. It
 * then taps the first list tag in the grid and follows the started intent to TagDetailActivity.
 * There it checks that every share carries the tag, reorders by newest, and toggles follow on and
 * back off. The shares helper pulls only the ProductInfo items out of the grid's adapter, and
 * hasTag scans a share's tags by name.
 */
package com.dorraro.dajia.share.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.share.LabelListFragment;
import com.dorraro.dajia.view.share.SearchFragment;
import com.dorraro.dajia.view.share.TagDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The tag grid of the discovery tab and a tag's page (its shares, sort order, follow). */
public class TagTest extends AppTestSupport {

    /** Each test starts logged out: the app's settings outlive a test, and login() stops early on any stored user. */
    @Before
    public void logOut() {
        UserSession.getInstance().clear();
    }

    @Test
    public void discoveryTagOpensItsSharesSortsAndFollows() throws Exception {
        assertTrue(login("13800000002", "123456"));
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        // The discovery fragment is added after the tab click, so the test waits for it before the
        // cast below.
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG") != null));
        SearchFragment discovery = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG");
        LabelListFragment labels = null;
        // If several LabelListFragments exist, the last one wins. If there are none, labels stays
        // null and the next lookup fails.
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof LabelListFragment) {
                labels = (LabelListFragment) f;
            }
        }
        RecyclerView grid = labels.getView().findViewById(R.id.recyclerView);
        // Title, three list tags (type 6), brand title, two gallery tags (type 2).
        assertTrue("tags", waitUntil(() -> grid.getAdapter().getItemCount() == 7
                && grid.findViewHolderForAdapterPosition(1) != null));
        // Position 1 is the first list tag after the title row. Its view holder exists only once
        // the grid is laid out, which the wait above checks.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // next(main) opens the activity that main started, here the tag's page.
        TagDetailActivity tag = next(main);
        assertEquals("北欧风", tag.titleView.getText().toString());
        GridView shares = tag.findViewById(R.id.gridView);
        // The adapter stays null until the tag's shares load. Only ProductInfo items count toward
        // the two.
        assertTrue("tag's shares", waitUntil(() -> shares.getAdapter() != null && shares(shares).size() >= 2));
        for (ProductInfo share : shares(shares)) {
            assertTrue(hasTag(share, "北欧风"));
        }

        // The order button opens the sort popup; "newest" reloads the shares newest first.
        tag.findViewById(R.id.action_favorite).performClick();
        PopupWindow order = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(order.isShowing());
        order.getContentView().findViewById(R.id.new_publish).performClick();
        // Choosing an order closes the popup at once, before the reload.
        assertFalse(order.isShowing());
        assertTrue(waitUntil(() -> shares(shares).size() >= 2));
        List<ProductInfo> newest = shares(shares);
        // After sorting by newest, the first share is the newest one carrying this tag.
        assertEquals("编辑部探店：北欧家居", newest.get(0).getContent());

        TextView follow = tag.findViewById(R.id.follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        // Only the change away from "+ 关注" is checked, not the exact followed label. The second
        // click must bring back "+ 关注", leaving the tag unfollowed.
        assertTrue(waitUntil(() -> !"+ 关注".equals(follow.getText().toString())));
        follow.performClick();
        assertTrue(waitUntil(() -> "+ 关注".equals(follow.getText().toString())));
    }

    /**
     * Items of any other type in the adapter are skipped, so the list holds only shares, in
     * adapter order.
     */
    private static List<ProductInfo> shares(GridView grid) {
        List<ProductInfo> found = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ProductInfo) {
                found.add((ProductInfo) adapter.getItem(i));
            }
        }
        return found;
    }

    private static boolean hasTag(ProductInfo share, String name) {
        for (SortableCategory tag : share.getTags()) {
            if (name.equals(tag.getName())) {
                return true;
            }
        }
        return false;
    }
}
