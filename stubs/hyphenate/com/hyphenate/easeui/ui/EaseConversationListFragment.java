package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's EaseConversationListFragment (not served here): the list of the
 * conversations that the chat client holds, one row a peer, as a plain support Fragment with a
 * ListView; a click on a row hands its conversation to the listener the app set.
 */
public class EaseConversationListFragment extends Fragment {
    private EaseConversationListItemClickListener listItemClickListener;
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ArrayAdapter<String> adapter;

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        refresh();
        return list;
    }

    /**
     * Reloads the rows from the chat client's conversations.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        adapter.clear();
        for (EMConversation conversation : conversations) {
            // Rows show only the peer's user name. EaseUI's rows also show the avatar, the last
            // message and the unread count.
            adapter.add(conversation.getUserName());
        }
    }
}
