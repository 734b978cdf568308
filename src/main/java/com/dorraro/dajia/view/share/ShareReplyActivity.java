/*
 * Compose screen for a share comment or a reply. The caller passes a ReceiverInfo, and the typed
 * text is stored in it and sent through DjService. The send button acts only while selected and is
 * deselected during sending. A draft is kept in the SETTING_MEMORY_TEXT setting: it is saved on
 * destroy and restored on create, and ShareDetailActivity clears it when it is destroyed.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ReceiverInfo;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CustomEditText;
import com.dorraro.dajia.view.ToastUtil;

public class ShareReplyActivity extends BaseActionBarActivity implements View.OnClickListener {
    CustomEditText inputEditText;
    TextView sendButton;

    private ReceiverInfo shareReply;
    private boolean inComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_write);

        shareReply = (ReceiverInfo) getIntent().getSerializableExtra("EXTRA_SHARE_REPLY");
        // In comment mode the title changes, and the hint names the receiver's remark when a
        // receiver was passed.
        inComment = getIntent().getBooleanExtra("EXTRA_SHARE_REPLY_IN_COMMENT", false);

        inputEditText = (CustomEditText) findViewById(R.id.input_comment);
        inputEditText.setHint(getString(R.string.hint_share_input_reply1));
        sendButton = (TextView) findViewById(R.id.send);
        if (inComment) {
            ((TextView) findViewById(R.id.title)).setText(getString(R.string.comment_bar_input3));
            if (shareReply != null) {
                inputEditText.setHint(getString(R.string.comment_bar_input4, shareReply.getRemark()));
            }
        }

        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(new ShareReplyTextWatcher(this));

        // 如果内存中有暂存
        if (!TextUtils.isEmpty(AppSettings.getString("SETTING_MEMORY_TEXT"))) {
            // Restores the draft and places the cursor after its last character.
            inputEditText.setText(AppSettings.getString("SETTING_MEMORY_TEXT"));
            inputEditText
                    .setSelection(AppSettings.getString("SETTING_MEMORY_TEXT").length());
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
                // The selected state marks the button as ready; deselecting it at once ignores
                // repeat taps until the listeners restore it.
                if (sendButton.isSelected()) {
                    sendButton.setSelected(false);
                    sendButton.setText(getString(R.string.sending));
                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                    // The text goes into the ReceiverInfo's zip code field before the length check
                    // runs.
                    shareReply.setZipCode(inputEditText.getText().toString());
                    // A text of 141 characters restores the button and shows the limit toast
                    // without sending; exactly 140 characters is sent.
                    if (inputEditText.getText().length() > 140) {
                        sendButton.setText(getString(R.string.send));
                        sendButton.setSelected(true);
                        ToastUtil.getInstance().showShort(R.string.share_reply_limit);
                        return;
                    }
                    DjService.getInstance().addShaibeiComment(userId, userToken, shareReply,
                            new ShareReplyResponseListener(this),
                            new ShareReplyErrorListener(this));
                }
                break;
        }
    }

    /**
     * Saves whatever is typed as the draft; an empty input overwrites any earlier draft with an
     * empty string.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭时暂存
        AppSettings.putString2("SETTING_MEMORY_TEXT", inputEditText.getText()
                .toString());
    }
}
