/*
 * Handles the publish/edit action in the share popup for the user's own share. When the recommend
 * type is global, group or label, the user must first confirm in a popup whose
 * PublishDialogCallback does the launch; otherwise the publish screen starts at once with the
 * share's first image, text, activity id and tag, labels, unbound products and user tags, and the
 * share popup is dismissed.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

class PublishShareClickListener implements View.OnClickListener {
    final ShareButtonClickListener parent;

    PublishShareClickListener(ShareButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.parent.fragment.shareDetail.getRecommendType() == ProductInfo.RecommendType.GLOBLE_RECOMMEND || parent.parent.fragment.shareDetail.getRecommendType() == ProductInfo.RecommendType.GROUP_RECOMMEND || parent.parent.fragment.shareDetail.getRecommendType() == ProductInfo.RecommendType.LABEL_RECOMMEND) {
            //当前分享在自身已经推荐,过滤操作
            parent.parent.fragment.loadingHelper = new LeaveConfirmPopup(parent.parent.fragment.getActivity());
            // The popup is stored in fragment.loadingHelper, which is where PublishDialogCallback
            // reaches it to hide it on confirm or cancel.
            parent.parent.fragment.loadingHelper.setActionListener(new PublishDialogCallback(this));
            parent.parent.fragment.loadingHelper.showWithTitle(R.layout.share_detail_header, parent.parent.fragment.getActivity().getString(R.string.edit_recommend_hint));
        } else {
            // Same extras in the same order as PublishDialogCallback.onConfirm; both read image
            // index 0, so a change to one has to be mirrored in the other.
            Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
            intent.putExtra("EXTRA_SHARE_CROP_PIC_URL", ((SpecItem) parent.parent.fragment.shareDetail.getImages().get(0)).getLabel());
            intent.putExtra("EXTRA_SHARE_IMAGE_ID", ((SpecItem) parent.parent.fragment.shareDetail.getImages().get(0)).getSpecValue());
            intent.putExtra("EXTRA_SHARE_EDIT_CONTENT", parent.parent.fragment.shareDetail.getContent());
            intent.putExtra("EXTRA_SHARE_ID", parent.parent.fragment.shareId);
            intent.putExtra("EXTRA_SHARE_HUODONG_ID", parent.parent.fragment.shareDetail.getActivityId());
            intent.putExtra("EXTRA_SHARE_HUODONG_TAG", parent.parent.fragment.shareDetail.getActivityTag());
            intent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", parent.parent.fragment.buildLabels());
            intent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", parent.parent.fragment.products);
            intent.putStringArrayListExtra("EXTRA_USER_TAGS", parent.parent.fragment.labelNames);
            parent.parent.fragment.startActivity(intent);
            SocialShareManager.init((Context) parent.parent.fragment.getActivity()).dismissPopup();
        }
    }
}
