/*
 * Renders a subject article as a list row. The constructor inflates the layout once, and each bind
 * sets the title and refills the container with one factory-built view per sub article, split by
 * one-pixel dividers. Tapping the enter view opens the subject detail screen carrying the bound
 * article. getType and clicks read the article stored by bind, so bind must come first.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;

public class SubjectItemView implements View.OnClickListener, ArticleItemView {
	private Article article;
	private Context context;
	private View itemView;
	private TextView titleView;
	private LinearLayout subArticleContainer;

	private View enterView;

	@Override
	public void bind(Object model) {
		this.bindArticle((Article) model);

	}

	@SuppressLint("InflateParams")
	public SubjectItemView(Context context) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.list_item_subject, null);
		titleView = (TextView) itemView.findViewById(R.id.title);
		subArticleContainer = (LinearLayout) itemView
				.findViewById(R.id.sub_article_container);
		enterView = itemView.findViewById(R.id.enter);
		enterView.setOnClickListener(this);

	}

	public void bindArticle(Article a) {
		this.article = a;
		titleView.setText(a.getTitle());
		// Clearing first stops a rebound row from stacking the previous article's sub views.
		subArticleContainer.removeAllViews();
		// size is the last index; e.g. three sub articles give 2, so dividers follow indices 0 and
		// 1 only.
		int size = a.getSubArticles().size() - 1;

		for (int i = 0; i <= size; i++) {
			Article subarticle = a.getSubArticles().get(i);
			final ArticleItemView itemView = ArticleItemViewFactory.create(
					context, subarticle);

			subArticleContainer.addView(itemView.getView());

			if (i != size) {
				// one-pixel divider between sub articles
				View viewSeparator = new View(context);
				viewSeparator.setBackgroundResource(R.color.list_item_divider);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				subArticleContainer.addView(viewSeparator, lp);
			}
		}
	}

	@Override
	public View getView() {
		return itemView;
	}

	@Override
	public Article.ArticleType getType() {
		return article.getType();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.subject_detail");
		intent.putExtra("EXTRA_SUBJECT", article);
		v.getContext().startActivity(intent);
	}
}
