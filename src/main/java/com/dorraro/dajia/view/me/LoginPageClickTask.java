/*
 * When run, records a login-page-click analytics event using the login activity's context.
 */
package com.dorraro.dajia.view.me;

class LoginPageClickTask
    implements Runnable
{
    final LoginActivity activity;

    LoginPageClickTask(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        com.umeng.analytics.MobclickAgent.onEvent(this.activity.activityContext, "LOGIN_PAGE_CLICK");
    }
}
