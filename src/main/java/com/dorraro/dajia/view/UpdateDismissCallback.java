package com.dorraro.dajia.view;

import com.umeng.update.UmengDialogButtonListener;

/**
 * Dialog-button callback for the update prompt: status 5 leaves the splash activity open, and any
 * other status finishes it.
 */
class UpdateDismissCallback implements UmengDialogButtonListener
{
	final UpdateListener parent;
	
	UpdateDismissCallback(UpdateListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(int status)
	{
		switch (status)
		{
			case 5:
				// do nothing
				break;
			
			default:
				parent.activity.finish();
				break;
		}
	}
}
