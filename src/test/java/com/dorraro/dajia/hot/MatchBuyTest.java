package com.dorraro.dajia.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.share.BuyFragment;
import com.dorraro.dajia.view.share.MatchDetailActivity;
import com.dorraro.dajia.view.share.MatchFragment;
import com.dorraro.dajia.view.share.SubjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The buy tab with its list, the match screen with its subjects and furniture, and their detail screens. */
public class MatchBuyTest extends AppTestSupport {

    /** The fragment in the container of a parent fragment, once the main looper has added it. */
    static Fragment child(Fragment parent, int containerId) throws Exception {
        assertTrue(waitUntil(() -> parent.getChildFragmentManager().findFragmentById(containerId) != null));
        return parent.getChildFragmentManager().findFragmentById(containerId);
    }

    /**
     * True once the list has an adapter with at least one row. False if the wait runs out, so
     * callers assert on it.
     */
    static boolean filled(PullListFragment<?> list) throws Exception {
        return waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** The buy tab, the third of the main screen. */
    static BuyFragment buyTab(MainActivity main) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Switching tabs adds the fragment later, through the fragment manager, so the tag lookup
        // has to wait for it.
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_BUY_BY_PIC") != null));
        return (BuyFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_BUY_BY_PIC");
    }

    @Test
    public void buyTabOpensSubjectWithItsGoods() throws Exception {
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        BuyFragment buy = buyTab(main);
        PullListFragment<?> list = (PullListFragment<?>) child(buy, R.id.fragment_container);
        assertTrue(filled(list));
        // The first page of specials also brings the banner and the flash-sale header, after the list's own.
        assertEquals(3, list.getListView().getHeaderViewsCount());

        // A row opens the subject's detail, which puts the goods of its collocations into the grid.
        list.getAdapter().getView(0, null, list.getListView()).performClick();
        SubjectDetailActivity detail = next(main);
        GridView grid = (GridView) detail.findViewById(R.id.subject_detail_gridview);
        assertTrue(waitUntil(() -> grid.getAdapter() != null));
        // Position 0 of the fragment's adapter is the first data row. The ListView's own positions
        // would start after the three headers.
        assertEquals(((Area) list.getAdapter().getItem(0)).getName(),
                ((TextView) detail.findViewById(R.id.subject_detail2_headview_title)).getText().toString());
        // The grid's adapter is a wrapper. Its count would include any header, so the goods are
        // counted on the wrapped adapter.
        assertEquals(1, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void buyTabCartBadgeCountsTheUsersGoods() throws Exception {
        // Logged out: no badge, and the cart asks to log in first.
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        BuyFragment buy = buyTab(main);
        TextView badge = (TextView) buy.getView().findViewById(R.id.shop_cart_number);
        assertEquals(View.GONE, badge.getVisibility());
        buy.getView().findViewById(R.id.shop_cart).performClick();
        assertEquals("com.dorraro.dajia.action.login", shadowOf(main).getNextStartedActivity().getAction());

        // Two chairs of one kind and one of another in the user's cart make a badge of 3.
        assertTrue(login("13800000002", "123456"));
        UserSession user = UserSession.getInstance();
        int[] added = {0};
        // The error listener is null, so a failed add never bumps the counter and the wait below
        // times out. Each add is awaited before the next is sent.
        DjService.getInstance().addToCart(user.getUserId(), user.getToken(), 1, 2, 1001, r -> added[0]++, null);
        assertTrue(waitUntil(() -> added[0] == 1));
        DjService.getInstance().addToCart(user.getUserId(), user.getToken(), 1, 1, 1003, r -> added[0]++, null);
        assertTrue(waitUntil(() -> added[0] == 2));
        // A new main screen is opened only after both adds have been answered.
        MainActivity again = open(new Intent("com.dorraro.dajia.action.main"));
        TextView badge2 = (TextView) buyTab(again).getView().findViewById(R.id.shop_cart_number);
        assertTrue(waitUntil(() -> badge2.getVisibility() == View.VISIBLE));
        assertEquals("3", badge2.getText().toString());
    }

    @Test
    public void matchScreenListsSubjectsAndFurniture() throws Exception {
        // A bare host activity keeps the match screen apart from the main tabs. setup() brings the
        // host far enough that the commit can run.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchFragment match = new MatchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, match).commit();
        Fragment subjects = child(match, R.id.fragment_container);
        // One page of subjects a category, each below the shared banner.
        assertTrue(waitUntil(() -> subjects.getChildFragmentManager().getFragments() != null
                && !subjects.getChildFragmentManager().getFragments().isEmpty()
                && subjects.getChildFragmentManager().getFragments().get(0).getView() != null));
        ListView subjectList = (ListView) subjects.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        // More items than headers means at least one subject row below the banner.
        assertTrue(waitUntil(() -> subjectList.getAdapter().getCount() > subjectList.getHeaderViewsCount()));

        // The right label adds the furniture list; a row opens its match, whose picture gets a dot
        // and a wall picture for each of its goods.
        match.getView().findViewById(R.id.label_right).performClick();
        assertTrue(waitUntil(() -> match.getChildFragmentManager().findFragmentByTag("TAB_FURNITURE") != null));
        PullListFragment<?> furniture = (PullListFragment<?>) match.getChildFragmentManager().findFragmentByTag("TAB_FURNITURE");
        assertTrue(filled(furniture));
        // The furniture tab hides the subjects rather than removing them, so the earlier reference
        // still points at a live fragment.
        assertTrue(subjects.isHidden());
        int row = 0;
        // The row is picked by its index, not by its position, so the counts below always belong
        // to that one match whatever the list order.
        while (((Area) furniture.getAdapter().getItem(row)).getIndex() != 1) {
            row++;
        }
        furniture.getAdapter().getView(row, null, furniture.getListView()).performClick();
        MatchDetailActivity detail = next(host);
        ViewGroup wall = (ViewGroup) detail.findViewById(R.id.pic_wall_container);
        assertTrue(waitUntil(() -> wall.getChildCount() > 0));
        // The wait only saw the first picture. The exact count of two, matched by two dots, is one
        // per good of that match.
        assertEquals(2, wall.getChildCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.dot_container)).getChildCount());
    }
}
