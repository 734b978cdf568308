/*
 * When run, records a REGISTER_PAGE_CLICK analytics event through MobclickAgent, using the
 * register activity's context.
 */
package com.dorraro.dajia.view.me;

class RegisterPageClickReporter implements Runnable {
    final RegisterActivity owner;

    RegisterPageClickReporter(RegisterActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    @Override
    public void run() {
        com.umeng.analytics.MobclickAgent.onEvent(this.owner.activityContext, "REGISTER_PAGE_CLICK");
        return;
    }
}
