package com.dorraro.dajia.view.hot;

import android.os.Bundle;
import android.view.View;

/**
 * Web fragment with a fixed page: subclasses set up the web view, bind their own views and say
 * which page to load.
 */
public abstract class BaseWebFragment extends WebViewFragment {

    /**
     * Lives on the fragment rather than the view, so loadPage runs at most once per fragment
     * instance.
     */
    private boolean pageLoaded;

    @Override
    protected void initViews() {
        // This is the only setup step here. Subclasses apply their web view settings in
        // setupWebView.
        setupWebView();
    }

    @Override
    protected void afterViewCreated(View view) {
        initViews(view);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept between tab switches, so the page is loaded once, after the web
        // view has its settings.
        if (!pageLoaded) {
            pageLoaded = true;
            loadPage();
        }
    }

    protected abstract void loadPage();

    protected abstract void setupWebView();

    protected abstract void initViews(View rootView);
}
