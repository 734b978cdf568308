/*
 * Two no-argument hooks an implementer receives: onStart and onFinish.
 */
package com.dorraro.dajia;

public interface LoadCallback {

    public void onStart();

    public void onFinish();


}
