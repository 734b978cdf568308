/*
 * Shows an overlay with three choices for a shared picture: dismiss it, edit its tags, or replace
 * the picture. Editing tags starts the mark-picture action with request code 22 and forwards the
 * picture URL, name and tag list from the launching intent. When that screen returns RESULT_OK,
 * the new tag list goes back to this screen's caller with EXTRA_CHANGE_TAG set, and the overlay
 * closes. Replacing the picture sends the publish-finish broadcast locally, opens the picture
 * chooser with the share's extras, and finishes without setting a result.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 *编辑晒图
 **/
public class EditSharePicActivity extends BaseActionBarActivity implements View.OnClickListener{

    /**
     * Read once from the launching intent in onCreate. If the caller omitted the extra it is null,
     * and it is forwarded as null.
     */
    private String shareCropPicUrl;
    private String shareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_share_pic);

        // Tapping the container background acts like cancel, so a tap outside the panel dismisses
        // it.
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.edit_tag).setOnClickListener(this);
        findViewById(R.id.change_pic).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        shareCropPicUrl = getIntent().getStringExtra("EXTRA_SHARE_CROP_PIC_URL");
        shareId = getIntent().getStringExtra("EXTRA_SHARE_ID");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container:
            case R.id.cancel:
                finish();
                // Passing 0 for both animations makes the overlay vanish without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.edit_tag:
                //到标记页面
                Intent intent = new Intent("com.dorraro.dajia.action.mark_picture");
                intent.putExtra("EXTRA_SHARE_CROP_PIC_URL", shareCropPicUrl);
                intent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", getIntent().getStringExtra("EXTRA_SHARE_CROP_PIC_NAME"));
                // Marks the request as a tag change; the same flag is echoed back to the caller in
                // onActivityResult.
                intent.putExtra("EXTRA_CHANGE_TAG", true);
                intent.putExtra("EXTRA_TAG_INFO_LIST",
                        getIntent().getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST"));
                // Request code 22 is the one matched in onActivityResult, and the overlay stays
                // open until that result arrives.
                startActivityForResult(intent, 22);
                break;
            case R.id.change_pic:
                //更换图片，发送晒图发布结束的广播，到选图页面
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.dorraro.dajia.action.broadcast_share_publish_finish"));
                Intent intent2 = new Intent("com.dorraro.dajia.action.choose_share_pic");
                intent2.putExtra("EXTRA_SHARE_ID", shareId);
                intent2.putExtra("EXTRA_SHARE_EDIT_CONTENT", getIntent().getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
                // Defaults to false when the caller did not set the flag; the activity id below
                // defaults to 0 in the same way.
                intent2.putExtra("EXTRA_CHANGE_PIC", getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false));
                //活动添加
                intent2.putExtra("EXTRA_SHARE_HUODONG_ID", getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
                intent2.putExtra("EXTRA_SHARE_HUODONG_TAG", getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG"));
                startActivity(intent2);
                // Finishing right after starting the chooser takes the overlay off the back stack.
                // Because no result is set, the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the mark screen, leaves the
        // overlay open and gives the caller no result.
        if(resultCode == RESULT_OK){
            if(requestCode == 22){
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CHANGE_TAG", true);
                intent.putExtra("EXTRA_TAG_INFO_LIST",
                        data.getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
