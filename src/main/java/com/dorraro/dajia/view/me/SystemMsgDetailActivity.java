/*
 * Shows a system message whose title and text come from intent extras, and marks its log id read
 * on the server each time the screen is opened or reached again through onNewIntent. Opening it
 * from a notification also sends an analytics event. Back either finishes and opens the splash
 * screen or behaves as usual, depending on ActivityTracker.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import org.json.JSONObject;

public class SystemMsgDetailActivity extends BaseActionBarActivity {
	

	private int pushType;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_msg_detail);
		reportNotificationClick(getIntent());
	    contentText = (TextView) findViewById(R.id.content);
	    String title = getIntent().getStringExtra("EXTRA_MSG_TITLE");
	    String content = getIntent().getStringExtra("EXTRA_MSG_CONTENT");
	    String logId = getIntent().getStringExtra("EXTRA_MSG_LOG_ID");
	    fetchMessageDetail(logId);
	    pushType = getIntent().getIntExtra("EXTRA_PUSH_TYPE", 0);
	    setTitle(title);
	    contentText.setText(content);
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    reportNotificationClick(intent);
	    String title = intent.getStringExtra("EXTRA_MSG_TITLE");
	    String content = intent.getStringExtra("EXTRA_MSG_CONTENT");
	    String logId = intent.getStringExtra("EXTRA_MSG_LOG_ID");
        fetchMessageDetail(logId);
	    pushType = intent.getIntExtra("EXTRA_PUSH_TYPE", 0);
	    setTitle(title);
	    contentText.setText(content);
	}

	/**
	 * The reply and any error are ignored, so nothing on screen changes either way.
	 */
	private void fetchMessageDetail(String logId) {
	    String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().markMessagesAsRead(userId,  userToken, 0, logId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    private void reportNotificationClick(Intent intent) {
	    // Only intents with EXTRA_NOTI set to true count as notification clicks.
	    if (intent != null && intent.getBooleanExtra("EXTRA_NOTI", false)) 
	    {
			com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_SYSMSG_CLICK");
		}
	}

    @Override
    public void onBackPressed() {
    	// When ActivityTracker reports this activity as the top one, back finishes it and opens
    	// the splash screen; otherwise back behaves as usual.
    	if (ActivityTracker.isTopActivity(this)) 
    	{
			finish();
	    	Intent	intent = new Intent("com.dorraro.dajia.action.splash");
            startActivity(intent);
		} 
    	else 
    	{
			super.onBackPressed();
		}
    	
    }
}
