/*
 * Contract for an article row view: binds data, exposes its View and reports its type.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;

public interface ArticleItemView {

    public void bind(Object data);

    public View getView();

    public Article.ArticleType getType();

}
