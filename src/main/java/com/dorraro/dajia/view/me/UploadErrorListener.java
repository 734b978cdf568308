package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UploadErrorListener implements Response.ErrorListener {

	/**
	 * A failed avatar upload closes the uploading popup and says so; the cropped picture stays on
	 * screen until the page is opened again.
	 */
	UploadErrorListener(MeInfoAvtivity owner) {
		this.owner = owner;
	}

	private final MeInfoAvtivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.popupWindow.dismiss();
		ToastUtil.getInstance().showShort(R.string.toast_updatephoto_fail);
	}
}
