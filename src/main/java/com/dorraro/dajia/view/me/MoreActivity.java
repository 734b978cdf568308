/*
 * Shows a menu of extra sections and routes each tap to an implicit-action intent. The product
 * library, buying guide and hot article entries open one shared container screen, told apart by
 * the integer type extras 0, 1 and 2. The experience entry opens the article list preset to one
 * category. Favorites is the only entry gated on login: with no stored user id, the login screen
 * opens instead.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class MoreActivity extends BaseActionBarActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTitle("更多");

        // Every clickable row must be registered here; a row missing from this list never reaches
        // onClick.
        findViewById(R.id.lookup_biz).setOnClickListener(this);
        findViewById(R.id.decorate_exp).setOnClickListener(this);
        findViewById(R.id.decorate_flow).setOnClickListener(this);
        findViewById(R.id.my_ratings).setOnClickListener(this);
        findViewById(R.id.my_forum).setOnClickListener(this);
        findViewById(R.id.product_lib).setOnClickListener(this);
        findViewById(R.id.buy_gonglue).setOnClickListener(this);
        findViewById(R.id.hot_article).setOnClickListener(this);
        findViewById(R.id.my_fav).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids that match no case start nothing.
        switch (v.getId()) {
            case R.id.lookup_biz:
                startActivity(new Intent("com.dorraro.dajia.action.lookup_biz"));
                break;
            case R.id.product_lib:
                // Same action as buy_gonglue and hot_article; only the DjIntent_MORE_TYPE value
                // differs.
                Intent i = new Intent("com.dorraro.dajia.action.more_view_container");
                i.putExtra("DjIntent_MORE_TYPE", 0);
                startActivity(i);
                break;
            case R.id.decorate_exp:
                // 装修经验库-经验心得
                Intent i2 = new Intent("com.dorraro.dajia.action.article_list");
                i2.putExtra("EXTRA_ARTICLE_CATEGORY", "jingyanxinde");
                i2.putExtra("EXTRA_ARTICLE_TITLE", "装修经验");
                i2.putExtra("EXTRA_DISABLE_SEARCH_ICON", true);
                startActivity(i2);
                break;
            case R.id.decorate_flow:
                // 装修经验库-装修流程
                startActivity(new Intent("com.dorraro.dajia.action.decorate_flow"));
                break;
            case R.id.buy_gonglue:
                Intent i3 = new Intent("com.dorraro.dajia.action.more_view_container");
                i3.putExtra("DjIntent_MORE_TYPE", 1);
                startActivity(i3);
                break;
            case R.id.hot_article:
                Intent i4 = new Intent("com.dorraro.dajia.action.more_view_container");
                i4.putExtra("DjIntent_MORE_TYPE", 2);
                startActivity(i4);
                break;
            case R.id.my_fav:
                String userId = AppSettings.getString("SETTING_USER_ID");
                // TextUtils.isEmpty treats both null and "" as logged out, so a missing setting
                // also sends the user to login.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    startActivity(new Intent("com.dorraro.dajia.action.favorites"));
                }
                break;
            case R.id.my_ratings:
                startActivity(new Intent("com.dorraro.dajia.action.my_ratings"));
                break;
            case R.id.my_forum:
                startActivity(new Intent("com.dorraro.dajia.action.my_forum"));
                break;
        }
    }
}
