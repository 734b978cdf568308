/*
 * Builds and binds a list row for an article with up to three cover pictures, using the first
 * multi-picture layout. The constructor inflates the row once and caches its views. bindData fills
 * the title, tag icon, author, read count and comment count, then loads the first three covers at
 * a computed size. Tapping the row logs an analytics event with the article's category and opens
 * the picture-text detail screen for the bound article. getType and onClick read the stored
 * article, so bindData must run first.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Article.ArticleType;
import com.dorraro.dajia.bean.ArticlePicture;

import java.util.HashMap;

public class PicItemView implements View.OnClickListener, ArticleItemView {

    private Context context;
    private com.dorraro.dajia.bean.Article article;
    private View itemView;
    private ImageView tagView;
    private TextView titleView;
    private NetworkImageView picOne;
    private NetworkImageView picTwo;
    private NetworkImageView picThree;
    private TextView authorView;
    private TextView timeView;
    private TextView clickNumView;

    @Override
    public void bind(Object data) {
        com.dorraro.dajia.bean.Article articleData = (com.dorraro.dajia.bean.Article) data;
        this.bindData(articleData);
    }

    @SuppressLint("InflateParams")
    public PicItemView(Context context) {
        this.context = context;
        // Inflated with a null parent, so root layout params apply only once a list attaches the
        // row.
        itemView = LayoutInflater.from(context).inflate(
                R.layout.list_item_mult_pic, null);

        titleView = (TextView) itemView.findViewById(R.id.title);
        tagView = (ImageView) itemView.findViewById(R.id.article_tag);
        picOne = (NetworkImageView) itemView.findViewById(R.id.pic);
        picTwo = (NetworkImageView) itemView.findViewById(R.id.pic1);
        picThree = (NetworkImageView) itemView.findViewById(R.id.pic2);
        authorView = (TextView) itemView.findViewById(R.id.uname);
        timeView = (TextView) itemView.findViewById(R.id.time);
        clickNumView = (TextView) itemView.findViewById(R.id.click_num);
        // The whole row takes clicks, not each picture.
        itemView.setOnClickListener(this);

    }


    @SuppressLint("DefaultLocale")
    public void bindData(com.dorraro.dajia.bean.Article articleData) {
        article = articleData;

        // Empty or null tag hides the tag; unknown non-empty values keep it visible with its
        // previous image.
        if (TextUtils.isEmpty(article.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
        }
        // A null tag is switched on as an empty string, so it matches no case.
        switch (TextUtils.isEmpty(article.getTag()) ? "" : article.getTag()) {
            case "hot":
                tagView.setImageResource(R.drawable.icon_hot);
                break;
            case "new":
                tagView.setImageResource(R.drawable.icon_new);
                break;
            case "rec":
                tagView.setImageResource(R.drawable.icon_rec);
                break;
            default:
        }
        titleView.setText(article.getTitle());
        authorView.setText(article.getAuthorName());
        // read_num is a format string that takes the click count.
        clickNumView.setText(String.format(getView().getContext()
                .getString(R.string.read_num), article.getClickCount()));
        // The view named time shows the comment count here. A count of 0 is passed as an empty
        // string, so comment_num is filled with "" instead of "0".
        timeView.setText(String.format(getView().getContext()
                .getString(R.string.comment_num), article.getCommentCount()==0?"":article.getCommentCount()));
        // Requested thumbnail width is the screen width minus five small margins, divided by four.
        // For example, with 1080 px and 8 px margins: (1080 - 40) / 4 = 260.
        int imageWidth =   (ScreenUtils.getScreenWidth()-itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.element_margin_small)*5)/4;
        // Three quarters of the picture height dimension, so 120 px gives 90 after integer
        // division.
        int imageHeight = itemView.getResources().getDimensionPixelOffset(R.dimen.list_item_mult_pic_height)*3/4;
        int imgNum = article.getCovers().size();
        ImageLoader imageLoader = DjService.getImageLoader();
        // Size query added to every cover URL, for example "?imageView2/0/w/260/h/90".
        String smallImageParams =  String.format("?imageView2/0/w/%d/h/%d", imageWidth, imageHeight);
        // Shown picture height is the screen width minus two small and two big margins, over
        // three. For example, with 1080, 8 and 16 px: (1080 - 48) / 3 = 344.
        int picHeight  = (ScreenUtils.getScreenWidth()
                - (context.getResources().getDimensionPixelOffset(R.dimen.element_margin_small)
                + context.getResources().getDimensionPixelOffset(R.dimen.element_margin_big)) * 2) / 3;
        // Slots with no matching picture are cleared, so reused rows do not keep a previous
        // bind's images.
        if(imgNum>0){
            // Each cover is cast to ArticlePicture, so the covers list must hold only that type.
            picOne.setImageUrl(((ArticlePicture) article.getCovers().get(0)).getUrl()
                    + smallImageParams, imageLoader);
                picOne.getLayoutParams().height = picHeight;
        } else {
            // A null URL cancels the slot's pending request and shows the default image.
            picOne.setImageUrl(null, imageLoader);
        }
        if(imgNum>1){
            picTwo.setImageUrl(((ArticlePicture) article.getCovers().get(1)).getUrl()
                    + smallImageParams, imageLoader);
            picTwo.getLayoutParams().height = picHeight;
        } else {
            picTwo.setImageUrl(null, imageLoader);
        }
        if(imgNum>2){
            picThree.setImageUrl(((ArticlePicture) article.getCovers().get(2)).getUrl()
                    + smallImageParams, imageLoader);
            picThree.getLayoutParams().height = picHeight;
        } else {
            picThree.setImageUrl(null, imageLoader);
        }


    }

    @Override
    public View getView() {
        return itemView;
    }


    @Override
    public ArticleType getType() {
        // HotItemBinder2 compares this type to decide whether the row view can be reused.
        return article.getType();
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> event = new HashMap<String, String>();
        // A null category is put into the map unchanged.
        event.put("tab", article.getCategory());
        com.umeng.analytics.MobclickAgent.onEvent(v.getContext(), "ARTICLE_CLICK", event);
        Intent intent = new Intent(
                "com.dorraro.dajia.action.pic_text_detail");
        // The whole Article from the last bind is sent as a Serializable or Parcelable extra.
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);

    }
}
