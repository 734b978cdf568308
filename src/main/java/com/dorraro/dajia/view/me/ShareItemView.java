/*
 * Builds and runs one share row in MyShareActivity: an image, linked text and two counters from a
 * ProductInfo, plus a delete control. Tapping the row opens the share detail, and tapping the
 * delete icon opens a confirm popup. Confirming sends a delete request whose reply this same
 * object handles; on success the item leaves the adapter and the activity is told whether the list
 * is now empty. pendingView, the delete icon, is shared by the click handlers, the popup and its
 * hide, and is hidden whenever the popup closes.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class ShareItemView implements View.OnClickListener, View.OnLongClickListener, Response.ErrorListener,
        Response.Listener<JSONObject>, LeaveConfirmPopup.PopupActionListener {
    private MyShareActivity activity;
    private ItemAdapter adapter;
    private final DjNetworkImageView image;
    private final TextView abstractView;
    private final TextView upNumView;
    final TextView commentNumView;
    private ShareDeleteDialog deleteDialog;
    private final ImageView deleteView;
    private View itemView;
    private ProductInfo item;
    private final boolean longClickEnabled;
    private final RelativeLayout leftLayout;
    /**
     * Set to the delete icon by a delete tap or a long press; hide() and onConfirm dereference it.
     */
    private View pendingView;
    private int imageSize;

    public ShareItemView(Context context, ItemAdapter adapter, Activity activity, boolean allowLongClick) {
        super();
        this.activity = ((MyShareActivity) activity);
        this.adapter = adapter;
        this.longClickEnabled = allowLongClick;
        this.itemView = LayoutInflater.from(context).inflate(R.layout.list_item_myshare2, null);
        this.leftLayout = ((RelativeLayout) this.itemView.findViewById(R.id.left_layout));
        this.image = ((DjNetworkImageView) this.itemView.findViewById(R.id.image_myshare_left));
        this.abstractView = ((TextView) this.itemView.findViewById(R.id.abstract_myshare_left));
        this.upNumView = ((TextView) this.itemView.findViewById(R.id.up_num_left));
        this.commentNumView = ((TextView) this.itemView.findViewById(R.id.comment_num_left));
        this.deleteView = ((ImageView) this.itemView.findViewById(R.id.left_delete));
        // Only rows built with allowLongClick reveal the delete icon on long press; short clicks
        // are wired for all rows.
        if (allowLongClick) {
            this.leftLayout.setOnLongClickListener(this);
        }
        this.leftLayout.setOnClickListener(this);
        this.deleteView.setOnClickListener(this);
        this.deleteDialog = new ShareDeleteDialog(context);
        this.deleteDialog.setActionListener(this);
        // square image: half of the screen width left after three margins
        this.imageSize = ((ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.element_margin_big) * 3) / 2);
        // For a 1080-pixel screen with a 20-pixel margin, (1080 - 60) / 2 = 510, so the image is
        // 510 by 510.
        this.image.setLayoutParams(new RelativeLayout.LayoutParams(this.imageSize, this.imageSize));
        return;
    }

    public void bind(ProductInfo data) {
        this.item = data;
        // The first spec item's label serves as the image URL; with no spec items the URL is left
        // unchanged.
        if (this.item.getSpecList().size() > 0) {
            // The query passes half of imageSize as both w and h, so a 510-pixel image asks for
            // w/255/h/255.
            this.image.setImageUrl(((SpecItem) this.item.getSpecList().get(0)).getLabel() +
                    String.format("?imageView2/0/w/%d/h/%d",
                            Integer.valueOf(this.imageSize / 2),
                            Integer.valueOf(this.imageSize / 2)));
        }
        Spannable spannable = (Spannable) Html.fromHtml(this.item.getBrand());
        // Each link span gets a MyShareView$1 span, built with this view, over the same range; the
        // original URLSpan is not removed.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            spannable.setSpan(
                    new MyShareView$1(this), spannable.getSpanStart(span), spannable.getSpanEnd(span), 0);
        }
        this.abstractView.setText(spannable);
        this.upNumView.setText("" + this.item.getSold());
        this.commentNumView.setText("" + this.item.getStock());
        return;
    }

    /**
     * This object is both the success and the error listener, so the reply arrives in onResponse
     * or onErrorResponse.
     */
    public void deleteShare(String shareId) {
        DjService.getInstance().deleteShaibei(
                AppSettings.getString("SETTING_USER_ID"),
                AppSettings.getString("SETTING_USER_TOKEN"), shareId, this, this);
    }

    public View getItemView() {
        return this.itemView;
    }

    @Override
    public void onCancel() {
        this.deleteDialog.hide();
        return;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_delete: {
                this.deleteDialog.showWithTitle(R.layout.list_item_myshare, this.activity.getString(R.string.my_alert_title));
                this.pendingView = this.deleteView;
                // The tag carries the share id to onConfirm, which reads it back from pendingView.
                this.pendingView.setTag(this.item.getShareId());
                break;
            }
            case R.id.left_layout: {
                // The detail screen is opened for a result with request code 16, carrying the
                // share id.
                Intent intent = new Intent("com.dorraro.dajia.action.share_detail");
                intent.putExtra("EXTRA_SHARE_ID", this.item.getShareId());
                this.activity.startActivityForResult(intent, 16);
                break;
            }
        }
        return;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: {
                // Long press only reveals the delete icon; returning true keeps a click from also
                // firing.
                this.deleteView.setVisibility(View.VISIBLE);
                this.pendingView = this.deleteView;
                break;
            }
        }
        return true;
    }

    @Override
    public void onConfirm() {
        // The id comes from the tag set by the delete tap, and the popup is only shown from that
        // tap.
        this.deleteShare(((String) this.pendingView.getTag()));
        this.deleteDialog.hide();
        this.pendingView.setVisibility(View.GONE);
        return;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        return;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") == 10000) {
            // On code 10000 this row's current item is removed and the list is redrawn;
            // onLoadFinished(true) means the adapter is now empty.
            this.adapter.removeItem(this.item);
            this.adapter.notifyDataSetChanged();
            if (this.adapter.getItems().size() == 0) {
                this.activity.onLoadFinished(true);
            } else {
                this.activity.onLoadFinished(false);
            }
            ToastUtil.getInstance().showShort("删除成功");
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
        return;
    }

    /**
     * Popup whose hide also hides the pending delete icon, so both cancelling and confirming take
     * it away.
     */
    class ShareDeleteDialog extends LeaveConfirmPopup {
        public ShareDeleteDialog(Context context) {
            super(context);
        }

        @Override
        public void hide() {
            ShareItemView.this.pendingView.setVisibility(View.GONE);
            super.hide();
        }
    }
}
