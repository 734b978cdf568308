package com.dorraro.dajia.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.WrapperListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.share.BuyFragment;
import com.dorraro.dajia.view.share.MatchDetailActivity;
import com.dorraro.dajia.view.share.MatchFragment;
import com.dorraro.dajia.view.share.SubjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 15: the buy tab with its list, the match screen with its subjects and furniture, and their detail screens. */
public class MatchBuyTest extends AppTestSupport {

    /** The fragment in the container of a parent fragment, once the main looper has added it. */
    static Fragment child(Fragment parent, int containerId) throws Exception {
        assertTrue(waitUntil(() -> parent.getChildFragmentManager().findFragmentById(containerId) != null));
        return parent.getChildFragmentManager().findFragmentById(containerId);
    }

    static boolean filled(PullListFragment<?> list) throws Exception {
        return waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void buyTabOpensSubjectWithItsGoods() throws Exception {
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_BUY_BY_PIC") != null));
        BuyFragment buy = (BuyFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_BUY_BY_PIC");
        PullListFragment<?> list = (PullListFragment<?>) child(buy, R.id.fragment_container);
        assertTrue(filled(list));
        // The first page of specials also brings the banner and the flash-sale header.
        assertEquals(2, list.getListView().getHeaderViewsCount());

        // A row opens the subject's detail, which puts the goods of its collocations into the grid.
        list.getAdapter().getView(0, null, list.getListView()).performClick();
        SubjectDetailActivity detail = next(main);
        GridView grid = (GridView) detail.findViewById(R.id.subject_detail_gridview);
        assertTrue(waitUntil(() -> grid.getAdapter() != null));
        assertEquals(((Area) list.getAdapter().getItem(0)).getName(),
                ((TextView) detail.findViewById(R.id.subject_detail2_headview_title)).getText().toString());
        assertEquals(1, ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void matchScreenListsSubjectsAndMatchDetailShowsGoods() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchFragment match = new MatchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, match).commit();
        Fragment subjects = child(match, R.id.fragment_container);
        // One page of subjects a category, each below the shared banner.
        assertTrue(waitUntil(() -> subjects.getChildFragmentManager().getFragments() != null
                && !subjects.getChildFragmentManager().getFragments().isEmpty()
                && subjects.getChildFragmentManager().getFragments().get(0).getView() != null));
        ListView subjectList = (ListView) subjects.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        assertTrue(waitUntil(() -> subjectList.getAdapter().getCount() > subjectList.getHeaderViewsCount()));

        // A collocation link (HrefActivity) opens the match detail by id: its picture gets a dot and a
        // wall picture for each of its goods.
        MatchDetailActivity detail = open(new Intent("com.dorraro.dajia.action.match_detail").putExtra("EXTRA_MATCH_ID", 1));
        ViewGroup wall = (ViewGroup) detail.findViewById(R.id.pic_wall_container);
        assertTrue(waitUntil(() -> wall.getChildCount() > 0));
        assertEquals(2, wall.getChildCount());
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.dot_container)).getChildCount());
    }
}
