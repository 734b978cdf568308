/*
 * Shows the user's profile from UserSession: avatar, name, level icon, sex, bio state, member
 * status and, for VIP users only, an extra block. Each row starts another screen for a result:
 * request 0 for the avatar, 18 for sex, 19 for the bio and 23 for the name. The web rows start
 * screens without a result. onActivityResult applies each returned value to the views and, for
 * avatar and sex, sends it to DjService.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.view.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;

public class MeInfoAvtivity extends BaseActionBarActivity implements View.OnClickListener {
    CircleImageView avatarView;
    private TextView nameText;
    private ImageView levelIcon;
    TextView sexText;
    private TextView abstractText;
    private String userName;
    private TextView memberStatusText;
    PopupWindow popupWindow;
    private ImageView loadingImage;
    private TextView loadingText;
    private View popupView;
    private TextView vipDescText;
    private View officialContainer;
    private View officialDivider;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        setTitle(getString(R.string.me_info));
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        View avatarLayout = findViewById(R.id.change_avatar);
        avatarLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.user_name);
        View memberLayout = findViewById(R.id.member_layout);
        memberLayout.setOnClickListener(this);
        View levelLayout = findViewById(R.id.lv_layout);
        levelLayout.setOnClickListener(this);
        View nameLayout = findViewById(R.id.edit_username);
        nameLayout.setOnClickListener(this);
        levelIcon = (ImageView) findViewById(R.id.image_lv);
        View sexLayout = findViewById(R.id.sex_layout);
        sexLayout.setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.sex);
        View abstractLayout = findViewById(R.id.user_abstract_layout);
        abstractLayout.setOnClickListener(this);
        memberStatusText = (TextView) findViewById(R.id.member_static);
        abstractText = (TextView) findViewById(R.id.user_abstract);
        officialContainer = findViewById(R.id.official_container);
        officialDivider = (View) findViewById(R.id.official_divider);
        vipDescText = (TextView) findViewById(R.id.vip_desc);
        // The official block and its divider are shown only for VIP sessions and are removed from
        // layout otherwise.
        if (UserSession.getInstance().isVip()) {
            officialContainer.setVisibility(View.VISIBLE);
            officialDivider.setVisibility(View.VISIBLE);
            vipDescText.setText(UserSession.getInstance().getBirthday());
        } else {
            officialContainer.setVisibility(View.GONE);
            officialDivider.setVisibility(View.GONE);
        }
        final String avatarUrl = UserSession.getInstance().getAvatar();
        userName = UserSession.getInstance().getNickname();
        final String currentLevel = UserSession.getInstance().getLevel();
        final String sex = UserSession.getInstance().getSex();
        final String bio = UserSession.getInstance().getBio();
        avatarView.setImageUrl(avatarUrl);
        nameText.setText(userName);
        setLevelIconByName(levelIcon, currentLevel);
        // An empty sex or bio leaves the layout's default text in place.
        if (!TextUtils.isEmpty(sex)) {
            sexText.setText(sex);
        }
        if (!TextUtils.isEmpty(bio))
            abstractText.setText(getString(R.string.have_profile));
        // Member status is shown by both text and colour: red with the "yes" string, or the
        // description colour with "no".
        if (UserSession.getInstance().isMember()) {
            memberStatusText.setTextColor(loadColor(R.color.circle_red));
            memberStatusText.setText(R.string.activity_state_yes);
        } else {
            memberStatusText.setTextColor(loadColor(R.color.des_text));
            memberStatusText.setText(R.string.activity_state_no);
        }
    }

    /**
     * Builds the drawable name "icon_lv" plus the level string and looks it up by reflection. A
     * missing field, for example "icon_lvnull" for a null level, is swallowed and leaves the icon
     * as it was.
     */
    private void setLevelIconByName(ImageView iconView, final String levelName) {
        try {
            Class<R.drawable> iconClass = R.drawable.class;
            Field iconViewField = iconClass.getField("icon_lv" + levelName);
            iconView.setImageResource(iconViewField.getInt(null));
        }
        catch (Exception e) {
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is reached only on that
        // path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 && data != null) {
                // The avatar view refresh is delayed 500 ms, while the progress popup and upload
                // start right away.
                new Handler().postDelayed(new AvatarImageUpdater(this), 500);
                popupView = inflateLayout(R.layout.popup_textview);
                loadingImage = (ImageView) popupView.findViewById(R.id.loading_image);
                loadingText = (TextView) popupView.findViewById(R.id.loading_text);
                popupWindow = new PopupWindow(popupView, loadDimensionSize(R.dimen.popup_window_width),
                        loadDimensionSize(R.dimen.popup_window_height), true);
                Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
                loadingImage.setImageResource(R.drawable.icon_loading_circle_big);
                loadingText.setText(getString(R.string.avatar_uploading));
                rotateAnimation.setDuration(1000);
                loadingImage.startAnimation(rotateAnimation);
                try {
                    // The popup is anchored to a freshly inflated layout, and any exception is
                    // swallowed so the upload below still starts.
                    popupWindow.showAtLocation(inflateLayout(R.layout.me_fragment), Gravity.CENTER, 0, 0);
                }
                catch (Exception e) {
                }
                // Uploads the file named "cropped" in the external cache directory, with the id
                // and token read from AppSettings.
                File croppedFile = new File(getExternalCacheDir(), "cropped");
                String user_id = AppSettings.getString("SETTING_USER_ID");
                String token = AppSettings.getString("SETTING_USER_TOKEN");
                DjService.getInstance().editUserInfo(user_id, token, null, croppedFile, new AvatarUploadListener(this),
                        new UploadErrorListener(this));
            }
            if (requestCode == 18) {
                // "1" maps to "男" and "2" to "女". Any other value leaves the label unchanged but
                // is still sent to the server with an empty fourth argument.
                final String data_sex = data.getStringExtra("EXTRA_USER_SEX");
                if ("1".equals(data_sex)) {
                    sexText.setText("男");
                }
                if ("2".equals(data_sex)) {
                    sexText.setText("女");
                }
                String user_id = UserSession.getInstance().getUserId();
                String token = UserSession.getInstance().getToken();
                DjService.getInstance().updateUserProfile(user_id, token, data_sex, "",
                        new SexUpdateListener(this, data_sex), new NetworkErrorListener());
            }
            if (requestCode == 19) {
                // Rereads the bio from UserSession instead of the result intent.
                if (!TextUtils.isEmpty(UserSession.getInstance().getBio()))
                    abstractText.setText(getString(R.string.have_profile));
                else
                    abstractText.setText(getString(R.string.no_have_profile));
            }
            if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
                final String account_name = data.getStringExtra("EXTRA_USER_NAME");
                // A missing extra keeps the current name.
                if (account_name != null) {
                    userName = account_name;
                    nameText.setText(userName);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onClick(View v) {
        // The user counts as signed in when SETTING_USER_ID is non-empty.
        final boolean isSigu = !TextUtils.isEmpty(AppSettings.getString("SETTING_USER_ID")) ? true : false;
        switch (v.getId()) {
            case R.id.edit_username:
                Intent nameIntent = new Intent("com.dorraro.dajia.action.edit_user_name");
                nameIntent.putExtra("EXTRA_USER_NAME", userName);
                startActivityForResult(nameIntent, 23);
                break;
            case R.id.change_avatar:
                if (isSigu) {
                    // The avatar editor opens only when signed in and connected; a signed-out user
                    // is sent to the login screen instead.
                    final boolean isWiFi = isNetworkConnected() ? true : false;
                    if (!isWiFi) {
                        ToastUtil.getInstance().showShort(R.string.network_error);
                        return;
                    }
                    startActivityForResult(new Intent("com.dorraro.dajia.action.edit_avatar"), 0);
                    ((Activity) v.getContext()).overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                }
                break;
            case R.id.member_layout:
                Intent intent = new Intent("com.dorraro.dajia.action.web");
                intent.putExtra("EXTRA_WEBURL",
                        "http://h5.host.example/dj/hybrid/common/index.html#hybrid/app/my_point/page/member.js");
                startActivity(intent);
                break;
            case R.id.lv_layout:
                Intent intent1 = new Intent("com.dorraro.dajia.action.web");
                intent1.putExtra("EXTRA_WEBURL",
                        "http://h5.host.example/dj/hybrid/common/index.html#hybrid/app/my_point/page/index_page.js");
                startActivity(intent1);
                break;
            case R.id.sex_layout:
                startActivityForResult(new Intent("com.dorraro.dajia.action.me_sex"), 18);
                break;
            case R.id.user_abstract_layout:
                startActivityForResult(new Intent("com.dorraro.dajia.action.me_abstract"), 19);
                break;
        }
        return;
    }

    /**
     * Indexes 1 and 0 are ConnectivityManager's Wi-Fi and mobile types. A missing NetworkInfo
     * counts as DISCONNECTED, and the method returns true when either type is CONNECTED. For
     * example, Wi-Fi DISCONNECTED with mobile CONNECTED gives true.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State wifi = conn.getNetworkInfo(1) == null
                ? android.net.NetworkInfo.State.DISCONNECTED : conn.getNetworkInfo(1).getState();
        android.net.NetworkInfo.State mobile;
        if (conn.getNetworkInfo(0) == null)
            mobile = android.net.NetworkInfo.State.DISCONNECTED;
        else
            mobile = conn.getNetworkInfo(0).getState();
        boolean flag;
        if (wifi == null || mobile == null || android.net.NetworkInfo.State.CONNECTED == wifi
                || android.net.NetworkInfo.State.CONNECTED == mobile)
            flag = true;
        else
            flag = false;
        return flag;
    }
}
