/*
 * Settings screen that routes each tapped row to its action: account management or login, clearing
 * and re-measuring the Volley cache, an update check through the Umeng update agent, and the
 * feedback, terms and about screens. The cache size shown is recomputed from the files directly
 * inside the volley folder of the app cache directory, both at start and after a clear. The
 * accounts screen is opened for a result, and an OK result from it closes this screen with OK as
 * well.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.AlertPopup;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Request code for the accounts screen, checked in onActivityResult.
     */
    public static final int REQUEST_CODE = 0;

    private View loadingPopupView;
    PopupWindow loadingPopup;
    ImageView loadingImage;
    TextView loadingText;
    private TextView checkUpdateText;

    AlertPopup tipHelper;
    TextView cacheSizeText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        tipHelper = new AlertPopup(activityContext);
        findViewById(R.id.accounts).setOnClickListener(this);
        
        findViewById(R.id.clear_cache).setOnClickListener(this);
        checkUpdateText = (TextView) findViewById(R.id.check_update);
        checkUpdateText.setOnClickListener(this);
        findViewById(R.id.help_feedback).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.num_cache);
        refreshCacheSize();
        loadingPopupView = inflateLayout(R.layout.popup_textview);
        loadingImage = (ImageView) loadingPopupView.findViewById(R.id.loading_image);
        loadingText = (TextView) loadingPopupView.findViewById(R.id.loading_text);    
        // Not focusable, so it shows without taking focus; the same window is reused for each
        // cache clear.
        loadingPopup = new PopupWindow(loadingPopupView,
        		loadDimensionSize(R.dimen.popup_window_width),loadDimensionSize(R.dimen.popup_window_height), false);
    	findViewById(R.id.user_protocol).setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.btn_ok:
            	tipHelper.dismiss();
            	break;
            case R.id.accounts:
            	// With any bound phone or social account, the accounts screen opens for a result;
            	// otherwise the login screen opens instead.
            	if(hasBoundAccount())
                {
            		Intent  intent = new Intent("com.dorraro.dajia.action.accounts");
                    startActivityForResult(intent,REQUEST_CODE);
                }
            	else
            	{
            		Intent intent = new Intent("com.dorraro.dajia.action.login");
            		startActivity(intent);
            	}
               break;
            case R.id.clear_cache:
            	// Files are deleted at once. The spinning popup then stays up for 1500 ms, and the
            	// size label is refreshed at 1000 ms while the popup is still shown.
            	clearCacheFiles();
            	Animation mAnimation_clear = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
                loadingImage.setImageResource(R.drawable.icon_loading_circle_big);
                loadingText.setText(getString(R.string.clearing));
                mAnimation_clear.setDuration(1000);
                loadingImage.startAnimation(mAnimation_clear);
            	try {
                	// The popup is anchored to a newly inflated copy of this layout; any exception
                	// from showing it is ignored, so the clear and the delayed steps still go
                	// ahead.
                	View parent = inflateLayout(R.layout.activity_setting);
            		loadingPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
				} catch (Exception e) {
				}
            	new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						refreshCacheSize();
					}
				}, 1000);
            	new Handler().postDelayed(new Runnable() {		
					@Override
					public void run() {
						loadingPopup.dismiss();
					}
				}, 1500);
            	break;
            case R.id.help_feedback:
            	Intent it = new Intent("com.dorraro.dajia.action.feedback");
                startActivity(it);		 
            	break;
            case R.id.check_update:
                LoadingPopup.getInstance().showAtView(checkUpdateText, R.string.checkupdating);
            	com.umeng.update.UmengUpdateAgent.forceUpdate(activityContext);
            	// The listener is set after forceUpdate is called and gets this activity.
            	com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
                break;
            case R.id.user_protocol:
                Intent intent = new Intent("com.dorraro.dajia.action.web");
				String url = "http://m.vendor.example/terms";
				intent.putExtra("EXTRA_WEBURL", url);
				startActivity(intent);
                break;
            case R.id.about:
            	Intent intent2 = new Intent("com.dorraro.dajia.action.about");
                startActivity(intent2);	
                break;
        }
    }


	/**
	 * Sums the lengths of the direct children of the volley cache folder and shows the total in
	 * megabytes with one decimal; for example, 1,572,864 bytes becomes 1.5M. If the folder is
	 * missing, listFiles gives null and the label keeps its old text.
	 */
	private void refreshCacheSize() {
		File cacheFile = new File(getCacheDir(), "volley");
		long allSize = 0;
		DecimalFormat df = new DecimalFormat("0.0");
		File[]  files = cacheFile.listFiles();
		if(files!=null){
			for (int i = 0; i < files.length; i++) {
				allSize += files[i].length();
			}
			float allM = allSize/(1024f*1024f);
		cacheSizeText.setText(df.format(allM)+"M");
		}
	}
	/**
	 * Deletes only direct children; File.delete does not remove a subfolder that still holds
	 * files.
	 */
	private void clearCacheFiles() {
		File cacheFile = new File(getCacheDir(), "volley");
		File[]  files = cacheFile.listFiles();
		if(files!=null){
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}
	@Override	
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE)
        {
        	setResult(RESULT_OK);
        	finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * An account counts as bound when a phone, QQ id or WeChat id is stored, or a Weibo id that is
	 * neither empty nor "0".
	 */
	private boolean hasBoundAccount() {
		String mobile = AppSettings.getString("SETTING_USER_PHONE");
		String qq = AppSettings.getString("SETTING_USER_QQ_ID");
		String wx = AppSettings.getString("SETTING_USER_WECHAT_ID");
		String wb = AppSettings.getString("SETTING_USER_WEIBO_ID");
		if (!TextUtils.isEmpty(mobile)
				|| !TextUtils.isEmpty(qq)
				|| !TextUtils.isEmpty(wx)
				|| (!TextUtils.isEmpty(wb) && !"0".equals(wb))) 
		{
			return true;
		} 
		return false;
	}
    
    @Override
    public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("设置页");
        super.onResume();
    }

    @Override
    public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("设置页");
        super.onPause();
    }
}
