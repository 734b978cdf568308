/*
 * Article row for the HOTCOMMENT type. Its bind casts the data to Article and passes it to
 * bindData, which changes nothing, getView returns null, and clicks do nothing.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.Article.ArticleType;

public class HotCommentItem implements View.OnClickListener,ArticleItemView {

	@Override
	public View getView() {

		return null;
	}

	@Override
	public void onClick(View v) {
	

	}
    @Override
    public void bind(Object data) {
        Article articleData = (Article) data;
        this.bindData(articleData);
    }
    public void bindData(Article articleData){
    	
    }	
	@Override
	public ArticleType getType() {
		
		return ArticleType.HOTCOMMENT;
	}

}
