/*
 * Lets the user write and send a comment described by a CommentForm passed in the intent. Text
 * typed but not sent is saved to AppSettings when the activity is destroyed and put back into the
 * input the next time it opens. Sending fills the form with the stored user id, token and input
 * text and posts it through DjService, with this activity as the success and error callback. On
 * success the activity returns the parsed comment as the RESULT_OK extra and finishes.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class WriteCommentActivity extends BaseActionBarActivity implements
        View.OnClickListener, Listener<JSONObject>, ErrorListener {

    /**
     * Read from EXTRA_COMMENT_FORM; when it is null, the send button shows an error toast instead
     * of sending.
     */
    private CommentForm commentForm;
    private TextView titleView;
    private String title;
    private EditText commentInput;
    /**
     * Its selected state gates sending: only a selected button sends, the selection is cleared
     * while a request runs, and it is set again on failure.
     */
    TextView sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        title = this.getIntent().getStringExtra("EXTRA_COMMENT_TITLE");
        commentForm = (CommentForm) getIntent().getSerializableExtra(
                "EXTRA_COMMENT_FORM");
        String commentHint = getIntent().getStringExtra("EXTRA_WRITE_COMMENT");
        commentInput = (EditText) findViewById(R.id.input_comment);
        // A missing or empty hint extra keeps the layout's own hint.
        if (!TextUtils.isEmpty(commentHint)) {
            commentInput.setHint(commentHint);
        }
        sendButton = (TextView) findViewById(R.id.send);
        titleView = (TextView) findViewById(R.id.title);

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        commentInput.addTextChangedListener(new CommentInputWatcher(this));

        // restore the text left unsent last time
        if (!TextUtils.isEmpty(AppSettings.getString("SETTING_MEMORY_TEXT"))) {
            commentInput.setText(AppSettings
                    .getString("SETTING_MEMORY_TEXT"));
            // Moves the cursor to the end of the restored text; for example, a 12-character draft
            // puts the selection at 12.
            commentInput.setSelection(AppSettings.getString(
                    "SETTING_MEMORY_TEXT").length());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the container or cancel closes the screen with no transition; onDestroy still
        // keeps the draft.
        case R.id.container:
        case R.id.cancel:
            finish();
            overridePendingTransition(0, 0);
            break;

        case R.id.send:
            if (sendButton.isSelected()) {
                if (commentForm != null) {
                    // Deselecting first stops a second tap from sending again before the response
                    // arrives.
                    sendButton.setSelected(false);
                    sendButton.setText(getString(R.string.sending));
                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String token = AppSettings
                            .getString("SETTING_USER_TOKEN");
                    commentForm.setUserId(userId);
                    commentForm.setUserToken(token);

                    commentForm.setContent(commentInput.getText().toString());
                    DjService.getInstance().addProductComment(commentForm,
                            this, this);
                } else {
                    ToastUtil.getInstance().showShort(R.string.error);
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, so a sent comment leaves an empty draft, because onResponse
        // clears the input before finish.
        AppSettings.putString2("SETTING_MEMORY_TEXT", commentInput
                .getText().toString());
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            sendButton.setText(getString(R.string.send));
            // On success the form's type decides which Umeng analytics event is recorded; other
            // types record none.
            if ("article".equals(commentForm.getType())) {
            	MobclickAgent.onEvent(activityContext, "COMMENT_ARTICLE_SUCCESS");

            } else if ("brand".equals(commentForm.getType())) {
            	MobclickAgent.onEvent(activityContext, "COMMENT_BRAND_SUCCESS");

            }else if ("product".equals(commentForm.getType())) {
            	MobclickAgent.onEvent(activityContext, "COMMENT_PRODUCT_SUCCESS");

            }else if ("share".equals(commentForm.getType())) {

            }

            commentInput.setText("");
            ToastUtil.getInstance().showShort(
                    getString(R.string.write_article_success));

            Intent intent = new Intent();
            // parseReplyItem reads the data object, and the result's owner is set to the current
            // user before it goes back to the caller as EXTRA_COMMENT_CONTENT.
            JSONObject responseData = JsonUtils.getJsonObject(response, "data");
            ShopBase comment = ResponseParser.parseReplyItem(responseData);
            comment.setOwner(ResponseParser.currentUser());
            intent.putExtra("EXTRA_COMMENT_CONTENT", comment);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // Both failure paths restore the send label and the selection so the user can try
            // again.
            sendButton.setText(getString(R.string.send));
            sendButton.setSelected(true);
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sendButton.setText(getString(R.string.send));
        sendButton.setSelected(true);
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

	@Override
	public void onResume() {
		// The same page name string goes to onPageStart and onPageEnd, so the analytics page
		// session opens and closes in pairs.
		MobclickAgent.onPageStart("文章写点评页");
		super.onResume();
	}
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("文章写点评页");
		super.onPause();
	}
}
