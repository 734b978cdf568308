/*
 * Binds one comment row and picks its view by the comment's type: "article" gets a
 * BrandCommentHolder, "0" a CommentView, and any other type a BrandCommentItemView that shows only
 * the author name, keeps floors collapsed and shows the product name. bind must run before
 * createView, because createView reads item and returns the view built for it.
 */
package com.dorraro.dajia.view.products;

import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.CommentView;

class BrandItemViewFactory implements ReusableView {
	
	private Comment item;
	private BrandCommentItemView infoView ;
	private CommentView commentView;
	private BrandCommentHolder articleView;
	final BrandDetailFragment fragment;

	BrandItemViewFactory(BrandDetailFragment fragment) {
		this.fragment= fragment;
	}

	@Override
	public boolean needsNewBinder(Object item) {
		// Ignores its argument: true until this binder has bound a comment whose type is neither
		// "article" nor "0", since only that case sets infoView.
		return this.isSectionNull((Comment)item);
	}

	@Override
	public void bind(Object data) {
		this.setItem( (Comment)data);
	}
	

	@Override
	public View createView() {
		if(!TextUtils.isEmpty(item.getType()) && "article".equals(item.getType())){
			return articleView.getView();//文章
		}else if ("0".equals(item.getType())) {//评论帖子
			return commentView.getView();
		}
		return infoView.getRootView();
	}
	public void  setItem(Comment data){
		this.item = data;
		if(!TextUtils.isEmpty(data.getType()) && "article".equals(data.getType())){
			articleView = new BrandCommentHolder(fragment.getActivity());
			articleView.bindComment(data);
		}else  if("0".equals(this.item.getType())){
			commentView = new CommentView(this.fragment.getActivity()); 
		}else{
			infoView = new BrandCommentItemView(this.fragment.getActivity(),false);
			infoView.setAuthorNameOnly(true);
			infoView.setExpandFloors(false);
			infoView.setShowProductName(true);
			infoView.bind(data);
		}
	
	}
	public boolean isSectionNull(Comment data){
		return infoView == null;
	}
}
