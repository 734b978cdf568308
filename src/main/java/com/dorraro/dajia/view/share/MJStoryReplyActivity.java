/*
 * Writes a comment on a story entry and keeps unsent text between visits. onCreate reads the
 * UserInfo target and a reply-in-comment flag from the intent, sets the title and hint, restores
 * text saved under SETTING_MEMORY_TEXT, and attaches a ReplyTextWatcher2. Send works only while
 * the send button is selected. It places the text in the target's gender field, refuses text over
 * 140 characters, and otherwise calls addStoryComment with success and error listeners bound to
 * this activity. onDestroy writes the current text back to that setting.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CustomEditText;
import com.dorraro.dajia.view.ToastUtil;

/**
 * MJ故事详情页面评论
 */
public class MJStoryReplyActivity extends BaseActionBarActivity implements View.OnClickListener {

    CustomEditText inputComment;//输入评论
    TextView sendButton;

    private UserInfo storyReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_write);

        // The reply target; its nickname is used in the hint, and it is the object passed to
        // addStoryComment.
        storyReply = (UserInfo)getIntent().getSerializableExtra("EXTRA_MJ_STORY_REPLY");

        boolean replyInComment = getIntent().getBooleanExtra("EXTRA_MJ_STORY_REPLY_IN_COMMENT", false);

        inputComment = (CustomEditText)findViewById(R.id.input_comment);
        inputComment.setHint(getString(R.string.hint_share_input_reply2));
        sendButton = (TextView)findViewById(R.id.send);

        // When the reply is inside a comment thread, the title is replaced, and the hint shows the
        // target's nickname if a target is present.
        if(replyInComment){
            TextView title = (TextView)findViewById(R.id.title);
            title.setText(getString(R.string.comment_bar_input3));
            if(storyReply != null){
                inputComment.setHint(getString(R.string.comment_bar_input4, storyReply.getNickname()));
            }
        }

        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        sendButton.setOnClickListener(this);

        inputComment.addTextChangedListener(new ReplyTextWatcher2(this));

        //加载上次保存的值
        if(!TextUtils.isEmpty(AppSettings.getString("SETTING_MEMORY_TEXT"))){
            inputComment.setText(AppSettings.getString("SETTING_MEMORY_TEXT"));
            // Places the cursor after the last restored character.
            inputComment.setSelection(AppSettings.getString("SETTING_MEMORY_TEXT").length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container:
            case R.id.cancel:
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.send:
                // A selected button means sending is allowed. Deselecting it before the request
                // makes repeated taps do nothing until it is selected again.
                if(sendButton.isSelected()){
                    //防止恶意点击
                    sendButton.setSelected(false);
                    sendButton.setText(getString(R.string.sending));

                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String userToken = AppSettings.getString("SETTING_USER_TOKEN");

                    //将评论内容放置到gender中
                    storyReply.setGender(inputComment.getText().toString());
                    // Text longer than 140 characters resets the button and shows a toast without
                    // sending, although the text is already stored in the target.
                    if(inputComment.getText().length() > 140){
                        sendButton.setText(getString(R.string.send));
                        sendButton.setSelected(true);
                        ToastUtil.getInstance().showShort(R.string.share_reply_limit);
                        break;
                    }
                    // The stored user id and token identify the sender, and the two listener
                    // objects handle the response.
                    DjService.getInstance().addStoryComment(userId, userToken, storyReply, new CommentSendSuccessListener(this), new CommentSendErrorListener(this));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Saving on each destroy keeps the draft for the next visit. The key is the same one
        // MJExpReplyActivity uses, so the two screens share one draft.
        super.onDestroy();
        //保存输入的文字
        AppSettings.putString2("SETTING_MEMORY_TEXT", inputComment.getText().toString());
    }
}
