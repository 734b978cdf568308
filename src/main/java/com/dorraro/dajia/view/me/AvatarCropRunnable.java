/*
 * Shows the cropped avatar from the "cropped" file in the external cache directory, then flags on
 * the owner that a cropped avatar exists.
 */
package com.dorraro.dajia.view.me;

import android.net.Uri;

import java.io.File;

class AvatarCropRunnable implements Runnable {

	AvatarCropRunnable(RegisterDoneActivity owner) {
		this.owner = owner;
	}

	private final RegisterDoneActivity owner;

	@Override
	public void run() {
		owner.avatarView.setImageURI(Uri.fromFile(new File(owner.getExternalCacheDir(), "cropped")));
		owner.hasCroppedAvatar = true;
	}
}
