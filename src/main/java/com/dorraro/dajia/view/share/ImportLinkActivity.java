/*
 * Lets the user enter a product link. The back and next buttons are handled by separate listener
 * objects that receive this activity. A result from request code 26 that carries result code 2 is
 * passed unchanged to this screen's caller, and the screen closes; any other result leaves it
 * open.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * 输入链接页面
 */
public class ImportLinkActivity extends BaseActionBarActivity {

    private ImageView backButton;
    private TextView nextButton;
    EditText linkInput;
    View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_link);
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (TextView) findViewById(R.id.next);
        linkInput = (EditText) findViewById(R.id.link);
        container = findViewById(R.id.container);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 26){
            // Result code 2, not RESULT_OK, is the value that signals an imported product here.
            if(resultCode == 2){
                setResult(2, data);
                finish();
            }
        }
    }


    private void initListeners() {
        // initViews must run first, because it assigns the buttons these listeners are attached
        // to.
        backButton.setOnClickListener(new ImportLinkBackClickListener(this));
        nextButton.setOnClickListener(new ImportLinkSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
