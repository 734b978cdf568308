package com.dorraro.dajia.view;

import com.umeng.update.a_2;

class UpdateDismissCallback implements a_2
{
	final UpdateListener parent;
	
	UpdateDismissCallback(UpdateListener parent)
	{
		this.parent = parent;
	}

	/**
	 * Status 5 keeps the activity open; any other status finishes it.
	 */
	@Override
	public void a(int status)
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
