/*
 * Hosts the cart screen, whose content comes entirely from ShopCartParentFragment placed in
 * R.id.container.
 */
package com.dorraro.dajia.view.shop;

import android.os.Bundle;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * 购物车页：承载ShopCartParentFragment，由 com.dorraro.dajia.action.shop_cart 打开
 */
public class ShopCartActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ShopCartParentFragment()).commit();
        }
    }
}
