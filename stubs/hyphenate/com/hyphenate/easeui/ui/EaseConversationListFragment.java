package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

import com.hyphenate.chat.EMConversation;

/**
 * Stand-in for EaseUI's EaseConversationListFragment (not served here): the list of
 * conversations, as a plain support Fragment that keeps the click listener the app hands it.
 */
public class EaseConversationListFragment extends Fragment {
    private EaseConversationListItemClickListener listItemClickListener;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /**
     * Shows no list, so there is nothing to redraw.
     */
    public void refresh() {
    }
}
