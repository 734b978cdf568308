package com.dorraro.dajia.view.hot;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ViewBinder;

public interface ArticleItemView extends ViewBinder<Article> {

    public Article.ArticleType getType();

}
