/*
 * Uses the same row logic as ArticleItemAdapter, but is owned by HotFragment and takes the
 * fragment's activity as the context for new views. The ReusableView methods delegate to the typed
 * bindItem and needsRebind.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

class ArticleListItemAdapter implements ReusableView {

	private ArticleItemView itemView;

	final HotFragment owner;

	ArticleListItemAdapter(HotFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean needsNewBinder(Object data) {
		return needsRebind((Article) data);
	}

	@Override
	public void bind(Object data) {
		bindItem((Article) data);
	}

	@Override
	public View createView() {
		return itemView.getView();
	}

	public void bindItem(Article article) {
		// Rewriting NORMAL first means the type comparison below sees NORMAL_INFO_PAGE.
		if (Article.ArticleType.NORMAL == article.getType()) {
			article.setType(Article.ArticleType.NORMAL_INFO_PAGE);
		}
		if (itemView == null || article.getType() != itemView.getType()) {
			itemView = ArticleItemViewFactory.create(owner.getActivity(), article);
		}
		itemView.bind(article);
	}

	public boolean needsRebind(Article article) {
		return itemView == null || article.getType() != itemView.getType();
	}
}
