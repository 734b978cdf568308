/*
 * Shows one GeneralListFragment per tab in a single container, swapping them through child
 * fragment transactions instead of a pager. onCreateView creates getTabCount fragments, registers
 * this object as each fragment's listener, adds the first fragment and builds equal-width tabs
 * with dividers. It then checks tab 0, which fires the first onTabSelected. The item methods all
 * act on the fragment of the currently selected tab, tracked in selectedIndex.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TabListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        GeneralListFragment.GeneralListListener {

    private RadioGroup tabGroup;
    /**
     * Rebuilt on every onCreateView; tab i shows fragments.get(i).
     */
    private List<GeneralListFragment> fragments;
    private List<RadioButton> tabButtons;
    /**
     * Updated in onCheckedChanged before onTabSelected, so subclasses see the new index through
     * getSelectedFragment.
     */
    private int selectedIndex = 0;

    public abstract String[] getTabTitles();

    public abstract int getTabCount();

    public abstract void onTabSelected(int index);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflateLayout(R.layout.fragment_tab_list);
        tabGroup = (RadioGroup) fragmentView.findViewById(R.id.tabs);
        fragments = new ArrayList<GeneralListFragment>();
        // The number of fragments comes from getTabCount, not from the title count; a tab past
        // that count throws when checked.
        for (int i = 0; i < getTabCount(); i++) {
            GeneralListFragment frag = new GeneralListFragment();
            frag.setListener(this);
            fragments.add(frag);
        }
        // A count of zero makes get(0) throw here.
        getChildFragmentManager().beginTransaction().add(R.id.list, fragments.get(0)).commit();
        setupTabs();
        // The listener is set after the tabs exist and before check(0), so checking tab 0 replaces
        // the container with fragment 0 and calls onTabSelected(0).
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.check(0);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener, int i) {
        if (fragments != null && fragments.get(i) != null)
            fragments.get(i).setOnItemClickListener2(listener);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // replace removes whichever fragment was in the container; the commit is applied
        // asynchronously.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.list, fragments.get(checkedId)).commit();
        selectedIndex = checkedId;
        onTabSelected(selectedIndex);
    }

    public int getCheckedTabId() {
        return tabGroup.getCheckedRadioButtonId();
    }

    public void replaceItems(List<?> items) {
        // A null list throws NullPointerException from toArray, because there is no guard here,
        // unlike appendItems.
        fragments.get(selectedIndex).setItems(items.toArray());
    }

    /**
     * The selected fragment receives the items ahead of its current ones; null is not guarded.
     */
    public void prependItems(List<?> items) {
        // Passes the items to the fragment's addItemsFirst.
        fragments.get(selectedIndex).addItemsFirst(items.toArray());
    }

    public GeneralListFragment getSelectedFragment() {
        return fragments.get(selectedIndex);
    }

    public void refreshSelected(boolean success) {
        // showNoData runs only on success; false does nothing.
        if (success)
            fragments.get(selectedIndex).showNoData();
    }

    public void appendItems(List<?> items) {
        if (items != null) {
            // Passes the items to appendItems. A null list is ignored.
            fragments.get(selectedIndex).appendItems(items.toArray());
        }
    }

    /**
     * Behaves exactly like appendItems, skipping a null list.
     */
    public void appendMoreItems(List<?> items) {
        if (items != null)
            fragments.get(selectedIndex).appendItems(items.toArray());
    }

    public void setTabCount(int tabIndex, int count) {
        // Calls before setupTabs, or with an index past the last tab, are ignored.
        if (tabButtons != null && tabButtons.size() > tabIndex) {
            RadioButton tabView = tabButtons.get(tabIndex);
            String text = tabView.getText().toString();

            // The text is cut at the first '(' before the count is appended. "All(7)" with count 9
            // becomes "All(9)".
            int lastLeftParenIndex = text.indexOf('(');

            // if no count yet
            if (lastLeftParenIndex == -1) {
                tabView.setText(text + "(" + count + ")");
            } else {
                tabView.setText(text.substring(0, lastLeftParenIndex) + "(" + count + ")");
            }
        }
    }

    private void setupTabs() {

        // Fetched once and used as the context for each divider view.
        FragmentActivity activity = getActivity();

        String[] titles = getTabTitles();
        // titles is not checked for null, so a null result throws here.
        tabButtons = new ArrayList<RadioButton>(titles.length);
        final int lastIndex = titles.length - 1;
        for (int i = 0; i <= lastIndex; i++) {
            RadioButton tab = (RadioButton) inflateLayout(R.layout.fragment_tab_list_tab_item);
            tab.setText(titles[i]);
            tab.setId(i);
            tabButtons.add(tab);
            RadioGroup.LayoutParams params;

            // Every tab gets weight 1, so all tabs share the row width equally.
            params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

            tabGroup.addView(tab, params);

            // Dividers go only between tabs, so n tabs give 2n-1 children.
            if (i != lastIndex) {
                View divider = new View(activity);
                int width = loadDimensionSize(R.dimen.star_margin);
                int height = loadDimensionSize(R.dimen.filter_btn_divider_height);

                divider.setBackgroundColor(loadColor(R.color.divider));
                RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(width, height);
                dividerParams.gravity = Gravity.CENTER_VERTICAL;
                tabGroup.addView(divider, dividerParams);
            }
        }
    }

}
