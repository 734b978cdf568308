/*
 * Receives the Umeng update check result for the settings page. The loading popup is closed first.
 * A new version then opens Umeng's update dialog, no update shows an alert, and a timeout shows a
 * network error toast.
 */
package com.dorraro.dajia.view.me;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class UpdateResponseListener implements UmengUpdateListener {

	UpdateResponseListener(SettingActivity owner){
		this.owner = owner;
	}

	private final SettingActivity owner;

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Any exception from dismissing the popup is ignored, so the status switch still runs.
		try {
			LoadingPopup.getInstance().dismiss();
		} catch (Exception ignored) {
		}
		switch (updateStatus) {
			case UpdateStatus.Yes: // has update
				UmengUpdateAgent.showUpdateDialog(owner.activityContext, updateInfo);
				break;
			case UpdateStatus.No: // has no update
				try {
					owner.tipHelper.showAlert(R.layout.activity_setting, owner.getString(R.string.current_lasted_version));
				} catch (Exception ignored) {
				}
				break;
			// Without Wi-Fi nothing is shown.
			case UpdateStatus.NoneWifi: // none wifi

				break;
			case UpdateStatus.Timeout: // time out
				LoadingPopup.getInstance().dismiss();
				ToastUtil.getInstance().showShort(R.string.network_error);
				break;
		}
	}
}
