/*
 * Screen for composing an article reply from text and pictures. onCreate binds the content
 * container, text view, close button and picture bar, and turns the action bar's text menu into a
 * commit button. Pictures come back through onActivityResult: the picture bar turns the result
 * into an item, and its bitmap is wrapped in a PicTextItemView and appended to the content
 * container. The close button removes the container's first child, and the commit button only
 * shows a short toast.
 */
package com.dorraro.dajia.view.hot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.ToastUtil;

public class ArticleReplyActivity extends BaseActionBarActivity implements View.OnClickListener{
	private TextView textView;
	private View closeView2;
	private LinearLayout contentLayout;
	private AddPicBar addPicBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_reply_article);
		this.setTitle(R.string.reply_article);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		textView = (TextView) findViewById(R.id.text);

		closeView2 = findViewById(R.id.close);
		addPicBar = (AddPicBar) findViewById(R.id.add_pic_bar);
		closeView2.setOnClickListener(this);
		// menuText comes from the base activity; showing it and routing its clicks here is what
		// lets R.id.text_menu reach onClick.
		this.menuText.setVisibility(View.VISIBLE);
		this.menuText.setText(this.getString(R.string.reply_article_commit));
		this.menuText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			contentLayout.removeViewAt(0);
			break;
		case R.id.text_menu:
			ToastUtil.getInstance().showShort("publish");
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results reach the picture bar, and a null item from it means no picture
		// is added.
		if(resultCode == Activity.RESULT_OK){
			AddPicBar.PicItem item = addPicBar.handleActivityResult(requestCode, resultCode, data);
			if(item != null){
				addPicture(item.bitmap);
			}
		}
	}

	private void addPicture(Bitmap picture) {
		PicTextItemView itemView = new PicTextItemView();
		itemView.showPic(this, picture);
		LinearLayout.LayoutParams itemViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		View itemRoot =  itemView.getView();
		// The wrapper is kept as the view's tag so it can be recovered from the view later.
		itemRoot.setTag(itemView);
		// Each picture is appended at the end of the container, full width and wrapping its
		// height.
		contentLayout.addView(itemRoot, itemViewLayoutParams);
	}
}
