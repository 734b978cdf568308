/*
 * Applies a page of subject areas to SubjectFragment2: a non-10000 code shows the server's msg,
 * later pages append non-empty results, and the footer is updated last from the page numbers.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Venue;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class SubjectResponseListener implements Response.Listener<JSONObject> {
    final SubjectFragment2 fragment;

    SubjectResponseListener(SubjectFragment2 subjectFragment2) {
        this.fragment = subjectFragment2;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
            return;
        }
        Venue venueSpecials = ResponseParser.parseActivityPage(response);
        // An unparsable page leaves the rows and footer as they were.
        if (venueSpecials == null) {
            return;
        }
        // Page 1 resets the parent banners, and replaces the rows only when there are areas.
        if (venueSpecials.getCurrentPage() == 1) {
            this.fragment.parentFragment.loadBanners();
            // A total of 0 keeps whatever rows were shown before.
            if (venueSpecials.getTotalCount() != 0) {
                this.fragment.adapter.replaceAll(venueSpecials.getAreas());
            }
        } else if (!venueSpecials.getAreas().isEmpty()) {
            this.fragment.adapter.appendAll(venueSpecials.getAreas());
        }
        // Runs after the rows change; page 2 of 3 keeps the footer, while 3 of 3 removes it.
        this.fragment.updateFooter(venueSpecials.getCurrentPage(), venueSpecials.getPageCount());
    }
}
