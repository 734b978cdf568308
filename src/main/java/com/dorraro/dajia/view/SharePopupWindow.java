/*
 * Share popup offering five social targets through SocialShareManager, copying the share URL to
 * the clipboard, and optional edit and delete actions supplied by the caller. Both constructors
 * store the activity and URL, then initView inflates popshare_board, starts its entry animations,
 * wires the buttons to onClick and configures the window. onClick dismisses on container or
 * cancel, starts a share, or copies the URL.
 */
package com.dorraro.dajia.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;

/**
 * 分享窗口
 * 
 */
public class SharePopupWindow extends PopupWindow implements
		View.OnClickListener {
	public Handler handler = new Handler();
	private View containerView;
	private View animLayout;
	private Context context;
    private View.OnClickListener editListener;
    private View.OnClickListener deleteListener;

    private Activity activity;
    private String shareUrl;

	/**
	 * The edit and delete bars keep the visibility the layout gives them.
	 */
	public SharePopupWindow(Activity context, String shareUrl) {
		super(context);
        this.activity = context;
        this.shareUrl = shareUrl;
        initView(context, false);
	}

    /**
     * The listeners are stored before initView runs, because initView attaches them to the edit
     * and delete bars when hasEditAction is true.
     */
    public SharePopupWindow(Activity context, String shareUrl, boolean hasEditAction, View.OnClickListener editListener, View.OnClickListener deleteListener) {
        super(context);
        this.activity = context;
        this.shareUrl = shareUrl;
        this.editListener = editListener;
        this.deleteListener = deleteListener;
        initView(context, hasEditAction);

    }

	private void initView(Context context, boolean hasEditAction) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.popshare_board, null);
		animLayout = view.findViewById(R.id.anim_layout);
		// The panel and the container play separate animations, a bottom slide and an alpha fade,
		// each started once at construction.
		animLayout.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.bottom_show));
		containerView = view.findViewById(R.id.container);
		containerView.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.alpha_show));
		view.findViewById(R.id.share_wx).setOnClickListener(this);
		view.findViewById(R.id.share_wx_circle).setOnClickListener(this);
		view.findViewById(R.id.share_qq).setOnClickListener(this);
		view.findViewById(R.id.share_qq_kj).setOnClickListener(this);
		view.findViewById(R.id.share_weibo).setOnClickListener(this);
		view.findViewById(R.id.share_copy_url).setOnClickListener(this);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		// The container is wired as well, so a click on it dismisses the popup like cancel.
		view.findViewById(R.id.container).setOnClickListener(this);

        View editBar = view.findViewById(R.id.share_edit);
        View deleteBar = view.findViewById(R.id.share_delete);
        if (hasEditAction) {
            editBar.setVisibility(View.VISIBLE);
            deleteBar.setVisibility(View.VISIBLE);
            editBar.setOnClickListener(editListener);
            deleteBar.setOnClickListener(deleteListener);
        }
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可触摸
		this.setTouchable(true);
	}

    /**
     * Only updates the fields; the bars received their listeners in initView, so calls after
     * construction do not reach them.
     */
    public void setActionListeners(View.OnClickListener editListener, View.OnClickListener deleteListener) {
        this.editListener = editListener;
        this.deleteListener = deleteListener;
    }

	@Override
	public void onClick(View v) {
		// Share buttons start the share and leave the popup open; only the container and cancel
		// dismiss it, and unknown ids do nothing.
		switch (v.getId()) {
		case R.id.container:
		case R.id.cancel:
			this.dismiss();
			break;
		case R.id.share_wx:
			SocialShareManager.init(v.getContext()).share(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
			// 微信

			break;
		case R.id.share_wx_circle:
			SocialShareManager.init(v.getContext()).share(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);

			break;

		case R.id.share_qq:
			SocialShareManager.init(v.getContext()).share(com.umeng.socialize.bean.SHARE_MEDIA.QQ);
			break;

		case R.id.share_qq_kj:
			SocialShareManager.init(v.getContext()).share(com.umeng.socialize.bean.SHARE_MEDIA.QZONE);
			break;

		case R.id.share_weibo:
			SocialShareManager.init(v.getContext()).share(com.umeng.socialize.bean.SHARE_MEDIA.SINA);
			break;

		case R.id.share_copy_url:
			// 复制链接
			copyUrl();
			break;
		default:
			break;
		}
	}

	public void copyUrl() {
		// Uses the activity given at construction to reach the clipboard, replaces its text with
		// shareUrl, then confirms with a short toast.
		ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		copy.setText(shareUrl);
		ToastUtil.getInstance().showShort(R.string.copy_url_ok);
	}

}
