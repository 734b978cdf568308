package com.dorraro.dajia.view.me;

import android.net.Uri;

import java.io.File;

class AvatarImageUpdater implements Runnable {

	/**
	 * Shows the cropped avatar from the external cache file named "cropped" while it uploads.
	 */
	AvatarImageUpdater(MeInfoAvtivity owner) {
		this.owner = owner;
	}

	private final MeInfoAvtivity owner;

	@Override
	public void run() {
		owner.avatarView.setImageURI(Uri.fromFile(new File(owner.getExternalCacheDir(), "cropped")));
	}
}
