/*
 * Action listener for the confirm popup that PublishShareClickListener shows when the share is
 * already recommended. Confirming opens the publish/edit screen prefilled from
 * fragment.shareDetail and closes the share popup; cancelling only hides the confirm popup. The
 * fragment is reached through three parent hops: PublishShareClickListener, then
 * ShareButtonClickListener, then ShareDetailLoadListener.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;

import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

class PublishDialogCallback implements LeaveConfirmPopup.PopupActionListener {
    final PublishShareClickListener parent;

    PublishDialogCallback(PublishShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // The confirm popup is hidden first on both the confirm and the cancel path.
        parent.parent.parent.fragment.loadingHelper.hide();
        Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
        // Both image extras read index 0, so the share needs at least one image; the extras match
        // those PublishShareClickListener sends on its direct path.
        intent.putExtra("EXTRA_SHARE_CROP_PIC_URL", ((SpecItem) parent.parent.parent.fragment.shareDetail.getImages().get(0)).getLabel());
        intent.putExtra("EXTRA_SHARE_IMAGE_ID", ((SpecItem) parent.parent.parent.fragment.shareDetail.getImages().get(0)).getSpecValue());
        intent.putExtra("EXTRA_SHARE_EDIT_CONTENT", parent.parent.parent.fragment.shareDetail.getContent());
        intent.putExtra("EXTRA_SHARE_ID", parent.parent.parent.fragment.shareId);
        intent.putExtra("EXTRA_SHARE_HUODONG_ID", parent.parent.parent.fragment.shareDetail.getActivityId());
        intent.putExtra("EXTRA_SHARE_HUODONG_TAG", parent.parent.parent.fragment.shareDetail.getActivityTag());
        intent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", parent.parent.parent.fragment.buildLabels());
        intent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", parent.parent.parent.fragment.products);
        intent.putStringArrayListExtra("EXTRA_USER_TAGS", parent.parent.parent.fragment.labelNames);
        parent.parent.parent.fragment.startActivity(intent);
        // The share popup is dismissed only after the publish screen has been started.
        SocialShareManager.init((Context) parent.parent.parent.fragment.getActivity()).dismissPopup();
    }

    @Override
    public void onCancel() {
        parent.parent.parent.fragment.loadingHelper.hide();
    }
}
