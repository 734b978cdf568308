/*
 * Lets the user write a reply to a forum thread and send it to the server. The draft text is kept
 * in AppSettings between openings.
 */
package com.dorraro.dajia.view.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ForumReply;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ForumReplyActivity extends BaseActionBarActivity implements View.OnClickListener {

	EditText inputEditText;
	TextView sendButton;

	ForumReply replyBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write);
		// The reply bean comes from the caller, and the reply-to name in it sets the hint.
		replyBean = (ForumReply) getIntent().getSerializableExtra("EXTRA_FORUM_REPLY");
		inputEditText = (EditText) findViewById(R.id.input_comment);
		if (!TextUtils.isEmpty(replyBean.getReplyToName())) {
			inputEditText.setHint("回复:" + replyBean.getReplyToName());
		}
		sendButton = (TextView) findViewById(R.id.send);
		findViewById(R.id.container).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEditText.addTextChangedListener(new ReplyTextWatcher(this));
		// Restores the draft left by onDestroy and puts the cursor at its end.
		if (!TextUtils.isEmpty(AppSettings.getString("SETTING_MEMORY_TEXT"))) {
			inputEditText.setText(AppSettings.getString("SETTING_MEMORY_TEXT"));
			inputEditText.setSelection(AppSettings.getString("SETTING_MEMORY_TEXT").length());
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.container:
		case R.id.cancel:
			finish();
			overridePendingTransition(0, 0);
			break;
		case R.id.send:
			// Sending happens only while the button is selected. Deselecting it before the request
			// keeps a second tap from sending twice.
			if (sendButton.isSelected()) {
				sendButton.setSelected(false);
				sendButton.setText(getString(R.string.sending));

				String userId = AppSettings.getString("SETTING_USER_ID");
				String token = AppSettings.getString("SETTING_USER_TOKEN");
				replyBean.setContent(inputEditText.getText().toString());
				DjService.getInstance().replyForumPost(userId, token, replyBean, new ReplyResponseListener(this), new ReplyErrorListener(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves whatever text is left as the draft. ForumDetailActivity clears it in onStop.
		AppSettings.putString2("SETTING_MEMORY_TEXT", inputEditText.getText().toString());
	}
}
