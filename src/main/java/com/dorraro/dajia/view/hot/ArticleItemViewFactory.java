/*
 * Maps an article's type to a concrete ArticleItemView and returns that view already bound to the
 * article.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;

import com.dorraro.dajia.bean.Article;

/**
 * A factory used to create article item view.
 */

public class ArticleItemViewFactory {

    public static ArticleItemView create(Context context, Article item) {
        ArticleItemView itemView;

        // A null type makes this enum switch throw NullPointerException. Types with no case fall
        // to default, which uses the same class as NORMAL.
        switch (item.getType()) {
            case NORMAL:
                itemView = new ArticleItemViewHolder(context);
                break;
            case NORMAL_INFO_PAGE:
                itemView = new InfoPageArticleViewHolder(context);
                break;
            case NORMAL_INFO_PAGE2:
                itemView = new PriceArticleViewHolder(context);
                break;
            case BIG_PIC:
                itemView = new BigPicArticleView(context);
                break;
            case MULTI_PIC:
                itemView = new PicItemView(context);
                break;
            case MULTI_PIC2:
                itemView = new MultiPicItemView(context);
                break;
            case SUBJECT:
                itemView = new SubjectItemView(context);
                break;
            case NORMAL_SIMP:
                itemView = new CommentArticleViewHolder(context);
                break;
            // Uses the same holder as NORMAL_INFO_PAGE and QINGDAN, but built with the extra true
            // argument.
            case NORMAL_IN_EXP:
                itemView = new InfoPageArticleViewHolder(context, true);
                break;
            case QINGDAN:
                itemView = new InfoPageArticleViewHolder(context);
                break;
            case ONE_PIC:
                itemView = new OnePicArticleViewHolder(context);
                break;
            default:
                itemView = new ArticleItemViewHolder(context);
        }

        // Binding here means callers receive a view that already shows item.
        itemView.bind(item);

        return itemView;
    }

}
