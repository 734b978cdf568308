/*
 * Lets the user pick a sex. On open it shows the check mark that matches the UserSession value. A
 * tap stores the choice in UserSession, returns it as code "1" or "2" in EXTRA_USER_SEX with
 * RESULT_OK, and finishes. The caller then maps the code back to display text.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class MeSexActivity extends BaseActionBarActivity implements View.OnClickListener{

    private View manChoose;
    private View womenChoose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_sex);
        setTitle("性别");
        View manContainter = (View)findViewById(R.id.man_layout);
        manContainter.setOnClickListener(this);
        View womenContainter = (View)findViewById(R.id.women_layout);
        womenContainter.setOnClickListener(this);
        manChoose = findViewById(R.id.man_choose);
        womenChoose = findViewById(R.id.women_choose);
        // Only the exact strings "男" and "女" show a mark; other values leave both marks as the
        // layout sets them.
        final String sex = UserSession.getInstance().getSex();
        if("男".equals(sex)){
            manChoose.setVisibility(View.VISIBLE);
        }
        if("女".equals(sex)){
            womenChoose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.man_layout:
                manChoose.setVisibility(View.VISIBLE);
                womenChoose.setVisibility(View.INVISIBLE);
                // The session is updated here, before the caller receives the result and sends the
                // change to the server.
                UserSession.getInstance().setSex("男");
                Intent manIntent = new Intent();
                manIntent.putExtra("EXTRA_USER_SEX", "1");
                setResult(RESULT_OK, manIntent);
                finish();
                break;
            case R.id.women_layout:
                womenChoose.setVisibility(View.VISIBLE);
                manChoose.setVisibility(View.INVISIBLE);
                UserSession.getInstance().setSex("女");
                Intent womenIntent = new Intent();
                womenIntent.putExtra("EXTRA_USER_SEX", "2");
                setResult(RESULT_OK, womenIntent);
                finish();
                break;
        }
    }

}
