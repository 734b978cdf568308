/*
 * Hosts ShopCartFragment as a child in the container view and owns the header: an optional back
 * button and a settings switcher that moves the cart between normal and edit mode. Leaving edit
 * mode clears the total and reloads the cart, so server state replaces the local edit selections.
 */
package com.dorraro.dajia.view.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseFragment;

public class ShopCartParentFragment extends BaseFragment implements
        View.OnClickListener {

    private View rootView;

    private TextSwitcher settingsSwitcher;

    private ShopCartFragment cartFragment;

    private boolean showBack = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The back button is made visible only when this argument is true; otherwise it keeps
            // its visibility from the layout.
            showBack = getArguments().getBoolean("EXTRA_CART_SHOWBACK", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopcart_parent, container,
                false);
        bindViews();
        setupListeners();
        //init pull up loading fragment
        cartFragment = (ShopCartFragment) getChildFragmentManager().findFragmentById(R.id.continer);
        if (cartFragment == null) {
            cartFragment = new ShopCartFragment<>();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.continer, cartFragment).commit();
        }
        return rootView;
    }

    private void bindViews() {
        settingsSwitcher = (TextSwitcher) rootView.findViewById(R.id.settings);
    }

    private void setupListeners() {
        rootView.findViewById(R.id.back).setOnClickListener(this);
        if (showBack) {
            rootView.findViewById(R.id.back).setVisibility(View.VISIBLE);
        }
        settingsSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        settingsSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_1));
        settingsSwitcher.setFactory(new ShopCartSettingsFactory(this));
        settingsSwitcher.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.settings:
                // The mode is toggled first, and the returned value decides which follow-up runs.
                // Entering edit clears all selections locally; leaving edit clears the total and
                // fetches the cart again.
                ShopCartFragment.CartMode mode = cartFragment.toggleMode();
                if (mode == ShopCartFragment.CartMode.EDIT) {
                    settingsSwitcher.setText(getString(R.string.finish));
                    cartFragment.setAllSelected(false);
                } else {
                    settingsSwitcher.setText(getString(R.string.edit));
                    cartFragment.clearTotal();
                    cartFragment.loadData();
                }
                break;
        }
    }
}
