/*
 * Search screen for shares. The keyword field has ShareSearchTextWatcher attached, and search()
 * asks the server for keyword suggestions whose strings fill the suggestions list shown by
 * ShareSearchAdapter. While the keyword is non-empty, a footer offers two entries, one for people
 * and one for shares matching the keyword, and it is removed when the keyword is cleared. Pressing
 * Done on the keyboard or tapping the shares entry opens the share result screen with the keyword,
 * and the people entry opens the person search.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareSearchActivity extends BaseActionBarActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, Response.ErrorListener, Response.Listener<JSONObject> {

    BaseAdapter resultAdapter;
    private View footerView;
    EditText keywordInput;

    private ListView resultList;
    private TextView footerText;
    private TextView footerText2;
    /**
     * Suggestion strings filled by onResponse; they are cleared only when a response carries a
     * data array.
     */
    List<String> suggestions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_search);

        keywordInput = (EditText) findViewById(R.id.keyword);
        resultList = (ListView) findViewById(R.id.listView);
        // Inflated once, then added to or removed from the list by updateFooter.
        footerView = getLayoutInflater().inflate(R.layout.footer_share_search, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        footerText2 = (TextView) footerView.findViewById(R.id.footer_text2);
        findViewById(R.id.cancel).setOnClickListener(this);
        footerText.setOnClickListener(this);
        footerText2.setOnClickListener(this);
        keywordInput.setOnEditorActionListener(this);
        keywordInput.addTextChangedListener(new ShareSearchTextWatcher(this));

        createAdapter();
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ShareSearchItemClickListener(this));
        resultList.setOnTouchListener(new ShareSearchTouchListener(this));
    }

    /**
     * 更新Footer
     */
    final void updateFooter() {
        String keywork = keywordInput.getText().toString();
        // Covers four cases. An empty keyword with the footer attached removes it. A non-empty
        // keyword without the footer adds it and sets its texts. A non-empty keyword with the
        // footer only updates its texts. An empty keyword without the footer changes nothing
        // except the final adapter reset.
        int footerCount = resultList.getFooterViewsCount();
        if (TextUtils.isEmpty(keywork) && footerCount != 0) {
            // The adapter is detached before the footer is removed and set again right after.
            resultList.setAdapter(null);
            resultList.removeFooterView(footerView);
            resultList.setAdapter(resultAdapter);
        } else if (!TextUtils.isEmpty(keywork) && footerCount == 0) {
            resultList.addFooterView(footerView);
            footerText.setText(getString(R.string.search_share_person, keywork));
            footerText2.setText(getString(R.string.search_share_list, keywork));
        } else if (!TextUtils.isEmpty(keywork) && footerCount != 0) {
            footerText.setText(getString(R.string.search_share_person, keywork));
            footerText2.setText(getString(R.string.search_share_list, keywork));
        }

        // The adapter is set again in every case; on older Android versions a footer added after
        // setAdapter is not shown.
        resultList.setAdapter(resultAdapter);
    }

    /**
     * Requests suggestions only for a non-empty keyword; this activity receives both the response
     * and any error.
     */
    final void search() {
        String keywork = keywordInput.getText().toString();
        if (!TextUtils.isEmpty(keywork)) {
            DjService.getInstance().suggestShaibei(keywork, this, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.footer_text:
                // 晒单搜索 大咖
                Intent intent = new Intent("com.dorraro.dajia.action.search_share_person");
                intent.putExtra("EXTRA_SHARE_SEARCH_KEY", keywordInput.getText().toString());
                startActivity(intent);
                break;
            case R.id.footer_text2:
                // 晒单搜索 晒单
                Intent intent2 = new Intent("com.dorraro.dajia.action.search_share_res");
                intent2.putExtra("EXTRA_SHARE_SEARCH_KEY", keywordInput.getText().toString());
                startActivity(intent2);
                break;
        }
    }

    private void createAdapter() {
        resultAdapter = new ShareSearchAdapter(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                String keywork = v.getText().toString();
                if (!TextUtils.isEmpty(keywork)) {
                    Intent intent = new Intent("com.dorraro.dajia.action.search_share_res");
                    intent.putExtra("EXTRA_SHARE_SEARCH_KEY", keywork);
                    startActivity(intent);
                }
                break;
        }
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            JSONArray list = JsonUtils.getJsonArray(response, "data");
            if (list != null) {
                suggestions.clear();
                for (int i = 0; i < list.length(); i++) {
                    suggestions.add(JsonUtils.getStringAt(list, i));
                }
                resultAdapter.notifyDataSetChanged();
            }
        }
    }
}
