/*
 * When run, sends an empty message 0 to the login activity's handler, reached through the spin
 * animation listener.
 */
package com.dorraro.dajia.view.me;

class LoginHandlerPoster
    implements Runnable
{
    final LoginActivity.SpinAnimationListener holder;

    LoginHandlerPoster(LoginActivity.SpinAnimationListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        this.holder.loginActivity.handler.sendEmptyMessage(0);
    }
}
