package com.hyphenate.easeui.ui;

import android.support.v4.app.Fragment;

/**
 * Stand-in for EaseUI's EaseChatFragment (not served here): the chat with one peer, as a plain
 * support Fragment; with no chat server there is nothing to show.
 */
public class EaseChatFragment extends Fragment {
}
