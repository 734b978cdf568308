/*
 * Renders one reply, like, upvote or system message as a list row and routes taps on it to other
 * screens. bind casts list data to Message2, and bindMessage fills the views, sets the row
 * background from isRead() and picks the container's click handler by type. Taps on the row,
 * avatar or action line run onClick, which launches an Intent chosen by message type. When the
 * message is flagged read, submitLike first asks DjService to mark it, and the Background
 * listeners repaint the container from the reply. onTouch lets tapped ClickableSpans in the
 * content text fire.
 */
package com.dorraro.dajia.view.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Comment.CommentTarget;
import com.dorraro.dajia.bean.Message2;
import com.dorraro.dajia.bean.Message2.MessageType;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.ViewBinder;

public class MessageReplyView implements View.OnClickListener, View.OnTouchListener,
		ViewBinder {
	/**
	 * Package-visible so the Background listeners can swap its background after a mark-as-read
	 * request.
	 */
	final View container;
	private View rootView;
	private TextView actionText;
	private TextView contentText;
	private TextView timeText;
	private DjNetworkImageView avatarView;
	/**
	 * Message currently shown. It is replaced on every bind and read by the click listeners, so a
	 * reused row acts on its latest data.
	 */
	Message2 message;
	Context context;

	@Override
	public void bind(Object data) {
		// The list must hand this binder only Message2 objects; anything else fails the cast with
		// a ClassCastException.
		bindMessage((Message2) data);
	}

	@SuppressLint("InflateParams")
	public MessageReplyView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.message_view_reply, null);
		actionText = (TextView) rootView.findViewById(R.id.action);
		contentText = (TextView) rootView.findViewById(R.id.content);
		timeText = (TextView) rootView.findViewById(R.id.time);
		avatarView = (DjNetworkImageView) rootView
				.findViewById(R.id.author_avatar);
		avatarView.setOnClickListener(this);
		avatarView.setDefaultImageResId(R.drawable.register_avatar_default);
		actionText.setOnClickListener(this);
		container = rootView.findViewById(R.id.container);
		contentText.setOnTouchListener(this);

	}

	public void bindMessage(Message2 message) {
		this.message = message;

		// The action line is only rewritten when a sender exists; otherwise it keeps its previous
		// text.
		if (message.getSender() != null) {
			actionText.setText(Html.fromHtml(message.getSender().getName()
					+ " " + actionLabel(message.getType())));
		}
		// For like messages the whole row opens the liked item through LikedItemClickListener and
		// the action line stops taking clicks. Every other type routes row taps to onClick here.
		if(message.getType() == MessageType.MSG_LIKE_ARTICLE || message.getType() == MessageType.MSG_LIKE_FORUM){
			contentText.setTextColor(context.getResources().getColor(R.color.list_item_blue));
			actionText.setClickable(false);
			container.setOnClickListener(new LikedItemClickListener(this));
		}else{
			contentText.setTextColor(context.getResources().getColor(R.color.grey));
			actionText.setClickable(true);
			container.setOnClickListener(this);
		}
			
		
		
		// The Background listeners switch between these same two drawables after submitLike gets a
		// reply.
		if(message.isRead()){
			container.setBackgroundResource(R.drawable.list_item_shaibei_bg);
		}else{
			container.setBackgroundResource(R.drawable.list_item_bg);
		}
		
		// System messages show their full text; all other types are cut to two lines.
		if(message.getType() == MessageType.MSG_SYSTEM){
			contentText.setMaxLines(Integer.MAX_VALUE);
		}else{
			contentText.setMaxLines(2);
		}
		
		
		// getTargetName() is parsed as HTML. Each URLSpan range also gets a ClickableSpan with an
		// empty onClick. URLSpan is itself a ClickableSpan, so onTouch can find either span at a
		// tapped offset.
		Spannable sp = (Spannable)Html.fromHtml(message.getTargetName());
		URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
		for(URLSpan span:urlSpans){
			int start = sp.getSpanStart(span);
			int end = sp.getSpanEnd(span);
			sp.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					
				}
			},start,end, 0);
		}
		contentText.setText(sp);
		
		if (message.getSender() != null) {
			avatarView.setImageUrl(message.getSender().getAvatar());
		}
		timeText.setText(TimeFormatter.formatDateTime(message.getTime()));

	}

	/**
	 * Builds the verb text shown after the sender name. Comment, reply and upvote types format
	 * action_reply_comment1 or action_up_comment1 with a noun for the target kind (post, article,
	 * product or brand) and getArticleId(). For example, MSG_UP_BRAND_COMMENT gives
	 * action_up_comment1 filled with 品牌 and the article id. Like types use fixed strings. Any
	 * other type, such as MSG_SYSTEM, yields "".
	 */
	private String actionLabel(MessageType messageType) {
		String label = "";
		switch (messageType) {
		case MSG_COMMENT_POST:
		case MSG_REPLY_POST_COMMENT:
			label = context.getString(R.string.action_reply_comment1, "帖子",
					message.getArticleId());
			break;
		case MSG_COMMENT_ARTICLE:
		case MSG_REPLY_ARTICLE_COMMENT:
			label = context.getString(R.string.action_reply_comment1, "文章",
					message.getArticleId());
			break;
		case MSG_REPLY_PRODUCT_COMMENT:
		case MSG_REPLY_PRODUCT_COMMENT_REPLY:
			label = context.getString(R.string.action_reply_comment1, "产品",
					message.getArticleId());
			break;
		case MSG_REPLY_BRAND_COMMENT:
		case MSG_REPLY_BRAND_COMMENT_REPLY:
			label = context.getString(R.string.action_reply_comment1, "品牌",
					message.getArticleId());
			break;
		case MSG_LIKE_FORUM:
			label = context.getString(R.string.action_like_forum);
			break;
		case MSG_LIKE_ARTICLE:
			label = context.getString(R.string.action_like_article);
			break;
		case MSG_UP_POST_COMMENT:
			label = context.getString(R.string.action_up_comment1, "帖子",
					message.getArticleId());
			break;
		case MSG_UP_ARTICLE_COMMENT:
			label = context.getString(R.string.action_up_comment1, "文章",
					message.getArticleId());
			break;
		case MSG_UP_PRODUCT_COMMENT:
			label = context.getString(R.string.action_up_comment1, "产品",
					message.getArticleId());
			break;
		case MSG_UP_BRAND_COMMENT:
			label = context.getString(R.string.action_up_comment1, "品牌",
					message.getArticleId());
			break;
		default:
			break;
		}
		return label;
	}

	@Override
	public View createView() {
		return rootView;
	}


	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			// A read-flagged message is reported through submitLike with getStatus() as its id. It
			// is set to false locally at once, so a second tap sends no new request.
			if(message.isRead()){
				submitLike(message.getStatus()+"");
				message.setRead(false);
			}

			Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
			intent.putExtra("EXTRA_NEED_FECH_COMMENT", true);
			
			// A log id is sent only while getCount() is nonzero, and the count is zeroed
			// afterwards. For example, count 3 and status 42 send 42 on the first tap and 0 on
			// later taps.
			int msgId = message.getCount() == 0?0:message.getStatus();
			intent.putExtra("EXTRA_MSG_LOG_ID", msgId);
			
			message.setCount(0);
			
			// Article, brand and product types send a Comment built from the title and content to
			// the rating detail screen. Post types replace the Intent with the forum detail.
			// Unmatched types still launch the rating detail, but without a comment.
			Comment comment = new Comment();
			comment.setTitle(message.getTitle());
			switch (message.getType()) {
			case MSG_COMMENT_ARTICLE:
			case MSG_REPLY_ARTICLE_COMMENT:	
			case MSG_UP_ARTICLE_COMMENT:
				comment.setTarget(CommentTarget.ARTICLE);
				comment.setContent(message.getContent());
				intent.putExtra("EXTRA_RATING_DETAIL", comment);
				break;
			case MSG_REPLY_BRAND_COMMENT:
			case MSG_REPLY_BRAND_COMMENT_REPLY:
			case MSG_UP_BRAND_COMMENT:
				comment.setTarget(CommentTarget.BRAND);
				comment.setContent(message.getContent());
				intent.putExtra("EXTRA_RATING_DETAIL", comment);
				break;
			case MSG_REPLY_PRODUCT_COMMENT:
			case MSG_REPLY_PRODUCT_COMMENT_REPLY:
			case MSG_UP_PRODUCT_COMMENT:
				comment.setTarget(CommentTarget.PRODUCT);
				comment.setContent(message.getContent());
				intent.putExtra("EXTRA_RATING_DETAIL", comment);
				break;
			case MSG_COMMENT_POST:
			case MSG_REPLY_POST_COMMENT:
			case MSG_UP_POST_COMMENT:
				intent = new Intent(
						"com.dorraro.dajia.action.forum_detail");
				intent.putExtra("EXTRA_FORUM_ID",
						message.getTitle());
				break;
			case MSG_SYSTEM:
				//打开链接
				if (!TextUtils.isEmpty(message.getImageUrl())) {
					Uri uri = Uri.parse(message.getImageUrl());
					intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.putExtra("EXTRA_MSG_TITLE", message.getArticleId());
				} else {
					intent = null;
				}
				break;
			default:
				break;

			}
			if(intent!=null){
				v.getContext().startActivity(intent);
			}
			break;
		// Needs a non-null sender, since getSender() is used directly here.
		case R.id.author_avatar:
			Intent intentProfile = new Intent("com.dorraro.dajia.action.user_center");
			intentProfile.putExtra("EXTRA_ATTENTION_USERID",
					message.getSender().getUserId());
			v.getContext().startActivity(intentProfile);
			break;
		// Opens the target item chosen by type, with the same read handling as the container
		// branch. Types not listed launch nothing.
		case R.id.action:
			if (message.isRead()) {
				submitLike(message.getStatus() + "");
				message.setRead(false);
			}
			Intent detail = null;
			switch (message.getType()) {
			case MSG_COMMENT_ARTICLE:
			case MSG_REPLY_ARTICLE_COMMENT:
			case MSG_UP_ARTICLE_COMMENT:
				detail = new Intent("com.dorraro.dajia.action.pic_text_detail");
				Article article = new Article();
				article.setId(message.getContent());
				article.setTitle(message.getTargetId());
				detail.putExtra("EXTRA_ARTICLE", article);
				v.getContext().startActivity(detail);
				break;
			case MSG_REPLY_BRAND_COMMENT:
			case MSG_REPLY_BRAND_COMMENT_REPLY:
			case MSG_UP_BRAND_COMMENT:
				detail = new Intent("com.dorraro.dajia.action.brand_detail");
				// A brand target is sent as a Post with getContent() as its url and getTargetId()
				// as its title. getExtra() is added as the product category id.
				Post brand = new Post();
				brand.setUrl(message.getContent());
				brand.setTitle(message.getTargetId());
				detail.putExtra("EXTRA_BRAND", brand);
				detail.putExtra("EXTRA_PRODUCT_CAT_ID", message.getExtra());
				v.getContext().startActivity(detail);
				break;
			case MSG_REPLY_PRODUCT_COMMENT:
			case MSG_REPLY_PRODUCT_COMMENT_REPLY:
			case MSG_UP_PRODUCT_COMMENT:
				detail = new Intent("com.dorraro.dajia.action.product_detail");
				Article2 product = new Article2();
				product.setId(message.getContent());
				product.setTitle(message.getTargetId());
				detail.putExtra("EXTRA_PRODUCT", product);
				v.getContext().startActivity(detail);
				break;
			case MSG_COMMENT_POST:
			case MSG_REPLY_POST_COMMENT:
			case MSG_UP_POST_COMMENT:
				detail = new Intent("com.dorraro.dajia.action.forum_detail");
				detail.putExtra("EXTRA_FORUM_ID",
						message.getTitle());
				v.getContext().startActivity(detail);
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a mark-as-read request for msgId with the session's user id and token. The reply goes
	 * to BackgroundResetSuccessListener or BackgroundErrorListener, which repaint the container.
	 */
	void submitLike(String msgId) {
		DjService.getInstance().markMessagesAsRead(
				UserSession.getInstance().getUserId(),
				UserSession.getInstance().getToken(), 0, msgId,
				new BackgroundResetSuccessListener(this),
				new BackgroundErrorListener(this));
	}
	
	@Override
	public boolean onTouch(View widget, MotionEvent event) {
		TextView widget1 = (TextView)widget;
		CharSequence text =  widget1.getText();
		// Wraps the current text in a new Spannable so getSpans works whatever CharSequence type
		// the TextView holds.
		Spannable  buffer =  Spannable.Factory.getInstance().newSpannable(text);
		TextView textView = (TextView) widget;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP ||
		           action == MotionEvent.ACTION_DOWN) {
		        int x = (int) event.getX();
		        int y = (int) event.getY();

		        // Converts view coordinates to layout coordinates by removing padding and then
		        // adding the scroll offset. For example, x=50 with left padding 10 and scrollX 0
		        // looks up position 40.
		        x = x- textView.getTotalPaddingLeft();
		        y =  y- textView.getTotalPaddingTop();
		        x = x + textView.getScrollX();
		        y = y + textView.getScrollY();
		      

		        Layout layout = textView.getLayout();
		        int line = layout.getLineForVertical(y);
		        int off = layout.getOffsetForHorizontal(line, x);
		        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
		        
		        if (link.length != 0) {
		           if (action == MotionEvent.ACTION_UP) {
		              link[0].onClick(textView);
		           } 
		           return true;
		        }
		  }

		return false;
	}



}
