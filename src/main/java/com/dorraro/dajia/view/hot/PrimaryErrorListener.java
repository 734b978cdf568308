/*
 * On a network error for a request issued by ExperienceLoader, shows the network error toast,
 * switches the fragment's experience list to its load-failed state and ends its refresh.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class PrimaryErrorListener implements Response.ErrorListener {

    final ExperienceLoader host;

    PrimaryErrorListener(ExperienceLoader host) {
        super();
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        host.fragment.experienceList.showLoadFailed();
        host.fragment.experienceList.finishRefresh();
    }

}
