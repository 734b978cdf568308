/*
 * Shows a single comment in full, choosing the item view by the comment's target. The comment
 * comes from a serialized extra or, when the need-fetch extra is set, from the server using the
 * passed comment's product or brand id; in that case a non-zero message log id is also marked
 * read. onNewIntent repeats this for a reused instance, and onActivityResult puts a new reply
 * first and redraws. Leaving with back returns the current comment as the result.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.hot.CommentItemView;
import com.dorraro.dajia.view.products.BrandCommentItemView;
import com.dorraro.dajia.view.products.CommentScoreView;

import org.json.JSONObject;

public class SingleRatingDetailActivity extends BaseActionBarActivity{
    /**
     * Current comment: replaced by a fetch result, extended by new replies, and returned from
     * onBackPressed.
     */
    Comment rating;
	private boolean inMyPage;
	private Comment.CommentTarget ratingType = Comment.CommentTarget.ARTICLE;
	/**
	 * Holds either a BrandCommentItemView or a CommentScoreView, so a CommentScoreView must be
	 * usable as a BrandCommentItemView.
	 */
	private BrandCommentItemView productView;
	private CommentItemView hotView;
	private boolean needFetchComment;
	/**
	 * Zero means there is no message log to mark read.
	 */
	private int msgLogId;
	private int pushType;
	private FrameLayout contentContainer;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_rating_detail);
        contentContainer = (FrameLayout) findViewById(R.id.content);
        rating =  (Comment) getIntent().getSerializableExtra("EXTRA_RATING_DETAIL");
        inMyPage = getIntent().getBooleanExtra("EXTRA_IN_MY", false);
        needFetchComment = getIntent().getBooleanExtra("EXTRA_NEED_FECH_COMMENT",false);
        // The message log id is read here and read again in onNewIntent.
        msgLogId = getIntent().getIntExtra("EXTRA_MSG_LOG_ID", 0);
        // Fetching needs the passed comment for its ids and target; the view is drawn only after
        // the fetch succeeds.
        if (needFetchComment) 
        {
        	ratingType = rating.getTarget();
        	fetchComments();
        	fetchRatingByLogId();
		}
        else 
        {
			showRatingView();
		}
        pushType = getIntent().getIntExtra("EXTRA_PUSH_TYPE", 0);
        postToDecor(new Runnable() {
			@Override
			public void run() {
				
			}
		});
    }

    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        rating =  (Comment) intent.getSerializableExtra("EXTRA_RATING_DETAIL");
        inMyPage = intent.getBooleanExtra("EXTRA_IN_MY", false);
        needFetchComment = intent.getBooleanExtra("EXTRA_NEED_FECH_COMMENT",false);
        msgLogId = intent.getIntExtra("EXTRA_MSG_LOG_ID", 0);
        pushType = intent.getIntExtra("EXTRA_PUSH_TYPE", 0);
        // A new intent without a comment leaves the screen as it was.
        if (rating !=null ) 
        {
            if (needFetchComment) 
            {
            	ratingType = rating.getTarget();
            	fetchComments();
            	fetchRatingByLogId();
    		}
            else 
            {
    			// The container is cleared first, so the new view replaces the old one.
    			contentContainer.removeAllViews();
    			showRatingView();
    		}
		}
    }

    /**
     * Sends the stored user id and token, with the log id as a string, to mark that message read.
     * Replies and errors are ignored, and a zero id sends nothing.
     */
    private void fetchRatingByLogId() {
        if (msgLogId != 0) 
        {
            String userId = AppSettings.getString("SETTING_USER_ID");
            String userToken = AppSettings.getString("SETTING_USER_TOKEN");
            DjService.getInstance().markMessagesAsRead(userId,  userToken, 0, ""+msgLogId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

	private void fetchComments() {
		// A non-empty product id is used first; a comment with an empty product id and a set brand
		// id is fetched by its brand id.
		String id = TextUtils.isEmpty(rating.getProductId()) ? rating.getBrandId() : rating.getProductId();
        DjService.getInstance().getCommentInfo(id, rating.getTarget(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only code 10000 replaces the comment and draws it; other codes and network
                // errors leave the screen unchanged.
                boolean success = 10000 == JsonUtils.getInt(response, "code");
                if (success) 
                {
                	rating = ResponseParser.parseCommentWithUser(JsonUtils.getJsonObject(response, "data"));
                	showRatingView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    /**
     * Brand and product comments get rich mode, the product name, no click handling, and a brand
     * header only when opened from the user's own page. Other targets use the hot comment view and
     * a different title. The new view is added without clearing the container.
     */
    final void showRatingView() {
        switch (rating.getTarget()) {
            case BRAND:
            	setTitle(R.string.comment_detail2);
                productView = new BrandCommentItemView(activityContext,false);
                productView.setRichMode(true);
                productView.setShowProductName(true);
                productView.setShowBrandHeader(inMyPage);
                productView.bind(rating);
                productView.setClickable(false);
                contentContainer.addView(productView.getRootView());
                break;
            case PRODUCT:
            	setTitle(R.string.comment_detail2);
            	productView = new CommentScoreView(activityContext,false);
            	productView.setRichMode(true);
            	productView.setShowProductName(true);
            	productView.setShowBrandHeader(inMyPage);
            	productView.bind(rating);
            	productView.setClickable(false);
            	contentContainer.addView(productView.getRootView());
                break;
            default:
            	setTitle(R.string.comment_detail);
            	hotView = new CommentItemView(activityContext);
            	hotView.setRichMode(true);
            	hotView.bindRating(rating);
            	hotView.setItemClickable(false);
            	contentContainer.addView(hotView.getView());
                break;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The comment, including any replies added here, goes back to the caller as
        // EXTRA_COMMENT_CONTENT.
        intent.putExtra("EXTRA_COMMENT_CONTENT", rating);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 with OK carries a reply under EXTRA_COMMENT_CONTENT. It is put first in
        // the reply list, then the view that showRatingView built for the same target is rebound,
        // and the container is cleared and given that view again.
        if(resultCode == RESULT_OK&&requestCode==5)
        {
            ShopBase productLike = (ShopBase) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
            rating.getReplies().add(0,productLike);
            switch (rating.getTarget()) {
                case BRAND:

                	productView.bind(rating);
                	contentContainer.removeAllViews();
                	contentContainer.addView(productView.getRootView());
        			break;
        		case PRODUCT:
        			productView.bind(rating);
                	contentContainer.removeAllViews();
                	contentContainer.addView(productView.getRootView());
        			break;
        		default:
        			hotView.bindRating(rating);
                	contentContainer.removeAllViews();
                	contentContainer.addView(hotView.getView());
        			break;
        		}
        	}
    }
    @Override
    public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("评论详情页");
        super.onResume();
    }

    @Override
    public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("评论详情页");
        super.onPause();
    }

}
