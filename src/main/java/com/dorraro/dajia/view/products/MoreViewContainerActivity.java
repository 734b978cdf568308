package com.dorraro.dajia.view.products;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.view.hot.HotFragment;

/**
 * Hosts one list fragment, chosen by EXTRA_MORE_TYPE.
 */
public class MoreViewContainerActivity extends BaseActionBarActivity {

    /**
     * value is 0
     */
    public final static int TYPE_PRODUCT_LIB = 0;
    /**
     * value is 1
     */
    public final static int TYPE_GONGLUE = 1;
    /**
     * value is 2
     */
    public final static int TYPE_HOT_ARTICLE = 2;

    public final static String EXTRA_MORE_TYPE = "DjIntent_MORE_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras bundle must exist. A missing type key reads as 0, which is TYPE_PRODUCT_LIB.
        int type = getIntent().getExtras().getInt(EXTRA_MORE_TYPE);
        BaseFragment fragment = null;
        switch (type) {
        case TYPE_PRODUCT_LIB:
            setTitle(getString(R.string.product_lib));
            fragment = new CategoryListFragment();
            break;

        case TYPE_GONGLUE:
            setTitle(getString(R.string.gonglue));
            fragment = new HotFragment("pingcexuangou");
            break;
        case TYPE_HOT_ARTICLE:
            setTitle(getString(R.string.hot_article));
            fragment = new HotFragment("remenwenzhang");
            break;

        default:
            break;
        }

        FragmentManager fm = getSupportFragmentManager();
        // The fragment goes straight into the window's content view, with no layout of this
        // screen's own. It replaces one the manager restored, whose constructor arguments are lost.
        fm.beginTransaction().replace(android.R.id.content, fragment).commit();
    }

}
