/*
 * Inherits everything from the social library's WBCallbackActivity and adds no members.
 */
package com.dorraro.dajia;

public class WBShareActivity extends com.umeng.socialize.media.WBCallbackActivity {


}
