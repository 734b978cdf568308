/*
 * Home tab with two switchable panes, an EvaluateFragment and a GeneralListFragment whose deal
 * list is fed by ZhidemaiListCallbacks. onCreateView builds everything once, adds a clickable
 * header above the list and starts on the first tab. onClick then routes tab taps to selectTab,
 * the search button to the category popup and the header to a web page. The popup is closed
 * whenever the list tab is chosen or this fragment is hidden.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.GeneralListFragment;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private FragmentManager fragmentManager;

    private EvaluateFragment evaluateFragment;
    private EvaluateCategoryPanel categoryPanel;

    GeneralListFragment listFragment;
    private View headerView;
    TextView updateTimeText;

    private View tab1;
    private View tab2;
    private View searchView;
    private View headerBar;

    /**
     * Starts as tab2 so that the selectTab(R.id.tab1) call in onCreateView passes the tabId !=
     * currentTab test and actually applies the tab1 styles.
     */
    private int currentTab = R.id.tab2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is reused, so the panes, listeners and tab choice are not built twice.
        if (rootView != null) {
            // returning to this fragment
        } else {
            categoryPanel = new EvaluateCategoryPanel(getActivity(), true);
            rootView = inflateLayout(R.layout.home_page_fragment);

            searchView = rootView.findViewById(R.id.search);

            fragmentManager = getFragmentManager();
            evaluateFragment = (EvaluateFragment)fragmentManager.findFragmentById(R.id.evaluate_frament);
            listFragment = (GeneralListFragment)fragmentManager.findFragmentById(R.id.decorate_exp_fragment);
            // The list pane starts hidden, matching the first tab chosen below.
            fragmentManager.beginTransaction().show(evaluateFragment).hide(listFragment).commit();
            headerView = inflateLayout(R.layout.header_youhui_list);
            updateTimeText = (TextView)headerView.findViewById(R.id.update_time);
            headerView.findViewById(R.id.container).setOnClickListener(this);
            listFragment.getListView().addHeaderView(headerView);

            loadList();

            searchView.setOnClickListener(this);
            tab1 = rootView.findViewById(R.id.tab1);
            tab2 = rootView.findViewById(R.id.tab2);
            tab1.setOnClickListener(this);
            tab2.setOnClickListener(this);
            selectTab(R.id.tab1);

            headerBar = rootView.findViewById(R.id.header_bar);
        }
        return rootView;
    }

    private void loadList() {
        // The callbacks object receives listFragment's refresh and loadMore requests and fills the
        // list from the responses.
        listFragment.setListener(new ZhidemaiListCallbacks(this));
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("首页TAB");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("首页TAB");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab1:
        case R.id.tab2:
            selectTab(v.getId());
            break;
        case R.id.search:
            // The search button toggles the popup below the header bar, offset one pixel down.
            PopupWindow popupWindow = categoryPanel.getPopupWindow(true);
            if (popupWindow.isShowing())
                popupWindow.dismiss();
            else
                popupWindow.showAsDropDown(headerBar, 0, 1);
            break;
        case R.id.container:
            // Opens the deal page through an implicit intent with the web action, passing the page
            // address and the title string as extras.
            Intent intent = new Intent("com.dorraro.dajia.action.web");
            intent.putExtra("EXTRA_WEBURL", "http://m.decor.example/deal");
            intent.putExtra("EXTRA_MSG_TITLE", searchView.getContext().getString(R.string.youhui_title));
            startActivity(intent);
            break;
        }
    }

    private void selectTab(int tabId) {
        // Repeated taps on the current tab are ignored. Choosing tab2 also hides the search button
        // and closes the popup, since search is not shown on that pane.
        if (tabId != currentTab) {
            if (tabId == R.id.tab1) {
                tab1.setSelected(true);
                tab2.setSelected(false);
                searchView.setVisibility(View.VISIBLE);
                fragmentManager.beginTransaction().show(evaluateFragment).hide(listFragment).commit();
            } else {
                tab1.setSelected(false);
                tab2.setSelected(true);
                searchView.setVisibility(View.GONE);
                fragmentManager.beginTransaction().show(listFragment).hide(evaluateFragment).commit();
                dismissPopup();
            }
            currentTab = tabId;
        }
    }

    public void dismissPopup() {
        // Closes the category popup only if one exists and is showing.
        PopupWindow popupWindow = categoryPanel.getPopupWindow(true);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the whole fragment also closes the popup, so it does not stay on screen over
        // another tab.
        if (hidden)
            dismissPopup();
    }
}
