/*
 * Long-click handler for a comment row: it copies the text now shown in the owner's commentText to
 * the system clipboard and shows a short copy-success toast.
 */
package com.dorraro.dajia.view.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnLongClickListener;

import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class CommentCopyListener implements OnLongClickListener {
    final ShareCommentView2 owner;
    final Context context;

    CommentCopyListener(ShareCommentView2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the displayed text, so it matches whatever the last bindComment call set.
        cmb.setText(owner.commentText.getText());
        ToastUtil.getInstance().showShort(R.string.copysuccess);
        // Returning true consumes the long click, so no ordinary click follows it on release.
        return true;
    }
}
