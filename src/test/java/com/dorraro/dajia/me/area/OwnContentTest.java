/*
 * Walks the me tab and its more page, opening each own-content screen. It confirms either that
 * rows appear or that the matching request reached the test server. The counting helper sums
 * adapter items over a whole view tree, so a screen can be checked without knowing which list or
 * grid holds its content. The request check matches logged requests by path suffix. The
 * decorating-flow screen gets a closer check: its article list first shows two recommended
 * articles, and clicking a child of a stage group narrows it to one.
 */
package com.dorraro.dajia.me.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.view.MainActivity;

import org.junit.Test;

/** The user's own shares, comments, ratings, posts, collections and drafts. */
public class OwnContentTest extends AppTestSupport {

    /** Items in the lists and grids that the screen shows (headers and footers left out). */
    static int listed(View view) {
        int count = 0;
        // Views without an adapter add nothing. For a ListView the adapter count includes header
        // and footer views, so those are subtracted: five items with one header and one footer
        // count as 3.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            count += list.getAdapter().getCount();
            if (list instanceof android.widget.ListView) {
                count -= ((android.widget.ListView) list).getHeaderViewsCount() + ((android.widget.ListView) list).getFooterViewsCount();
            }
        }
        // AdapterViews are ViewGroups too, so their laid-out rows are searched as well, adding any
        // list nested inside a row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += listed(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    static boolean requested(String path) {
        // Matching on the suffix ignores the method and host at the front of each logged request.
        return server.requests().stream().anyMatch(r -> r.endsWith(path));
    }

    static int listed(Activity activity) {
        // Starting at the decor view covers every list in the window, including those inside
        // fragments.
        return listed(activity.getWindow().getDecorView());
    }

    @Test
    public void ownContentFromMeTabAndMorePage() throws Exception {
        assertTrue(login("13800000002", "123456"));
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // After switching to the fifth tab, its share button exists only once the tab's content is
        // built, hence the wait.
        assertTrue(waitUntil(() -> main.findViewById(R.id.share) != null));
        main.findViewById(R.id.share).performClick();
        Activity shares = next(main);
        assertTrue(waitUntil(() -> listed(shares) >= 1));
        main.findViewById(R.id.collect).performClick();
        Activity collect = next(main);
        assertTrue(waitUntil(() -> listed(collect) >= 1));
        main.findViewById(R.id.drafts).performClick();
        Activity drafts = next(main);
        assertTrue(waitUntil(() -> listed(drafts) >= 1));
        main.findViewById(R.id.comments).performClick();
        // The comments screen is checked only through its request, so the started screen is taken
        // and not used.
        next(main);
        assertTrue(waitUntil(() -> requested("/user/get_article_comment_list")));

        // ratings, posts and favourites are on the "more" page
        main.findViewById(R.id.text_more).performClick();
        Activity more = next(main);
        more.findViewById(R.id.my_forum).performClick();
        Activity forum = next(more);
        assertTrue(waitUntil(() -> listed(forum) >= 1));
        more.findViewById(R.id.my_ratings).performClick();
        next(more);
        assertTrue(waitUntil(() -> requested("/user/get_brand_review_list") && requested("/user/get_product_review_list")));
        more.findViewById(R.id.my_fav).performClick();
        next(more);
        assertTrue(waitUntil(() -> requested("/user/get_fav_article_list")));
        // the decorating flow lists its recommended articles first
        more.findViewById(R.id.decorate_flow).performClick();
        FragmentActivity flow = next(more);
        GeneralListFragment articles = (GeneralListFragment) flow.getSupportFragmentManager().findFragmentById(R.id.article_list);
        assertTrue(waitUntil(() -> articles.getAdapter().getCount() == 2));
        // a stage (装修中 / 水电) lists that stage's articles
        ExpandableListView stages = (ExpandableListView) flow.findViewById(R.id.flow_list);
        // Group 1's view is built through the adapter to read its name before the group is
        // expanded.
        View stage = stages.getExpandableListAdapter().getGroupView(1, false, null, stages);
        assertEquals("装修中", ((TextView) stage.findViewById(R.id.name)).getText().toString());
        stages.expandGroup(1);
        // The child's packed position is turned into a flat position, because performItemClick and
        // getView need the row's index among all rows shown.
        int row = stages.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1));
        stages.performItemClick(stages.getAdapter().getView(row, null, stages), row, 0);
        assertTrue(waitUntil(() -> articles.getAdapter().getCount() == 1));
    }
}
