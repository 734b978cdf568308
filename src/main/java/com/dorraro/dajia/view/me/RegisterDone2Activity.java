/*
 * Hosts phone binding for a third-party sign-in. The profile fields from the intent extras become
 * arguments for a RegisterFragment. When that fragment reports registration, a
 * RegisterInfoFragment replaces it on the back stack.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/** 手机号未绑定的第三方登录的，需要绑定手机号
 * 与之伴随的是，必填该第三方登录的openid等等
 */
public class RegisterDone2Activity extends BaseActionBarActivity implements RegisterFragment.RegisteredListener {

	private String openId;
	private String loginType;
	private RegisterFragment bindPhoneFragment;
	private String nickName;
	private String avatarUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		nickName = intent.getStringExtra("EXTRA_NICK_NAME");
		avatarUrl = intent.getStringExtra("EXTRA_AVATAR_URL");
		openId = intent.getStringExtra("EXTRA_OPEN_ID");
		loginType = intent.getStringExtra("EXTRA_LOGIN_TYPE");
		// After recreation the fragment manager has already restored the tagged fragment, so it is
		// looked up rather than added a second time. The listener is set in both cases.
		if (savedInstanceState != null) {
			bindPhoneFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("bind_phone");
		}
		if (bindPhoneFragment == null) {
			bindPhoneFragment = new RegisterFragment();
			bindPhoneFragment.setArguments(buildArguments());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, 
					bindPhoneFragment, "bind_phone").commit();
		}
		bindPhoneFragment.setListener(this);
		setTitle(R.string.bind_phone);
	}
	
	private Bundle buildArguments() {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_NICK_NAME", nickName);
		bundle.putString("EXTRA_AVATAR_URL", avatarUrl);
		bundle.putString("EXTRA_OPEN_ID", openId);
		bundle.putString("EXTRA_LOGIN_TYPE", loginType);
		return bundle;
	}
	
	@Override
	public void onBackPressed() {
		// Back first returns from the info step to the binding fragment, and leaves the activity
		// only when the stack is empty.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStackImmediate();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRegistered(Bundle args) {
		// The fragment's bundle goes straight to the info step, and addToBackStack lets back
		// return to binding.
		RegisterInfoFragment infoFragment = new RegisterInfoFragment();
		infoFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, 
				infoFragment).addToBackStack(null).commit();
	}

}
