/*
 * Error callback for SubjectFragment2's page requests; it only shows a network error toast, so the
 * advanced page number and the footer stay as they were.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class SubjectErrorListener implements Response.ErrorListener {
    final SubjectFragment2 fragment;

    SubjectErrorListener(SubjectFragment2 subjectFragment2) {
        this.fragment = subjectFragment2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
