/*
 * Shows two tabs of ratings, each a generic list whose loader is built around the tabs fragment,
 * and keeps one comment page per tab on the activity. The tabs fragment writes its two list
 * fragments back onto the activity's fields so that onActivityResult can refresh them. When a
 * child screen returns, request code 5 adds a reply to a comment and request code 6 replaces an
 * edited comment. In both cases the comment is looked up by id in the page of the selected tab.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.GeneralTabPagerFragment;
import com.dorraro.dajia.view.ToastUtil;

public class MyRatingsActivity extends BaseActionBarActivity implements Response.ErrorListener {

    private static final int DEFAULT_TAB = 0;

    private RatingsTabs tabsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.my_rates_title);

        tabsFragment = new RatingsTabs(this);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, tabsFragment)
                .commit();
    }

    /**
     * Tab 0 uses myRatings; any other selected tab uses otherRatings.
     */
    CommentPage myRatings = new CommentPage();
    CommentPage otherRatings = new CommentPage();
    GeneralListFragment firstFragment;
    GeneralListFragment secondFragment;

    public static class RatingsTabs extends GeneralTabPagerFragment {

        // Read by the list loaders, which live outside this class.
        MyRatingsActivity activity;

        /**
         * Needed so the fragment manager can recreate the fragment; activity is then set in
         * onCreate.
         */
        public RatingsTabs() {
        }

        RatingsTabs(MyRatingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public String[] getTabTitles() {
            return loadStringArray(R.array.my_comments_tabs);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Overwrites the constructor value with the attached activity, so a fragment recreated
            // through the no-arg constructor still reaches the activity.
            activity = (MyRatingsActivity) getActivity();
            addTabs();
        }

        private void addTabs() {
            // Stored on the activity rather than here, so onActivityResult can call refreshAdapter
            // on both lists.
            activity.firstFragment = new GeneralListFragment();
            activity.firstFragment.setListener(new MyRatingsListLoader(this));

            activity.secondFragment = new GeneralListFragment();
            activity.secondFragment.setListener(new RatingListPresenter(this));

            fragments.add(activity.firstFragment);
            fragments.add(activity.secondFragment);
        }

        @Override
        public int getTabCount() {
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                // The request 5 result carries a reply whose comment id picks the parent comment.
                ShopBase sp = (ShopBase) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
                if (sp != null) {
                    CommentPage commentPage;
                    if (tabsFragment.selectedPosition == 0) {
                        commentPage = this.myRatings;
                    } else {
                        commentPage = this.otherRatings;
                    }
                    for (int j = 0; j < commentPage.getComments().size(); j++) {
                        // The reply is inserted at index 0, making it the first of that comment's
                        // replies; the loop stops at the first match.
                        if (sp.getCommentId().equals(((Comment) commentPage.getComments().get(j)).getId())) {
                            ((Comment) commentPage.getComments().get(j)).getReplies().add(0, sp);
                            return;
                        }
                    }
                }
            } else if (requestCode == 6) {
                // The request 6 result carries the whole edited comment.
                Comment c = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
                CommentPage commentPage;
                if (tabsFragment.selectedPosition == 0) {
                    commentPage = this.myRatings;
                } else {
                    commentPage = this.otherRatings;
                }
                for (int j = 0; j < commentPage.getComments().size(); j++) {
                    if (c.getId().equals(((Comment) commentPage.getComments().get(j)).getId())) {
                        // Removing and then adding at j keeps the position. For example, a match
                        // at index 2 leaves the new comment at index 2 with the others unmoved.
                        commentPage.getComments().remove(j);
                        commentPage.getComments().add(j, c);
                        // Both lists are redrawn, whichever tab's page was changed.
                        firstFragment.refreshAdapter();
                        secondFragment.refreshAdapter();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
