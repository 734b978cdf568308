/*
 * Adapts Article items for a reusable list row in ArticleListPager. It creates an ArticleItemView
 * through ArticleItemViewFactory when the row has no view yet or the article's type differs from
 * the view's type, and then binds the article to that view.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

class ArticleItemAdapter implements ReusableView<Object> {

	private ArticleItemView itemView;

	final ArticleListPager owner;

	ArticleItemAdapter(ArticleListPager owner) {
		this.owner = owner;
	}

	@Override
	public View createView() {
		return itemView.getView();
	}

	@Override
	public void bind(Object data) {
		Article article = (Article) data;
		// NORMAL is rewritten on the article itself before the check below, so the factory's
		// NORMAL case is never reached from here.
		if (Article.ArticleType.NORMAL == article.getType()) {
			article.setType(Article.ArticleType.NORMAL_INFO_PAGE);
		}
		if (itemView == null || article.getType() != itemView.getType()) {
			itemView = ArticleItemViewFactory.create(owner.activity.activityContext, article);
		}
		itemView.bind(article);
	}

	@Override
	public boolean needsNewBinder(Object data) {
		Article article = (Article) data;
		return itemView == null || article.getType() != itemView.getType();
	}
}
