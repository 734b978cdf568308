/*
 * Turns JSON from the app's server, and JSON bundled as assets, into the bean objects the screens
 * use. Nearly every public parse method takes a response JSONObject, unwraps a "data" object or
 * array, loops over its elements and fills one bean per element through the JsonUtils getters,
 * returning null or an empty bean when a required container is absent. Private helpers such as
 * fillArticle, toShowType, parseProductDetailFull, parseSortableCategories, parseSpot and
 * fillReplies are shared, so list and detail responses map the same keys the same way. The load
 * methods read JSON from an asset file, three of them first trying a string saved in AppSettings,
 * then pass it to a matching parser. A few methods also read or write global state: AppSettings
 * for the signed-in user, UserSession for unread counters, and the application's user cache.
 */
package com.dorraro.dajia;

import static com.dorraro.dajia.JsonUtils.getBoolean;
import static com.dorraro.dajia.JsonUtils.getDouble;
import static com.dorraro.dajia.JsonUtils.getInt;
import static com.dorraro.dajia.JsonUtils.getJsonArray;
import static com.dorraro.dajia.JsonUtils.getJsonObject;
import static com.dorraro.dajia.JsonUtils.getJsonObjectAt;
import static com.dorraro.dajia.JsonUtils.getString;
import static com.dorraro.dajia.JsonUtils.getStringAt;

import android.content.Context;
import android.text.TextUtils;

import com.dorraro.dajia.bean.Address;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.bean.ArticlePicture;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.BrandSummary;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.bean.CategoryResult;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ContactInfo;
import com.dorraro.dajia.bean.Content;
import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.bean.ContentItem;
import com.dorraro.dajia.bean.Coupon;
import com.dorraro.dajia.bean.Draft;
import com.dorraro.dajia.bean.DraftList;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.bean.FanPage;
import com.dorraro.dajia.bean.FilterGroup;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.bean.FilterTag;
import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.bean.ImageTag;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.Lookbook;
import com.dorraro.dajia.bean.LookbookImage;
import com.dorraro.dajia.bean.LookbookPage;
import com.dorraro.dajia.bean.LookbookTag;
import com.dorraro.dajia.bean.Message2;
import com.dorraro.dajia.bean.MessageList;
import com.dorraro.dajia.bean.OrderGroup;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.PostListResult;
import com.dorraro.dajia.bean.ProductDetail;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ProductItem;
import com.dorraro.dajia.bean.PageResult;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.bean.ProductRecommendResult;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.bean.SearchTag;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.bean.ShopDetail;
import com.dorraro.dajia.bean.ShopInfo;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.bean.ShopSummary;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.bean.Spot;
import com.dorraro.dajia.bean.SubjectPicture;
import com.dorraro.dajia.bean.Topic;
import com.dorraro.dajia.bean.ThreadListResult;
import com.dorraro.dajia.bean.TopicGroup;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.bean.Venue;
import com.dorraro.dajia.view.share.ShareListFragment2;
import com.dorraro.dajia.view.share.RcdPeopleFragment;
import com.dorraro.dajia.view.shop.CartCategory;
import com.dorraro.dajia.view.shop.ShopCartFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

  /**
   * Integer show-type codes. The same values 1 to 5 appear as literal case labels in toShowType,
   * where 1 is MULTI_PIC, 2 BIG_PIC, 3 SUBJECT, 4 QINGDAN and 5 ONE_PIC, so the two must stay in
   * step if a code changes.
   */
  private static final int SHOW_TYPE_MULTI_PIC = 1;
  private static final int SHOW_TYPE_SUBJECT = 3;
  private static final int SHOW_TYPE_BIG_PIC = 2;
  private static final int SHOW_TYPE_QINGDAN = 4;
  private static final int SHOW_TYPE_ONE_PIC = 5;

  /**
   * Shared static counter that mockSearchResults reads and increments to give each mock draft an
   * id. Nothing resets it, so ids keep rising across calls for the life of the process.
   */
  private static int sampleCounter = 0;


  /**
   * One tab entry from product_recommend_names, built by parseProductRecommend. Its type is also
   * the map key under which that tab's products are stored in getProductsByType, so the two arrays
   * are matched by type and not by position.
   */
  public static class ProductRecommendName {
    public int type;
    public String name;
    /**
     * True only when the response's show_order equals exactly 1; any other number, including 0 or
     * 2, gives false.
     */
    public boolean showOrder;
  }

  /**
   * Builds a two-level tree from the top-level data array: each element's parent_attribute and
   * resource become a parent category, and each entry of its attributes array becomes a child with
   * resource and name. Returns null only when data is absent. The inner loop reads
   * attributes.length() directly, so every parent element is expected to carry an attributes
   * array. loadArticleCategories calls this inside a catch-all.
   */
  public static CategoryTree parseAttributeTree(JSONObject jsonObject) {
    CategoryTree result = null;
    JSONArray dataArray = getJsonArray(jsonObject, "data");
    if (dataArray == null) {
      return null;
    }
    result = new CategoryTree();
    for (int index = 0; index < dataArray.length(); index++) {
      ForumCategory parentCate = new ForumCategory();
      JSONObject parent = getJsonObjectAt(dataArray, index);
      parentCate.setName(getString(parent, "parent_attribute"));
      parentCate.setResource(getString(parent, "resource"));
      JSONArray childJArr = getJsonArray(parent, "attributes");
      // Children are gathered in a local list and added to the parent in one addAll after the
      // loop, so the parent's children list only changes once all children for it are built.
      List<ForumCategory> childCates = new ArrayList<ForumCategory>();
      for (int childIndex = 0; childIndex < childJArr.length(); childIndex++) {
        JSONObject child = getJsonObjectAt(childJArr, childIndex);
        ForumCategory childCate = new ForumCategory();
        childCate.setResource(getString(child, "resource"));
        childCate.setName(getString(child, "name"));
        childCates.add(childCate);
      }
      parentCate.getChildren().addAll(childCates);
      result.getCategories().add(parentCate);
    }
    return result;
  }

  /**
   * Uses the strict JSONObject getters, which throw on a missing key or wrong type instead of
   * returning a default. A missing data array, name or fid in any element therefore makes the
   * whole result null rather than a partial list. Each fid is stored as the category's resource.
   * loadCategoryList is the caller.
   */
  public static CategoryTree parseCategoryList(JSONObject jsonObject) {
    CategoryTree result = null;
    try {
      result = new CategoryTree();
      JSONArray dataArr = jsonObject.getJSONArray("data");
      for (int i = 0; i < dataArr.length(); i++) {
        JSONObject obj = dataArr.getJSONObject(i);
        ForumCategory cat = new ForumCategory();
        cat.setName(obj.getString("name"));
        cat.setResource(obj.getString("fid"));
        result.getCategories().add(cat);
      }
    } catch (Exception e) {
      // Discards categories already added before the failure, so callers see either a full list or
      // null.
      result = null;
    }
    return result;
  }

  /**
   * Reads data.category, a list of parents that carry only a name, each with a child array whose
   * entries carry resource, name and icon. Returns null when either the data object or its
   * category array is absent. Each parent is expected to have a child array, since its length is
   * read without a check.
   */
  public static CategoryTree parseCategoryTree(JSONObject jsonObject) {
    CategoryTree result = null;
    JSONObject dataJObj = getJsonObject(jsonObject, "data");
    if (dataJObj == null) {
      return null;
    }
    JSONArray dataArray = getJsonArray(dataJObj, "category");
    if (dataArray == null) {
      return null;
    }
    result = new CategoryTree();
    for (int index = 0; index < dataArray.length(); index++) {
      JSONObject object = getJsonObjectAt(dataArray, index);
      ForumCategory cat = new ForumCategory();
      cat.setName(getString(object, "name"));
      JSONArray childArray = getJsonArray(object, "child");
      for (int index1 = 0; index1 < childArray.length(); index1++) {
        JSONObject child = getJsonObjectAt(childArray, index1);
        ForumCategory childCat = new ForumCategory();
        childCat.setResource(getString(child, "resource"));
        childCat.setName(getString(child, "name"));
        childCat.setIcon(getString(child, "icon"));
        cat.getChildren().add(childCat);
      }
      result.getCategories().add(cat);
    }
    return result;
  }

  /**
   * Reads the bundled decorate_flow.json asset and parses it as a category tree. Any IOException
   * or JSON error is swallowed and null is returned; parseCategoryTree can also return null for a
   * well-formed file lacking data.category.
   */
  public static CategoryTree loadDecorateFlow(Context context) {
    CategoryTree result = null;
    try {
      String json = readAssetText(context, "decorate_flow.json");
      result = ResponseParser.parseCategoryTree(new JSONObject(json));
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Same page parser as parseArticleListPage, with the article array read from the key "data"
   * inside the outer data object.
   */
  public static ArticleListPage parseArticleListData(JSONObject result) {
    return parseArticlePage(result, "data");
  }

  /**
   * Same page parser as parseArticleListData, with the article array read from data.article_list.
   */
  public static ArticleListPage parseArticleListPage(JSONObject result) {
    return parseArticlePage(result, "article_list");
  }

  /**
   * Never returns null: a null argument, or a missing data object or recommended_list array, each
   * gives an empty list. Every slide carries the link fields title, cover, url and the article,
   * product, brand and category ids, so a caller can open whichever target is set.
   */
  public static List<ArticleSlide> parseRecommendedArticles(JSONObject jsonObject) {
    List<ArticleSlide> result = new ArrayList<ArticleSlide>();
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataJObj = getJsonObject(jsonObject, "data");
    if (dataJObj == null) {
      return result;
    }
    JSONArray dataJArray = getJsonArray(dataJObj, "recommended_list");
    if (dataJArray == null) {
      return result;
    }
    for (int i = 0; i < dataJArray.length(); i++) {
      JSONObject object = getJsonObjectAt(dataJArray, i);
      ArticleSlide slide = new ArticleSlide();
      slide.setTitle(getString(object, "title"));
      slide.setCover(getString(object, "cover"));
      slide.setUrl(getString(object, "url"));
      slide.setArticleId(getString(object, "article_id"));
      slide.setProductId(getString(object, "product_id"));
      slide.setBrandId(getString(object, "brand_id"));
      slide.setCategoryId(getString(object, "category_id"));
      slide.setCategoryName(getString(object, "category_name"));
      result.add(slide);
    }
    return result;
  }

  /**
   * Here recommended_list is an object, not an array, and recommendType names the array inside it
   * to read, so one response can serve several slide kinds. Never returns null; each missing level
   * gives an empty list. Unlike parseRecommendedArticles, slides carry image width and height but
   * no target ids.
   */
  public static List<ArticleSlide> parseRecommendedList(JSONObject jsonObject, String recommendType) {
    List<ArticleSlide> result = new ArrayList<ArticleSlide>();
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataJObj = getJsonObject(jsonObject, "data");
    if (dataJObj == null) {
      return result;
    }
    JSONObject recommendJObj = getJsonObject(dataJObj, "recommended_list");
    if (recommendJObj == null) {
      return result;
    }
    JSONArray array = getJsonArray(recommendJObj, recommendType);
    if (array == null) {
      return result;
    }
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      ArticleSlide slide = new ArticleSlide();
      slide.setTitle(getString(object, "title"));
      slide.setCover(getString(object, "cover"));
      slide.setUrl(getString(object, "url"));
      slide.setImageWidth(getInt(object, "img_width"));
      slide.setImageHeight(getInt(object, "img_height"));
      result.add(slide);
    }
    return result;
  }

  /**
   * Delegates with listName "data", so threads come from data.data while paging fields come from
   * data itself.
   */
  public static ThreadListResult parseTopicPage(JSONObject result) {
    return parseThreadPage(result, "data");
  }

  /**
   * Paging numbers come from the data object; threads from the array named by listName go into
   * getThreads and those from the optional top_thread_list go into getTopThreads, both through
   * parseThread. Returns null when data is absent or when the listName array is absent, even
   * though the page object was already started.
   */
  public static ThreadListResult parseThreadPage(JSONObject result, String listName) {
    ThreadListResult list = null;
    JSONObject dataJObj = getJsonObject(result, "data");
    if (dataJObj == null) {
      return list;
    }
    list = new ThreadListResult();
    list.setPageCount(getInt(dataJObj, "page_count"));
    list.setCurrentPage(getInt(dataJObj, "current_page"));
    list.setTotalCount(getInt(dataJObj, "total_count"));
    // Both arrays are fetched before the null check; only the listName array is required, and the
    // pinned list is simply skipped when missing.
    JSONArray dataJArray = getJsonArray(dataJObj, listName);
    JSONArray topThreadArray = getJsonArray(dataJObj, "top_thread_list");
    if (dataJArray == null) {
      return null;
    }
    if (topThreadArray != null) {
      int topCount = topThreadArray.length();
      for (int i = 0; i < topCount; i++) {
        JSONObject thread = getJsonObjectAt(topThreadArray, i);
        Forum topThread = parseThread(thread);
        list.getTopThreads().add(topThread);
      }
    }
    int count = dataJArray.length();
    for (int i = 0; i < count; i++) {
      JSONObject jsonTopic = getJsonObjectAt(dataJArray, i);
      Forum topic = parseThread(jsonTopic);
      list.getThreads().add(topic);
    }
    return list;
  }

  /**
   * Maps one thread object onto a Forum. Author id, name and avatar are written through
   * topic.getAuthor(), so Forum must already hold an author object. Cover is an array of plain URL
   * strings, not objects as in fillArticle; publish_time2 and lastpost_time are read as int.
   */
  public static Forum parseThread(JSONObject thread) {
    Forum topic = new Forum();
    topic.getAuthor().setId(getString(thread, "author_id"));
    topic.getAuthor().setNickname(getString(thread, "author_name"));
    topic.getAuthor().setAvatar(getString(thread, "avatar"));
    topic.setCommentCount(getInt(thread, "comment_count"));
    topic.setFid(getInt(thread, "fid"));
    topic.setForumName(getString(thread, "fname"));
    topic.setId(getString(thread, "id"));
    topic.setClickCount(getInt(thread, "total_click_count"));
    topic.setTitle(getString(thread, "title"));
    topic.setSummary(getString(thread, "android_abstract"));
    topic.setTopped(getInt(thread, "topped"));
    topic.setPublishTime(getInt(thread, "publish_time2"));
    topic.setLastPostTime(getInt(thread, "lastpost_time"));
    topic.setDigest(getInt(thread, "digest"));
    JSONArray coveArray = getJsonArray(thread, "cover");
    if (coveArray != null) {
      int cc = coveArray.length();
      for (int ci = 0; ci < cc; ci++) {
        topic.getCovers().add(getStringAt(coveArray, ci));
      }
    }
    return topic;
  }

  /**
   * Shared by parseArticleListData and parseArticleListPage; listPath selects the array inside
   * data. Returns null when data or that array is absent. Every item goes through fillArticle; an
   * item whose type is "special" is then turned into a SUBJECT entry whose nested article_list
   * becomes its sub-articles. Paging fields and deal_update_time come from the data object.
   */
  public static ArticleListPage parseArticlePage(JSONObject jsonObject, String listPath) {
    ArticleListPage result = null;
    JSONObject dataJObj = getJsonObject(jsonObject, "data");
    if (dataJObj == null) {
      return null;
    }
    JSONArray articleArray = getJsonArray(dataJObj, listPath);
    if (articleArray == null) {
      return null;
    }
    result = new ArticleListPage();
    result.setPageCount(getInt(dataJObj, "page_count"));
    result.setTotalCount(getInt(dataJObj, "total_count"));
    result.setCurrentPage(getInt(dataJObj, "current_page"));
    result.setPageSize(getInt(dataJObj, "page_size"));
    // The value is read with getInt and widened to long, so it is limited to the int range before
    // the widening.
    long deal_update_time = getInt(dataJObj, "deal_update_time");
    result.setDealUpdateTime(deal_update_time);
    int acount = articleArray.length();
    for (int i = 0; i < acount; i++) {
      JSONObject json = getJsonObjectAt(articleArray, i);
      // fillArticle runs first for every item; for a special item the setters below then overwrite
      // the show type, title (from name) and summary (from abstract) that fillArticle set.
      Article commnMsg = fillArticle(new Article(), json);
      String showType = getString(json, "type");
      if ("special".equals(showType)) {
        commnMsg.setShowType(Article.ArticleType.SUBJECT);
        commnMsg.setTitle(getString(json, "name"));
        commnMsg.setSummary(getString(json, "abstract"));
        JSONArray specials = getJsonArray(json, "article_list");
        if (specials != null) {
          int sc = specials.length();
          for (int si = 0; si < sc; si++) {
            Article comm = fillArticle(new Article(), getJsonObjectAt(specials, si));
            commnMsg.getSubArticles().add(comm);
          }
        }
      }
      result.getArticles().add(commnMsg);
    }
    return result;
  }

  /**
   * Reads a top-level data array of groups, each with a name and a child array whose entries go
   * through fillCategory. Returns null only for a null argument; a missing data array yields an
   * empty SearchResult. Each group is expected to carry child, since its length is read without a
   * check.
   */
  public static SearchResult parseCategoryGroups(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }
    JSONArray data = getJsonArray(jsonObject, "data");
    SearchResult result = new SearchResult();
    if (data != null) {
      for (int i = 0; i < data.length(); i++) {
        JSONObject dataObj = getJsonObjectAt(data, i);
        JSONArray util = getJsonArray(dataObj, "child");
        Category catTmp = new Category();
        catTmp.setName(getString(dataObj, "name"));
        int size = util.length();
        for (int index = 0; index < size; index++) {
          JSONObject json = getJsonObjectAt(util, index);
          Category category = fillCategory(new Category(), json);
          catTmp.getChildren().add(category);
        }
        result.getCategories().add(catTmp);
      }
    }
    return result;
  }

  /**
   * Returns null when the argument or the data object is absent; otherwise a SearchResult with the
   * version and three lists, each left empty when its array is missing. Hot products go through
   * fillHotProduct, recommended categories through fillCategory as a flat list, and
   * product_category_list is built as named groups whose child entries go through fillCategory.
   */
  public static SearchResult parseProductCategories(JSONObject jsonObject) {
    SearchResult result = null;
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray reommendArr = getJsonArray(dataObj, "recommend_product_category_list");
    JSONArray categroyArr = getJsonArray(dataObj, "product_category_list");
    JSONArray hotArr = getJsonArray(dataObj, "hot_products");
    result = new SearchResult();
    result.setVersion(getInt(dataObj, "version"));
    if (hotArr != null) {
      for (int i = 0; i < hotArr.length(); i++) {
        JSONObject jsonHot = getJsonObjectAt(hotArr, i);
        SearchTag tag = fillHotProduct(new SearchTag(), jsonHot);
        result.getHotProducts().add(tag);
      }
    }
    if (reommendArr != null) {
      for (int i = 0; i < reommendArr.length(); i++) {
        JSONObject jsonRec = getJsonObjectAt(reommendArr, i);
        Category cat = fillCategory(new Category(), jsonRec);
        result.getRecommendCategories().add(cat);
      }
    }
    if (categroyArr != null) {
      for (int i = 0; i < categroyArr.length(); i++) {
        JSONObject jsonCat = getJsonObjectAt(categroyArr, i);
        // As in parseCategoryGroups, each group in product_category_list is expected to have a
        // child array, since its length is read unchecked.
        JSONArray util = getJsonArray(jsonCat, "child");
        Category catTmp = new Category();
        catTmp.setName(getString(jsonCat, "name"));
        int size = util.length();
        for (int index = 0; index < size; index++) {
          JSONObject json = getJsonObjectAt(util, index);
          Category category = fillCategory(new Category(), json);
          catTmp.getChildren().add(category);
        }
        result.getCategories().add(catTmp);
      }
    }
    return result;
  }

  /**
   * Fills the passed-in category in place and returns the same object, so callers can write
   * fillCategory(new Category(), json). Each brand_types entry becomes a Category with the entry's
   * type string stored as its resource; for example {"type":"x","name":"y"} gives resource "x" and
   * name "y".
   */
  public static Category fillCategory(Category category, JSONObject json) {
    category.setIcon(getString(json, "icon"));
    category.setName(getString(json, "name"));
    category.setResource(getString(json, "resource"));
    category.setType(getInt(json, "type"));
    category.setDesc(getString(json, "desc"));
    JSONArray brandTypes = getJsonArray(json, "brand_types");
    if (brandTypes != null) {
      for (int bi = 0; bi < brandTypes.length(); bi++) {
        JSONObject types = getJsonObjectAt(brandTypes, bi);
        Category type = new Category();
        type.setResource(getString(types, "type"));
        type.setName(getString(types, "name"));
        category.getBrandTypes().add(type);
      }
    }
    return category;
  }

  /**
   * Fills and returns the same tag with the product's name, cover, id, total and good comment
   * counts, and the text, user name and user id of one quoted comment.
   */
  public static SearchTag fillHotProduct(SearchTag tag, JSONObject json) {
    tag.setName(getString(json, "name"));
    tag.setCommentCount(getInt(json, "comment_count"));
    tag.setGoodCommentCount(getInt(json, "comment_good_count"));
    tag.setCover(getString(json, "cover"));
    tag.setCommentUser(getString(json, "comment_user"));
    tag.setCommentUid(getString(json, "comment_uid"));
    tag.setCommentBody(getString(json, "comment_body"));
    tag.setId(getString(json, "id"));
    return tag;
  }

  /**
   * Maps the integer list_show_type onto Article.ArticleType. Every value outside 1 to 5,
   * including 0, falls to NORMAL. Used by fillArticle and by the message, comment-reply and
   * favorite parsers, so they agree on the same codes.
   */
  private static Article.ArticleType toShowType(int dbValue) {
    Article.ArticleType showType;
    switch (dbValue) {
      case 1: showType = Article.ArticleType.MULTI_PIC; break;
      case 2: showType = Article.ArticleType.BIG_PIC; break;
      case 3: showType = Article.ArticleType.SUBJECT; break;
      case 4: showType = Article.ArticleType.QINGDAN; break;
      case 5: showType = Article.ArticleType.ONE_PIC; break;
      default: showType = Article.ArticleType.NORMAL;
    }
    return showType;
  }

  /**
   * Shared mapping for one article summary, used by parseArticlePage for both top-level and nested
   * special articles and by parseMerchandiseGroup. Fills and returns the passed-in object.
   * official becomes true only when the value is exactly 1. The show type comes from
   * list_show_type through toShowType.
   */
  private static Article fillArticle(Article article, JSONObject json) {
    article.setTitle(getString(json, "title"));
    article.setSummary(getString(json, "android_abstract"));
    article.setAuthorName(getString(json, "author_name"));
    article.setCommentCount(getInt(json, "comment_count"));
    article.setClickCount(getInt(json, "total_click_count"));
    article.setPublishTime((long) getInt(json, "publish_time2"));
    article.setFavoriteCount(getInt(json, "favorite_count"));
    // Some responses carry the key article_id instead of id; TextUtils.isEmpty treats null and ""
    // alike, so either one triggers the fallback. For example id "" with article_id "42" stores
    // "42".
    String id = getString(json, "id");
    if (TextUtils.isEmpty(id)) {
      id = getString(json, "article_id");
    }
    article.setId(id);
    article.setShowType(toShowType(getInt(json, "list_show_type")));
    article.setOfficial(1 == getInt(json, "official"));
    article.setTag(getString(json, "tag"));
    article.setPriceTag(getString(json, "price_tag"));
    article.setSupplier(getString(json, "supplier"));
    // Covers here are objects with url, width and height, each becoming an ArticlePicture in array
    // order.
    JSONArray coverArray = getJsonArray(json, "cover");   //封面图集
    if (coverArray != null) {
      int pc = coverArray.length();
      for (int i = 0; i < pc; i++) {
        JSONObject jsonPicture = getJsonObjectAt(coverArray, i);
        ArticlePicture picture = new ArticlePicture();
        picture.setUrl(getString(jsonPicture, "url"));
        picture.setWidth(getInt(jsonPicture, "width"));
        picture.setHeight(getInt(jsonPicture, "height"));
        article.getCovers().add(picture);
      }
    }
    return article;
  }

  /**
   * Returns null when the argument or data is absent. Header fields and a UserInfo2 author are
   * read from data, with favorite true only when is_favorite is 1. Then android_content blocks
   * become ProductItem entries in getContents in their original order, followed by the
   * relation_brand, relation_product, recommend_list and relation_tag arrays, each into its own
   * list.
   */
  public static Topic parseTopicDetail(JSONObject jsonObject) {
    Topic result = null;
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    result = new Topic();
    result.setId(getString(dataObj, "id"));
    result.setTitle(getString(dataObj, "title"));
    result.setSource(getInt(dataObj, "source"));
    result.setOriginUrl(getString(dataObj, "origin_url"));
    result.setPublishTime((long) getInt(dataObj, "publish_time2"));
    result.setCommentCount(getInt(dataObj, "comment_count"));
    result.setClickCount(getInt(dataObj, "total_click_count"));
    result.setSummary(getString(dataObj, "android_abstract"));
    // Cover entries here are plain URL strings, read with getStringAt.
    JSONArray coverArray = getJsonArray(dataObj, "cover");
    if (coverArray != null) {
      for (int i = 0; i < coverArray.length(); i++) {
        result.getCovers().add(getStringAt(coverArray, i));
      }
    }
    UserInfo2 userInfo = new UserInfo2();
    userInfo.setNickname(getString(dataObj, "author_name"));
    userInfo.setId(getString(dataObj, "author_id"));
    userInfo.setAvatar(getString(dataObj, "avatar"));
    userInfo.setProfile(getString(dataObj, "author_abstract"));
    result.setAuthor(userInfo);
    result.setFavorite(1 == getInt(dataObj, "is_favorite"));

    JSONArray android_content = getJsonArray(dataObj, "android_content");
    if (android_content != null) {
      int count = android_content.length();
      // Counts image blocks only, so each image gets a 1-based position among images. For blocks
      // text, image, text, image the two images get 1 and 2.
      int picIndex = 0;
      for (int i = 0; i < count; i++) {
        JSONObject contentObj = getJsonObjectAt(android_content, i);
        String type = getString(contentObj, "type");
        ProductItem item = new ProductItem();
        // Dispatches on the block type string; any type not listed reaches default and adds
        // nothing, so unknown blocks are dropped without breaking the order of the others.
        switch (type) {
          case "text":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "content"));
            result.getContents().add(item);
            break;
          case "image":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "desc"));
            item.setImageSrc(getString(contentObj, "src"));
            item.setWidth(getInt(contentObj, "width"));
            item.setHeight(getInt(contentObj, "height"));
            item.setPicIndex(++picIndex);
            result.getContents().add(item);
            break;
          case "brand":
            item.setType(getString(contentObj, "type"));
            item.setBrandId(getString(contentObj, "brand_id"));
            item.setCategory(getString(contentObj, "category"));
            item.setImageUrl(getString(contentObj, "image"));
            item.setBrandName(getString(contentObj, "brand_name"));
            item.setCommentCount(getString(contentObj, "comment_count"));
            // Scores are boxed with Double.valueOf before being stored.
            item.setBrandScore(Double.valueOf(getDouble(contentObj, "brand_score")));
            result.getContents().add(item);
            break;
          case "product":
            item.setProductImage(getString(contentObj, "image"));
            item.setType(getString(contentObj, "type"));
            item.setProductId(getString(contentObj, "product_id"));
            item.setName(getString(contentObj, "name"));
            item.setPrice(getString(contentObj, "price"));
            item.setProductScore(Double.valueOf(getDouble(contentObj, "product_score")));
            result.getContents().add(item);
            break;
          case "title":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "text"));
            item.setNumber(getString(contentObj, "number"));
            result.getContents().add(item);
            break;
          // A list block expands into one ProductItem per child string, each typed with the list's
          // tag. For tag "ol" a 1-based number is prefixed, so children ["a","b"] give "1. a" and
          // "2. b"; any other tag keeps the text unchanged.
          case "list":
            JSONArray child = getJsonArray(contentObj, "child");
            String tag = getString(contentObj, "tag");
            int childCount = child.length();
            for (int j = 0; j < childCount; j++) {
              ProductItem litem = new ProductItem();
              litem.setType(tag);
              if ("ol".equals(tag)) {
                litem.setText((j+1) + ". " + getStringAt(child, j));
              } else {
                litem.setText(getStringAt(child, j));
              }
              result.getContents().add(litem);
            }
            break;
          default:
            break;
        }
      }
    }

    // Mapped like an inline brand block, except the category comes from category_name rather than
    // category.
    JSONArray relation_brand = getJsonArray(dataObj, "relation_brand");
    if (relation_brand != null) {
      int count = relation_brand.length();
      for (int i = 0; i < count; i++) {
        ProductItem item = new ProductItem();
        JSONObject contentObj = getJsonObjectAt(relation_brand, i);
        item.setType(getString(contentObj, "type"));
        item.setBrandId(getString(contentObj, "brand_id"));
        item.setCategory(getString(contentObj, "category_name"));
        item.setImageUrl(getString(contentObj, "image"));
        item.setBrandName(getString(contentObj, "brand_name"));
        item.setCommentCount(getString(contentObj, "comment_count"));
        item.setBrandScore(Double.valueOf(getDouble(contentObj, "brand_score")));
        result.getRelatedBrands().add(item);
      }
    }
    JSONArray relation_product = getJsonArray(dataObj, "relation_product");
    if (relation_product != null) {
      int count = relation_product.length();
      for (int i = 0; i < count; i++) {
        ProductItem item = new ProductItem();
        JSONObject contentObj = getJsonObjectAt(relation_product, i);
        item.setProductImage(getString(contentObj, "image"));
        item.setType(getString(contentObj, "type"));
        item.setProductId(getString(contentObj, "product_id"));
        item.setName(getString(contentObj, "name"));
        item.setPrice(getString(contentObj, "price"));
        item.setProductScore(Double.valueOf(getDouble(contentObj, "product_score")));
        result.getRelatedProducts().add(item);
      }
    }
    // Recommended entries keep only the title, stored as text, and the id.
    JSONArray recommend_list = getJsonArray(dataObj, "recommend_list");
    if (recommend_list != null) {
      int count = recommend_list.length();
      for (int i = 0; i < count; i++) {
        ProductItem item = new ProductItem();
        JSONObject contentObj = getJsonObjectAt(recommend_list, i);
        item.setText(getString(contentObj, "title"));
        item.setId(getString(contentObj, "id"));
        result.getRecommends().add(item);
      }
    }
    // Tag keys are shifted onto ProductItem's slots: name goes to text, resource to category and
    // category to type, so readers must use the same mapping.
    JSONArray relation_tag = getJsonArray(dataObj, "relation_tag");
    int count = relation_tag.length();
    for (int i = 0; i < count; i++) {
      ProductItem item = new ProductItem();
      JSONObject contentObj = getJsonObjectAt(relation_tag, i);
      item.setText(getString(contentObj, "name"));
      item.setCategory(getString(contentObj, "resource"));
      item.setType(getString(contentObj, "category"));
      result.getRelatedTags().add(item);
    }
    return result;
  }

  /**
   * Returns null when the argument or data is absent. Fills a Content with header fields, then
   * turns the "content" array into ProductItem blocks using the same block rules as
   * parseTopicDetail, and adds liking users, linked products and comments. liked is true only when
   * is_like is 1.
   */
  public static Content parseArticleDetail(JSONObject jsonObject) {
    Content result = null;
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    result = new Content();
    result.setId(getString(dataObj, "id"));
    result.setCover(getString(dataObj, "cover_img"));
    result.setDescription(getString(dataObj, "description"));
    result.setTitle(getString(dataObj, "title"));
    result.setRelatedUserId(getString(dataObj, "related_user_id"));
    result.setInsertTime(getString(dataObj, "insert_time"));
    result.setLikeCount(getInt(dataObj, "like_count"));
    result.setCommentCount(getInt(dataObj, "comment_count"));
    result.setCommentPageCount(getInt(dataObj, "comments_page_count"));
    result.setNickname(getString(dataObj, "nickname"));
    result.setAvatar(getString(dataObj, "avatar"));
    result.setLiked(1 == getInt(dataObj, "is_like"));
    result.setProductCount(getInt(dataObj, "product_count"));
    result.setShareWeibo(getString(dataObj, "share_weibo"));

    JSONArray android_content = getJsonArray(dataObj, "content");
    if (android_content != null) {
      int count = android_content.length();
      // Counts image blocks only, giving each image its 1-based position among images, the same as
      // picIndex in parseTopicDetail.
      int index = 0;
      for (int i = 0; i < count; i++) {
        JSONObject contentObj = getJsonObjectAt(android_content, i);
        String type = getString(contentObj, "type");
        ProductItem item = new ProductItem();
        switch (type) {
          case "text":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "content"));
            result.getContents().add(item);
            break;
          case "image":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "desc"));
            item.setImageSrc(getString(contentObj, "src"));
            item.setWidth(getInt(contentObj, "width"));
            item.setHeight(getInt(contentObj, "height"));
            item.setPicIndex(++index);
            result.getContents().add(item);
            break;
          case "brand":
            item.setType(getString(contentObj, "type"));
            item.setBrandId(getString(contentObj, "brand_id"));
            item.setCategory(getString(contentObj, "category"));
            item.setImageUrl(getString(contentObj, "image"));
            item.setBrandName(getString(contentObj, "brand_name"));
            item.setCommentCount(getString(contentObj, "comment_count"));
            item.setBrandScore(Double.valueOf(getDouble(contentObj, "brand_score")));
            result.getContents().add(item);
            break;
          case "product":
            item.setProductImage(getString(contentObj, "image"));
            item.setType(getString(contentObj, "type"));
            item.setProductId(getString(contentObj, "product_id"));
            item.setName(getString(contentObj, "name"));
            item.setPrice(getString(contentObj, "price"));
            item.setProductScore(Double.valueOf(getDouble(contentObj, "product_score")));
            result.getContents().add(item);
            break;
          case "title":
            item.setType(getString(contentObj, "type"));
            item.setText(getString(contentObj, "text"));
            item.setNumber(getString(contentObj, "number"));
            result.getContents().add(item);
            break;
          case "list":
            JSONArray child = getJsonArray(contentObj, "child");
            String tag = getString(contentObj, "tag");
            int childCount = child.length();
            for (int j = 0; j < childCount; j++) {
              ProductItem litem = new ProductItem();
              litem.setType(tag);
              if ("ol".equals(tag)) {
                litem.setText((j+1) + ". " + getStringAt(child, j));
              } else {
                litem.setText(getStringAt(child, j));
              }
              result.getContents().add(litem);
            }
            break;
          default:
            break;
        }
      }
    }

    // Each liking user keeps id, nickname and avatar only.
    JSONArray likeArray = getJsonArray(dataObj, "like_users");
    if (likeArray != null) {
      for (int i = 0; i < likeArray.length(); i++) {
        JSONObject object = getJsonObjectAt(likeArray, i);
        UserInfo2 userProfile = new UserInfo2();
        userProfile.setId(getString(object, "id"));
        userProfile.setNickname(getString(object, "nickname"));
        userProfile.setAvatar(getString(object, "avatar"));
        result.getLikeUsers().add(userProfile);
      }
    }

    // Product keys are stored in ProductItem slots: source as type, store_name as text, id as
    // productId, and link as imageUrl.
    JSONArray products = getJsonArray(dataObj, "products");
    if (products != null) {
      int count = products.length();
      for (int i = 0; i < count; i++) {
        ProductItem item = new ProductItem();
        JSONObject contentObj = getJsonObjectAt(products, i);
        item.setProductImage(getString(contentObj, "image"));
        item.setType(getString(contentObj, "source"));
        item.setText(getString(contentObj, "store_name"));
        item.setProductId(getString(contentObj, "id"));
        item.setName(getString(contentObj, "name"));
        item.setPrice(getString(contentObj, "price"));
        item.setImageUrl(getString(contentObj, "link"));
        result.getProducts().add(item);
      }
    }
    // Each comment is parsed by parseHotComment, the same mapper parseArticleComments uses.
    JSONArray comments = getJsonArray(dataObj, "comments");
    if (comments != null) {
      int count = comments.length();
      for (int i = 0; i < count; i++) {
        result.getComments().add(parseHotComment(getJsonObjectAt(comments, i)));
      }
    }
    return result;
  }

  /**
   * 论坛分类
   */
  public static CategoryTree loadCategoryList(Context context) {
    // Prefers the forum category JSON saved under SETTING_FORUM_CAT_LIST, and reads the bundled
    // category.json asset only when that string is null or empty. parseCategoryList builds the
    // tree; any exception from reading or parsing leaves null.
    CategoryTree result = null;
    try {
      String jsonContent = AppSettings.getString("SETTING_FORUM_CAT_LIST");
      if (TextUtils.isEmpty(jsonContent)) {
    	  jsonContent = readAssetText(context, "category.json");
      }
      result = ResponseParser.parseCategoryList(new JSONObject(jsonContent));
    } catch (Exception e) {
    }
    return result;
  }

  public static CategoryTree loadArticleCategories(Context context) {
    // The saved SETTING_ARTICLE_PRODUCT_CATEGORY2 string wins when present; otherwise the
    // category.json asset is read. The text is parsed with parseAttributeTree, and any exception
    // leaves null.
    String jsonContent = AppSettings.getString("SETTING_ARTICLE_PRODUCT_CATEGORY2");
    CategoryTree result = null;
    try {
      if (TextUtils.isEmpty(jsonContent)) {
        jsonContent = readAssetText(context, "category.json");
      }
      result = ResponseParser.parseAttributeTree(new JSONObject(jsonContent));
    } catch (Exception e) {
    }
    return result;
  }

  public static CategoryResult loadProductCategories(Context context) {
    CategoryResult result = null;
    try {
      // The saved SETTING_PRODUCT_CAT_LIST string wins when present; otherwise the
      // product_cat_list.json asset is read. parseProductCategoryList builds the result, and any
      // exception leaves null.
      String json = AppSettings.getString("SETTING_PRODUCT_CAT_LIST");
      if (TextUtils.isEmpty(json)) {
        json = readAssetText(context, "product_cat_list.json");
      }
      result = ResponseParser.parseProductCategoryList(new JSONObject(json));
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Uses the strict getters, so data, product_category_list, version, and each group's name and
   * child array, and each child's name, resource and icon, are all required; a single missing key
   * makes the whole result null. Only desc is optional.
   */
  public static CategoryResult parseProductCategoryList(JSONObject jsonObject) {
    CategoryResult result;
    try {
      JSONObject dataObj = jsonObject.getJSONObject("data");
      JSONArray dataArr = dataObj.getJSONArray("product_category_list");
      result = new CategoryResult();
      result.setVersion(dataObj.getInt("version"));
      //parse category list
      int dataCount = dataArr.length();
      for (int i = 0; i < dataCount; i++) {
        JSONObject obj = dataArr.getJSONObject(i);
        JSONArray childArr = obj.getJSONArray("child");
        Category cat = new Category();
        cat.setName(obj.getString("name"));
        int childCount = childArr.length();
        for (int j = 0; j < childCount; j++) {
          JSONObject childObj = childArr.getJSONObject(j);
          Category childCat = new Category();
          childCat.setName(childObj.getString("name"));
          childCat.setResource(childObj.getString("resource"));
          childCat.setIcon(childObj.getString("icon"));
          // The inner try keeps desc optional: its exception is swallowed here, so it does not
          // reach the outer catch that would null the whole result.
          try {
            childCat.setDesc(childObj.getString("desc"));  //此子段不一定有
          } catch (Exception e) {}
          cat.getChildren().add(childCat);
        }
        result.getCategories().add(cat);
      }
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   * Returns null when the argument or data is absent. The group's id, name, abstract and image
   * come from data; when data.data is missing the group is returned with only those header fields.
   * Otherwise each section keeps its name and its article_list, each entry parsed by fillArticle.
   */
  public static OrderGroup parseMerchandiseGroup(JSONObject jsonObject) {
    OrderGroup result = null;
    if (jsonObject == null) {
      return null;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return null;
    }
    OrderGroup group = new OrderGroup();
    group.setId(getString(dataObj, "id"));
    group.setName(getString(dataObj, "name"));
    group.setSummary(getString(dataObj, "abstract"));
    group.setImage(getString(dataObj, "image"));
    JSONArray data = getJsonArray(dataObj, "data");
    if (data == null) {
      return group;
    }
    int groupSize = data.length();
    for (int i = 0; i < groupSize; i++) {
      JSONObject groupObj = getJsonObjectAt(data, i);
      OrderGroup.OrderItem orderItem = new OrderGroup.OrderItem();
      orderItem.setName(getString(groupObj, "name"));
      JSONArray articlesArray = getJsonArray(groupObj, "article_list");
      if (articlesArray != null) {
        int articleSize = articlesArray.length();
        for (int j = 0; j < articleSize; j++) {
          JSONObject article = getJsonObjectAt(articlesArray, j);
          Article articleTmp = fillArticle(new Article(), article);
          orderItem.getArticles().add(articleTmp);
        }
        group.getItems().add(orderItem);   //没有文章列表的分组不加入
      }
    }
    result = group;
    return result;
  }

  /**
   * Returns null when the argument, data or data.list is absent. Each list entry is mapped by
   * parseBrand, so the Post objects carry brand fields in their generic slots; count comes from
   * data.count.
   */
  public static PostListResult parsePostList(JSONObject jsonObject) {
    PostListResult result = null;
    if (jsonObject == null) {
      return null;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return null;
    }
    JSONArray postArr = getJsonArray(dataObj, "list");
    if (postArr == null) {
      return null;
    }
    result = new PostListResult();
    result.setCount(getInt(dataObj, "count"));
    for (int i = 0; i < postArr.length(); i++) {
      JSONObject post = getJsonObjectAt(postArr, i);
      result.getItems().add(parseBrand(post));
    }
    return result;
  }

  /**
   * Returns null when data or data.data is absent. Each element goes through parseProductInfo and
   * is stamped with the response's current_page, so every item records the page it came from.
   */
  public static ProductPage parsePagedProducts(JSONObject jsonObject, boolean byGroup) {
    ProductPage result = null;
    JSONObject dataJson = getJsonObject(jsonObject, "data");
    if (dataJson == null) {
      return result;
    }
    JSONArray jsonArray = getJsonArray(dataJson, "data");
    if (jsonArray == null) {
      return result;
    }
    result = new ProductPage();
    result.setPageCount(getInt(dataJson, "page_count"));
    result.setTotalCount(getInt(dataJson, "total_count"));
    result.setCurrentPage(getInt(dataJson, "current_page"));
    result.setPageSize(getInt(dataJson, "page_size"));
    int count = jsonArray.length();
    for (int i = 0; i < count; i++) {
      JSONObject json = getJsonObjectAt(jsonArray, i);
      ProductInfo group = parseProductInfo(json);
      int currentPage = getInt(dataJson, "current_page");
      group.setPage(currentPage);
      result.getItems().add(group);
    }
    return result;
  }

  /**
   * Maps a user profile object. member is true only for 1, verified only when flag equals 2,
   * followed and me only for 1. Post, follow and fan counts are kept as strings. The level is set
   * only when a credit_info object is present.
   */
  public static UserInfo parseUserProfile(JSONObject jsonObject) {
    UserInfo result;
    result = new UserInfo();
    result.setId(getString(jsonObject, "user_id"));
    result.setProfile(getString(jsonObject, "profile"));
    result.setNickname(getString(jsonObject, "nickname"));
    result.setAvatar(getString(jsonObject, "avatar"));
    result.setMember(1 == getInt(jsonObject, "member"));
    result.setVerified(2 == getInt(jsonObject, "flag"));
    result.setShaibeiCount(getString(jsonObject, "shaibei_count"));
    result.setFollowCount(getString(jsonObject, "follow_count"));
    result.setFansCount(getString(jsonObject, "fans_count"));
    result.setFollowed(1 == getInt(jsonObject, "is_follow"));
    result.setMe(1 == getInt(jsonObject, "is_me"));
    result.setVipDesc(getString(jsonObject, "vip_desc"));
    JSONObject credit_infoObj = getJsonObject(jsonObject, "credit_info");
    if (credit_infoObj != null) {
      result.setLevel(getString(credit_infoObj, "currentLevelIndex"));
    }
    return result;
  }

  /**
   * Maps a topic header. Also reads the follow state as true only for is_follow 1, plus the share
   * fields used for sharing.
   */
  public static TopicGroup parseTopicPost(JSONObject jsonObject) {
    TopicGroup result;
    result = new TopicGroup();
    result.setTitle(getString(jsonObject, "title"));
    result.setAvatar(getString(jsonObject, "avatar"));
    result.setShaibeiCount(getInt(jsonObject, "shaibei_count"));
    result.setDetail(getString(jsonObject, "detail"));
    result.setBanner(getString(jsonObject, "banner"));
    // Line breaks become <br/> with \r\n replaced before \n; in the other order "a\r\nb" would
    // become "a\r<br/>b". In this order "a\r\nb\nc" gives "a<br/>b<br/>c". The detail string must
    // be non-null here.
    result.setDetail(result.getDetail().replaceAll("\r\n", "<br/>"));
    result.setDetail(result.getDetail().replaceAll("\n", "<br/>"));
    result.setUrl(getString(jsonObject, "url"));
    result.setFollowCount(getInt(jsonObject, "follow_count"));
    result.setShareContent(getString(jsonObject, "share_content"));
    result.setShareImage(getString(jsonObject, "share_image"));
    result.setShareUrl(getString(jsonObject, "share_url"));
    result.setShareTitle(getString(jsonObject, "share_title"));
    result.setShareWeibo(getString(jsonObject, "share_weibo"));
    result.setFollowed(1 == getInt(jsonObject, "is_follow"));
    return result;
  }

  /**
   * Maps one post with its images and image tags, liking users, flags, recommend type, share
   * fields, author, tags, comments and linked products. Returns null for a null argument. The
   * author is built from top-level keys, with member true for 1 and verified when flag is 2. Used
   * by parsePagedProducts for every list entry.
   */
  public static ProductInfo parseProductInfo(JSONObject jsonObject) {
    ProductInfo result = new ProductInfo();
    if (jsonObject == null) {
      return null;
    }
    result.setId(getString(jsonObject, "id"));
    result.setTopicTagId(getInt(jsonObject, "topic_tag_id"));
    String content = getString(jsonObject, "content");
    result.setContent(content.replaceAll("\r\n", "<br/>"));
    result.setContent(content.replaceAll("\n", "<br/>"));
    result.setActivityTitle(getString(jsonObject, "activity_title"));
    result.setContentShowType(getString(jsonObject, "content_show_type"));
    result.setFavoriteCount(getString(jsonObject, "favorite_count"));
    result.setLikeCount(getInt(jsonObject, "like_count"));
    result.setCommentCount(getInt(jsonObject, "comment_count"));
    result.setInsertTimeText(getString(jsonObject, "insert_time"));
    result.setInsertTime((long) getInt(jsonObject, "insert_time2"));
    result.setListShowType(getString(jsonObject, "list_show_type"));
    result.getTopic().setTitle(getString(jsonObject, "name"));
    result.getTopic().setUserCount(getInt(jsonObject, "user_count"));
    result.getTopic().setBanner(getString(jsonObject, "image"));
    result.getTopic().setShaibeiCount(getInt(jsonObject, "shaibei_count"));
    result.getTopic().setDetail(getString(jsonObject, "desc"));
    result.setFavorite(getInt(jsonObject, "is_favorite"));
    // parseImageGoods appends to this result's image and image-tag lists; an absent images array
    // leaves both empty.
    JSONArray images = getJsonArray(jsonObject, "images");
    parseImageGoods(images, result);
    JSONArray userArr2 = getJsonArray(jsonObject, "like_users");
    if (userArr2 != null) {
      for (int i = 0; i < userArr2.length(); i++) {
        JSONObject user = getJsonObjectAt(userArr2, i);
        if (user == null) {
          continue;
        }
        UserInfo2 u = new UserInfo2();
        String avatar = getString(user, "avatar");
        // A liking user without an avatar gets a fixed default image URL, so the avatar row always
        // has an image to load.
        if (TextUtils.isEmpty(avatar)) {
          avatar = "http://static.example/default_avatar.png";
        }
        u.setAvatar(avatar);
        u.setId(getString(user, "id"));
        u.setNickname(getString(user, "nickname"));
        result.getLikeUsers().add(u);
      }
    }
    result.setLiked(1 == getInt(jsonObject, "is_like"));
    result.setPoster(1 == getInt(jsonObject, "is_poster"));
    result.setFollowState(getInt(jsonObject, "is_follow"));
    // 0 to 3 map to the four recommend types; any other number keeps NOT_RECOMMEND, the starting
    // value.
    int recommendInt = getInt(jsonObject, "recommend");
    ProductInfo.RecommendType recommend = ProductInfo.RecommendType.NOT_RECOMMEND;
    switch (recommendInt) {
      case 0:
        recommend = ProductInfo.RecommendType.NOT_RECOMMEND;
        break;
      case 1:
        recommend = ProductInfo.RecommendType.GLOBLE_RECOMMEND;
        break;
      case 2:
        recommend = ProductInfo.RecommendType.GROUP_RECOMMEND;
        break;
      case 3:
        recommend = ProductInfo.RecommendType.LABEL_RECOMMEND;
        break;
    }
    result.setRecommend(recommend);
    result.setShareTitle(getString(jsonObject, "share_title"));
    result.setShareContent(getString(jsonObject, "share_content"));
    result.setShareUrl(getString(jsonObject, "share_url"));
    result.setShareImage(getString(jsonObject, "share_image"));
    result.setShareWeibo(getString(jsonObject, "share_weibo"));
    result.setProductsCount(getInt(jsonObject, "products_count"));
    UserInfo2 author = new UserInfo2();
    author.setAvatar(getString(jsonObject, "avatar"));
    author.setNickname(getString(jsonObject, "nickname"));
    author.setId(getString(jsonObject, "user_id"));
    author.setMember(1== getInt(jsonObject, "member"));
    author.setVerified(2 == getInt(jsonObject, "flag"));
    author.setProfile(getString(jsonObject, "profile"));
    result.setAuthor(author);
    JSONArray tagsArray = getJsonArray(jsonObject, "tags");
    if (tagsArray != null) {
      for (int i = 0; i < tagsArray.length(); i++) {
        JSONObject tagObj = getJsonObjectAt(tagsArray, i);
        result.getTags().add(parseCategoryTag(tagObj));
      }
    }
    // Linked products are read only inside this branch, so they are parsed only when a comments
    // array is also present.
    JSONArray commentsArray = getJsonArray(jsonObject, "comments");
    if (commentsArray != null) {
      List<Comment> comments = new ArrayList<>();
      int count = commentsArray.length();
      for (int i = 0; i < count; i++) {
        JSONObject object = getJsonObjectAt(commentsArray, i);
        Comment comment = new Comment();
        comment.getUser().setId(getString(object, "user_id"));
        comment.getUser().setNickname(getString(object, "nickname"));
        comment.getUser().setAvatar(getString(object, "avatar"));
        comment.setContent(getString(object, "content"));
        comments.add(comment);
      }
      result.setComments(comments);
      JSONArray productsArray = getJsonArray(jsonObject, "products");
      if (productsArray != null) {
        List<ShopInfo> products = new ArrayList<>();
        for (int i = 0; i < productsArray.length(); i++) {
          JSONObject object = getJsonObjectAt(productsArray, i);
          if (object == null) {
            continue;
          }
          ShopInfo info = new ShopInfo();
          info.setId(getInt(object, "id"));
          info.setImage(getString(object, "image"));
          // optLong returns 0 when the key is missing or not a number, so times default to 0 here.
          info.setInsertTime(object.optLong("insert_time"));
          info.setLink(getString(object, "link"));
          info.setName(getString(object, "name"));
          info.setPrice(getString(object, "price"));
          info.setShaibeiTagRelId(getInt(object, "shaibei_tag_rel_id"));
          info.setSource(getString(object, "source"));
          info.setStoreName(getString(object, "store_name"));
          info.setUpdateTime(object.optLong("update_time"));
          products.add(info);
        }
        result.setProducts(products);
      }
    }
    return result;
  }

  /**
   * Maps one tag with id, name, image, type and assoc_type; the caller must pass a non-null
   * object.
   */
  public static SortableCategory parseCategoryTag(JSONObject tagObj) {
    SortableCategory result = new SortableCategory();
    result.setId(getInt(tagObj, "id"));
    result.setName(getString(tagObj, "name"));
    result.setImage(getString(tagObj, "image"));
    result.setType(getInt(tagObj, "type"));
    result.setAssocType(getInt(tagObj, "assoc_type"));
    return result;
  }

  /**
   * Appends to the result's flat image and image-tag lists. Tags from all images go into one
   * getImageTags list in image order, with no link back to the image they came from. A null images
   * array leaves the result unchanged.
   */
  public static void parseImageGoods(JSONArray images, ProductInfo result) {
    if (images != null) {
      for (int i = 0; i < images.length(); i++) {
        JSONObject object = getJsonObjectAt(images, i);
        SpecItem item = new SpecItem();
        item.setId(getString(object, "id"));
        item.setUrl(getString(object, "url"));
        result.getImages().add(item);
        JSONArray tags = getJsonArray(object, "tags");
        if (tags != null) {
          for (int j = 0; j < tags.length(); j++) {
            JSONObject tagObj = getJsonObjectAt(tags, j);
            ImageTag tag = new ImageTag();
            tag.setId(getString(tagObj, "id"));
            tag.setName(getString(tagObj, "name"));
            tag.setType(getInt(tagObj, "type"));
            tag.setPrimarySourceId(getString(tagObj, "primary_source_id"));
            tag.setSecondarySourceId(getString(tagObj, "secondary_source_id"));
            tag.setX(getDouble(tagObj, "position_x"));
            tag.setY(getDouble(tagObj, "position_y"));
            // The position string joins the two doubles with a slash, so x 0.25 and y 0.5 give
            // "0.25/0.5".
            tag.setPosition(getDouble(tagObj, "position_x") + "/" + getDouble(tagObj, "position_y"));
            tag.setAngle(getInt(tagObj, "angle"));
            // The tagged product is optional; when present it becomes a ShopProduct marked tagged,
            // with link stored as its url.
            JSONObject infoObj = getJsonObject(tagObj, "product");
            if (infoObj != null) {
              ShopProduct info = new ShopProduct();
              info.setTagged(true);
              info.setPrice(getString(infoObj, "price"));
              info.setUrl(getString(infoObj, "link"));
              info.setImage(getString(infoObj, "image"));
              info.setName(getString(infoObj, "name"));
              info.setSource(getString(infoObj, "source"));
              info.setStoreName(getString(infoObj, "store_name"));
              tag.setProduct(info);
            }
            result.getImageTags().add(tag);
          }
        }
      }
    }
  }

  /**
   * 标签
   */
  public static LabelListResult parseLabelList(JSONObject jsonObject) {
    // Returns null when the argument, data or data.data is absent. data.data is an object whose
    // key "6" holds the list items and "2" the gallery items, both parsed by
    // parseSortableCategories. Each list is set only when non-empty, so an empty array leaves the
    // bean's own default in place.
    LabelListResult result = null;
    if (jsonObject == null) {
      return result;
    }
    JSONObject data = getJsonObject(jsonObject, "data");
    if (data == null) {
      return result;
    }
    JSONObject subData = getJsonObject(data, "data");
    if (subData == null) {
      return result;
    }
    result = new LabelListResult();

    result.setCurrentPage(getInt(data, "current_page"));
    result.setPageCount(getInt(data, "page_count"));
    List<SortableCategory> type_list = parseSortableCategories(getJsonArray(subData, "6"));
    List<SortableCategory> type_grally = parseSortableCategories(getJsonArray(subData, "2"));

    if (type_list.size() > 0) {
      result.setListItems(type_list);
    }

    if (type_grally.size() > 0) {
      result.setGalleryItems(type_grally);
    }

    return result;
  }

  /**
   * A null array gives an empty list, since the loop condition checks it. images and _child are
   * set only when non-empty, so the item keeps its own default otherwise. Children carry only
   * image, name and id.
   */
  private static List<SortableCategory> parseSortableCategories(JSONArray array) {
    List<SortableCategory> list = new ArrayList<>();
    for (int i = 0; array != null && i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      SortableCategory item = new SortableCategory();
      item.setImage(getString(object, "image"));
      item.setName(getString(object, "name"));
      item.setId(getInt(object, "id"));
      item.setVol(getInt(object, "vol"));
      item.setTitle(getString(object, "title"));

      JSONArray imageArray = getJsonArray(object, "images");
      if (imageArray != null && imageArray.length() > 0) {
        List<String> images = new ArrayList<>();
        for (int j = 0; j < imageArray.length(); j++) {
          images.add(getStringAt(imageArray, j));
        }
        item.setImages(images);
      }
      JSONArray childArray = getJsonArray(object, "_child");
      if (childArray != null && childArray.length() > 0) {
        List<SortableCategory> child = new ArrayList<>();
        for (int j = 0; j < childArray.length(); j++) {
          JSONObject object1 = getJsonObjectAt(childArray, j);
          SortableCategory category = new SortableCategory();
          category.setImage(getString(object1, "image"));
          category.setName(getString(object1, "name"));
          category.setId(getInt(object1, "id"));
          child.add(category);
        }
        item.setChildren(child);
      }
      list.add(item);
    }
    return list;
  }

  /**
   * Returns null when data or data.data is absent, even though paging fields were already read
   * into the page. Each entry becomes a Lookbook through parseLookbook.
   */
  public static LookbookPage parseProductGroups(JSONObject jsonObject) {
    LookbookPage result = null;
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    LookbookPage page = new LookbookPage();
    page.setCurrentPage(getInt(dataObj, "current_page"));
    page.setTotalCount(getInt(dataObj, "total_count"));
    page.setPageCount(getInt(dataObj, "page_count"));
    JSONArray array = getJsonArray(dataObj, "data");
    if (array == null) {
      return result;
    }
    int count = array.length();
    for (int i = 0; i < count; i++) {
      JSONObject object = getJsonObjectAt(array, i);
      page.getItems().add(parseLookbook(object));
    }
    result = page;
    return result;
  }

  /**
   * Each lookbook needs an images array, since its length is read unchecked; per image, tags and
   * brand_list are optional. Every tag keeps its x and y position with its product fields, and
   * brand names are kept as strings.
   */
  public static Lookbook parseLookbook(JSONObject jsonObject) {
    Lookbook result = new Lookbook();
    result.setId(getInt(jsonObject, "id"));
    result.setIntro(getString(jsonObject, "intro"));
    result.setTitle(getString(jsonObject, "title"));
    result.setProductShowType(getInt(jsonObject, "product_show_type"));
    result.setShareId(getString(jsonObject, "share_id"));
    result.setShareWeibo(getString(jsonObject, "share_weibo"));
    JSONArray images = getJsonArray(jsonObject, "images");
    for (int i = 0; i < images.length(); i++) {
      JSONObject imageObj = getJsonObjectAt(images, i);
      LookbookImage image = new LookbookImage();
      image.setUrl(getString(imageObj, "url"));
      image.setWidth(getInt(imageObj, "width"));
      image.setHeight(getInt(imageObj, "height"));
      JSONArray tags = getJsonArray(imageObj, "tags");
      for (int j = 0; tags != null && j < tags.length(); j++) {
        JSONObject tagObj = getJsonObjectAt(tags, j);
        LookbookTag tag = new LookbookTag();
        tag.setX(getDouble(tagObj, "x"));
        tag.setY(getDouble(tagObj, "y"));
        tag.setBrand(getString(tagObj, "brand"));
        tag.setDesc(getString(tagObj, "desc"));
        tag.setMerchantId(getInt(tagObj, "merchant_id"));
        tag.setName(getString(tagObj, "name"));
        tag.setOriginalPrice(getString(tagObj, "original_price"));
        tag.setPrice(getString(tagObj, "price"));
        tag.setProductPic(getString(tagObj, "product_pic"));
        tag.setPurchaseUrl(getString(tagObj, "purchase_url"));
        tag.setTitle(getString(tagObj, "title"));
        image.getTags().add(tag);
      }
      JSONArray brands = getJsonArray(imageObj, "brand_list");
      for (int j = 0; brands != null && j < brands.length(); j++) {
        image.getBrands().add(getStringAt(brands, j));
      }
      result.getImages().add(image);
    }
    return result;
  }

  /**
   * 搭配、专题列表的一页 (collocation/list, collocation_special/sift, collocation_special/sort)
   */
  public static Venue parseActivityPage(JSONObject jsonObject) {
    // Returns null when data or data.data is absent. Null entries in the list are skipped; each
    // other entry becomes an Area through parseActivity, so list items and detail responses share
    // one mapping.
    Venue result = null;
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray array = getJsonArray(dataObj, "data");
    if (array == null) {
      return result;
    }
    Venue page = new Venue();
    page.setCurrentPage(getInt(dataObj, "current_page"));
    page.setPageCount(getInt(dataObj, "page_count"));
    page.setTotalCount(getInt(dataObj, "total_count"));
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      if (object == null) {
        continue;
      }
      page.getAreas().add(parseActivity(object));
    }
    result = page;
    return result;
  }

  /**
   * 搭配或专题 (collocation/info, collocation_special/info 的 data，以及列表中的一项)
   */
  public static Area parseActivity(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }
    // Collocation keys are stored in Area's generic slots: id as index, title as name, share_id as
    // shortName, share_weibo as description, intro as code, author_name as creator and
    // product_show_type as displayType. Code that reads an Area must use the same slots.
    Area result = new Area();
    result.setIndex(getInt(jsonObject, "id"));
    result.setName(getString(jsonObject, "title"));
    result.setShortName(getString(jsonObject, "share_id"));
    result.setDescription(getString(jsonObject, "share_weibo"));
    result.setCode(getString(jsonObject, "intro"));
    result.setCreator(getString(jsonObject, "author_name"));
    result.setDisplayType(getInt(jsonObject, "product_show_type"));
    JSONArray images = getJsonArray(jsonObject, "images");   //搭配图，专题封面
    for (int i = 0; images != null && i < images.length(); i++) {
      // Images and articles are both mapped by parseSpot, into the spots and labels lists
      // respectively; covers keep only their url.
      result.getSpots().add(parseSpot(getJsonObjectAt(images, i)));
    }
    JSONArray articles = getJsonArray(jsonObject, "articles");   //专题详情的头图与单品
    for (int i = 0; articles != null && i < articles.length(); i++) {
      result.getLabels().add(parseSpot(getJsonObjectAt(articles, i)));
    }
    JSONArray covers = getJsonArray(jsonObject, "cover");   //分享图
    for (int i = 0; covers != null && i < covers.length(); i++) {
      SubjectPicture picture = new SubjectPicture();
      picture.setUrl(getString(getJsonObjectAt(covers, i), "url"));
      result.getPictures().add(picture);
    }
    return result;
  }

  /**
   * Maps one image onto a Spot's generic slots: url as name, width as row and height as column.
   * Each tag becomes a GeoPoint with x as latitude, y as longitude, product_pic as address, title
   * as country, brand as city, name as district, price as province, original_price as phone, desc
   * as zipCode and purchase_url as street. brand_list strings become labels.
   */
  private static Spot parseSpot(JSONObject imageObj) {
    Spot spot = new Spot();
    spot.setName(getString(imageObj, "url"));
    spot.setRow(getInt(imageObj, "width"));
    spot.setColumn(getInt(imageObj, "height"));
    JSONArray tags = getJsonArray(imageObj, "tags");
    for (int j = 0; tags != null && j < tags.length(); j++) {
      JSONObject tagObj = getJsonObjectAt(tags, j);
      GeoPoint point = new GeoPoint();
      point.setLatitude(getDouble(tagObj, "x"));
      point.setLongitude(getDouble(tagObj, "y"));
      point.setAddress(getString(tagObj, "product_pic"));
      point.setCountry(getString(tagObj, "title"));
      point.setCity(getString(tagObj, "brand"));
      point.setDistrict(getString(tagObj, "name"));
      point.setProvince(getString(tagObj, "price"));
      point.setPhone(getString(tagObj, "original_price"));
      point.setZipCode(getString(tagObj, "desc"));
      point.setStreet(getString(tagObj, "purchase_url"));
      spot.getPoints().add(point);
    }
    JSONArray brands = getJsonArray(imageObj, "brand_list");
    for (int j = 0; brands != null && j < brands.length(); j++) {
      spot.getLabels().add(getStringAt(brands, j));
    }
    return spot;
  }

  /**
   * Returns null when data or data.data is absent. Each user becomes a FilterGroup with member
   * true for 1, verified when flag is 2, and me and followed true for 1; its images keep only
   * their url.
   */
  public static RcdPeopleFragment.PageResult parseRecommendedPeople(JSONObject jsonObject) {
    RcdPeopleFragment.PageResult result = null;
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray array = getJsonArray(dataObj, "data");
    if (array == null) {
      return result;
    }
    result = new RcdPeopleFragment.PageResult();
    result.setPageCount(getInt(dataObj, "page_count"));
    result.setPage(getInt(dataObj, "current_page"));
    result.setTotal(getInt(dataObj, "total_count"));
    int count = array.length();
    for (int i = 0; i < count; i++) {
      JSONObject object = getJsonObjectAt(array, i);
      FilterGroup user = new FilterGroup();
      user.setId(getString(object, "id"));
      user.setNickname(getString(object, "nickname"));
      user.setAvatar(getString(object, "avatar"));
      user.setProfile(getString(object, "profile"));
      user.setMember(1 == getInt(object, "member"));
      user.setVerified(2 == getInt(object, "flag"));
      user.setMe(1 == getInt(object, "is_me"));
      user.setFollowed(1 == getInt(object, "is_follow"));
      JSONArray images = getJsonArray(object, "images");
      for (int j = 0; images != null && j < images.length(); j++) {
        JSONObject imageObj = getJsonObjectAt(images, j);
        LookbookImage image = new LookbookImage();
        image.setUrl(getString(imageObj, "url"));
        user.getImages().add(image);
      }
      result.getItems().add(user);
    }
    return result;
  }

  /**
   * Maps a brand summary; returns null for a null argument. Scores come from getDouble; counts and
   * the good percent come from their own keys without any computation here.
   */
  public static BrandSummary parsePost(JSONObject jsonObject) {
    BrandSummary result = new BrandSummary();
    if (jsonObject == null) {
      return null;
    }
    result.setId(getString(jsonObject, "id"));
    result.setBrandName(getString(jsonObject, "brand_name"));
    result.setSummary(getString(jsonObject, "mobile_abstract"));
    result.setBrandId(getString(jsonObject, "brand_id"));
    result.setImage(getString(jsonObject, "image"));
    result.setProductCount(getInt(jsonObject, "product_count"));
    result.setCommentCount(getInt(jsonObject, "comment_count"));
    result.setAverageScore(getDouble(jsonObject, "average_score"));
    result.setGoodCommentCount(getInt(jsonObject, "comment_good_count"));
    result.setMediumCommentCount(getInt(jsonObject, "comment_medium_count"));
    result.setBadCommentCount(getInt(jsonObject, "comment_bad_count"));
    result.setGoodPercent(getString(jsonObject, "good_percent"));
    result.setProductCategory(getString(jsonObject, "product_category"));
    result.setProductCategoryId(getString(jsonObject, "product_category_id"));
    result.setProductCategoryName(getString(jsonObject, "product_category_name"));
    result.setArticleCount(getInt(jsonObject, "article_count"));
    return result;
  }

  /**
   * 品牌详情与点评统计 (product/get_brand_comment_statistic 的 data)
   */
  public static Post parseBrand(JSONObject jsonObject) {
    if (jsonObject == null) {
      return null;
    }
    // Brand keys are stored in Post's generic slots: brand_id as url, brand_name as title, image
    // as summary, mobile_abstract as cover, average_score as score, comment_count as height,
    // product_count as width, article_count as type, product_category_name as tags,
    // product_category_id as updatedAt and product_category as createdAt. Readers of these Posts
    // must use the same slots.
    Post result = new Post();
    result.setUrl(getString(jsonObject, "brand_id"));
    result.setTitle(getString(jsonObject, "brand_name"));
    result.setSummary(getString(jsonObject, "image"));
    result.setCover(getString(jsonObject, "mobile_abstract"));
    result.setScore(getDouble(jsonObject, "average_score"));
    result.setHeight(getInt(jsonObject, "comment_count"));
    result.setWidth(getInt(jsonObject, "product_count"));
    result.setGoodCount(getInt(jsonObject, "comment_good_count"));
    result.setMiddleCount(getInt(jsonObject, "comment_medium_count"));
    result.setBadCount(getInt(jsonObject, "comment_bad_count"));
    result.setType(getInt(jsonObject, "article_count"));
    result.setTags(getString(jsonObject, "product_category_name"));
    result.setUpdatedAt(getString(jsonObject, "product_category_id"));
    result.setCreatedAt(getString(jsonObject, "product_category"));
    return result;
  }

  /**
   * Never returns null. Both product_recommend_names and products are required; if either is
   * missing the result stays empty. Products are stored per type in a map, so a later products
   * entry with the same type replaces the earlier list. Entries that are null or lack a list array
   * are skipped.
   */
  public static ProductRecommendResult parseProductRecommend(JSONObject jsonObject) {
    ProductRecommendResult result = new ProductRecommendResult();
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray namesArray = getJsonArray(dataObj, "product_recommend_names");
    JSONArray productsArray = getJsonArray(dataObj, "products");
    if (namesArray == null || productsArray == null) {
      return result;
    }
    int nameCount = namesArray.length();
    for (int i = 0; i < nameCount; i++) {
      JSONObject object = getJsonObjectAt(namesArray, i);
      ProductRecommendName name = new ProductRecommendName();
      name.type = getInt(object, "type");
      name.name = getString(object, "name");
      name.showOrder = getInt(object, "show_order") == 1;
      result.getNames().add(name);
    }
    int productCount = productsArray.length();
    for (int i = 0; i < productCount; i++) {
      JSONObject object = getJsonObjectAt(productsArray, i);
      if (object == null) {
        continue;
      }
      JSONArray list = getJsonArray(object, "list");
      int type = getInt(object, "type");
      if (list != null) {
        List<Article2> products = new ArrayList<>();
        int count = list.length();
        for (int j = 0; j < count; j++) {
          products.add(parseProductDetailFull(getJsonObjectAt(list, j)));
        }
        result.getProductsByType().put(type, products);
      }
    }
    return result;
  }

  /**
   * Returns null when the argument, data or data.product_list is absent; otherwise a page whose
   * items are mapped by parseProductDetailFull.
   */
  public static PageResult parseProductPage(JSONObject jsonObject) {
    PageResult result = null;
    PageResult page = new PageResult();
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray array = getJsonArray(dataObj, "product_list");
    if (array == null) {
      return result;
    }
    page.setTotalCount(getInt(dataObj, "total_count"));
    page.setPageCount(getInt(dataObj, "page_count"));
    page.setCurrentPage(getInt(dataObj, "current_page"));
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      page.getItems().add(parseProductDetailFull(object));
    }
    result = page;
    return result;
  }

  /**
   * Never returns null: a flat option list built from data.category, each entry keeping its label
   * and value. A missing level leaves the option list empty.
   */
  public static FilterOption parseBrandFilter(JSONObject jsonObject) {
    FilterOption result = new FilterOption();
    if (jsonObject == null) {
      return result;
    }
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    JSONArray array = getJsonArray(dataObj, "category");
    if (array == null) {
      return result;
    }
    for (int i = 0; i < array.length(); i++) {
      JSONObject brandObj = getJsonObjectAt(array, i);
      FilterOption filterOption = new FilterOption();
      filterOption.setLabel(getString(brandObj, "label"));
      filterOption.setValue(getString(brandObj, "value"));
      result.getOptions().add(filterOption);
    }
    return result;
  }

  /**
   * The first option is always an "all brands" group with an empty value holding one child of the
   * same label and value, so it is present even for null input. Each data group then needs a list
   * array; a group whose list is empty is skipped, and the rest keep their brands as brand_id
   * values and brand_name labels.
   */
  public static FilterOption parseBrandFilterWithAll(JSONObject jsonObject) {
    FilterOption result = new FilterOption();
    FilterOption all = new FilterOption();
    all.setValue("");
    all.setLabel("全部品牌");
    FilterOption allBrands = new FilterOption();
    allBrands.setValue("");
    allBrands.setLabel("全部品牌");
    all.getOptions().add(allBrands);
    result.getOptions().add(all);
    if (jsonObject == null) {
      return result;
    }
    JSONArray array = getJsonArray(jsonObject, "data");
    if (array == null) {
      return result;
    }
    for (int i = 0; i < array.length(); i++) {
      JSONObject brandObj = getJsonObjectAt(array, i);
      FilterOption filterOption = new FilterOption();
      filterOption.setLabel(getString(brandObj, "label"));

      JSONArray listArray = getJsonArray(brandObj, "list");
      if (listArray.length() == 0) continue;
      for (int j = 0; j < listArray.length(); j++) {
        JSONObject listItem = getJsonObjectAt(listArray, j);
        FilterOption item = new FilterOption();
        item.setValue(getString(listItem, "brand_id"));
        item.setLabel(getString(listItem, "brand_name"));
        filterOption.getOptions().add(item);
      }
      result.getOptions().add(filterOption);
    }
    return result;
  }

  /**
   * Each attribute gets a leading "全部" option with value "-1" ahead of its values, so the first
   * choice of every filter means no restriction. An attribute without value_list is skipped by
   * continue before it is added, so it does not appear in the result.
   */
  public static FilterOption parseAttributeFilter(JSONObject jsonObject) {
    FilterOption result = new FilterOption();
    if (jsonObject == null) {
      return result;
    }
    JSONArray array = getJsonArray(jsonObject, "data");
    if (array == null) {
      return result;
    }
    for (int i = 0; i < array.length(); i++) {
      JSONObject attributeObj = getJsonObjectAt(array, i);
      FilterOption filterOption = new FilterOption();
      filterOption.setLabel(getString(attributeObj, "name"));
      filterOption.setValue(getString(attributeObj, "product_attribute_item_id"));
      JSONArray valueList = getJsonArray(attributeObj, "value_list");
      FilterOption all = new FilterOption();
      all.setValue("-1");
      all.setLabel("全部");
      filterOption.getOptions().add(all);
      if (valueList == null) continue;
      for (int j = 0; j < valueList.length(); j++) {
        JSONObject valueObj = getJsonObjectAt(valueList, j);
        FilterOption value = new FilterOption();
        value.setValue(getString(valueObj, "id"));
        value.setLabel(getString(valueObj, "name"));
        filterOption.getOptions().add(value);
      }
      result.getOptions().add(filterOption);
    }
    return result;
  }

  /**
   * Never returns null. When data is present its attributes array is required and each entry
   * becomes a ContactInfo with ids, name and value; the product itself comes from data.details.
   */
  public static ProductDetail parseProductDetail(JSONObject jsonObject) {
    ProductDetail result = new ProductDetail();
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj != null) {
      JSONArray array = getJsonArray(dataObj, "attributes");
      int count = array.length();
      for (int i = 0; i < count; i++) {
        JSONObject object = getJsonObjectAt(array, i);
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.setAttributeId(getString(object, "attribute_id"));
        contactInfo.setAttributeName(getString(object, "attribute_name"));
        contactInfo.setValueId(getString(object, "product_attribute_value_id"));
        contactInfo.setAttributeValue(getString(object, "attribute_value"));
        result.getAttributes().add(contactInfo);
      }
      JSONObject detailObj = getJsonObject(dataObj, "details");
      // A missing details object gives an empty product, not null.
      result.setSpec(parseProductDetailFull(detailObj));
    }
    return result;
  }

  /**
   * 解析商品详细资料
   */
  private static Article2 parseProductDetailFull(JSONObject jsonObject) {
    // Never returns null: a null argument gives an empty Article2, which parseProductDetail relies
    // on for a missing details object. Also used for every product by parseProductRecommend and
    // parseProductPage. The purchase site is read from the key spelled puchase_site, so that key
    // must match the response as written.
    Article2 spec = new Article2();
    if (jsonObject == null) {
      return spec;
    }
    spec.setName(getString(jsonObject, "name"));
    spec.setDescription(getString(jsonObject, "description"));
    spec.setLowPrice(getString(jsonObject, "price_low"));
    spec.setId(getString(jsonObject, "id"));
    spec.setCommentCount(getInt(jsonObject, "comment_count"));
    spec.setGoodCommentCount(getInt(jsonObject, "comment_good_count"));
    spec.setMediumCommentCount(getInt(jsonObject, "comment_medium_count"));
    spec.setBadCommentCount(getInt(jsonObject, "comment_bad_count"));
    spec.setGoodRate(getString(jsonObject, "good_rate"));
    spec.setScore(getDouble(jsonObject, "score"));
    spec.setSource(getString(jsonObject, "source"));
    spec.setArticleCount(getInt(jsonObject, "article_count"));
    spec.setFavoriteCount(getInt(jsonObject, "favorite_count"));
    spec.setPurchaseSite(getString(jsonObject, "puchase_site"));
    spec.setPurchaseUrl(getString(jsonObject, "purchase_url"));
    JSONArray imageArray = getJsonArray(jsonObject, "images");
    if (imageArray != null) {
      int count = imageArray.length();
      for (int i = 0; i < count; i++) {
        spec.getImages().add(getStringAt(imageArray, i).toString());
      }
    }
    return spec;
  }

  /**
   * Returns null when the argument or comment_list is absent. hot picks the mapper:
   * parseCommentWithUser, which resolves the signed-in user and reply_list, or parseCommentItem,
   * which resolves article, product or brand targets and the child replies.
   */
  private static CommentPage parseCommentPage(JSONObject jsonObject, boolean hot) {
    CommentPage result = null;
    CommentPage commentPage = new CommentPage();
    if (jsonObject == null) {
      return result;
    }
    JSONArray commentArray = getJsonArray(jsonObject, "comment_list");
    if (commentArray == null) {
      return result;
    }
    int totalCount = getInt(jsonObject, "total_count");
    commentPage.setPageCount(getInt(jsonObject, "page_count"));
    commentPage.setCurrentPage(getInt(jsonObject, "current_page"));
    commentPage.setTotalCount(totalCount);
    for (int i = 0; i < commentArray.length(); i++) {
      JSONObject object = getJsonObjectAt(commentArray, i);
      Comment item;
      if (hot) {
        item = parseCommentWithUser(object);
      } else {
        item = parseCommentItem(object);
      }
      commentPage.getComments().add(item);
    }
    result = commentPage;
    return result;
  }

  public static CommentPage parseProductComments(JSONObject jsonObject) {
    // Product comments use parseCommentWithUser through the hot flag.
    return parseCommentPage(jsonObject, true);
  }

  /**
   * Returns null only for a null argument. The page count comes from total_page, not page_count.
   * When data is absent the page keeps its counts but has no entries. isUser picks the user mapper
   * or the activity mapper for every entry.
   */
  public static FanPage parseFollowPage(JSONObject jsonObject, boolean isUser) {
    FanPage result = new FanPage();
    if (jsonObject == null) {
      return null;
    }
    JSONArray dataArray = getJsonArray(jsonObject, "data");
    int totalCount = getInt(jsonObject, "total_count");
    result.setPageCount(getInt(jsonObject, "total_page"));
    result.setCurrentPage(getInt(jsonObject, "current_page"));
    result.setTotalCount(totalCount);
    if (dataArray == null) {
      return result;
    }
    for (int i = 0; i < dataArray.length(); i++) {
      JSONObject object = getJsonObjectAt(dataArray, i);
      Fan item;
      if (isUser) {
        item = parseUserFollowItem(object);
      } else {
        item = parseActivityFollowItem(object);
      }
      result.getFans().add(item);
    }
    return result;
  }

  /**
   * Builds a follow entry for a user. The description joins the post count, the app's shaibei
   * string resource and the fan count; for 3 and 10 it reads "3条", that string, then " 10粉丝". It
   * needs DjApplication's instance to load the string resource.
   */
  public static Fan parseUserFollowItem(JSONObject jsonObject) {
    Fan fan = new Fan();
    fan.setId(getString(jsonObject, "id"));
    fan.setName(getString(jsonObject, "nickname"));
    fan.setAvatar(getString(jsonObject, "avatar"));
    fan.setMember(1 == getInt(jsonObject, "member"));
    fan.setVerified(2 == getInt(jsonObject, "flag"));
    int shaibei_count = getInt(jsonObject, "shaibei_count");  //晒贝数量
    int fans_count = getInt(jsonObject, "fans_count");        //粉丝数量
    fan.setDescription(shaibei_count + "条" + DjApplication.getInstance().getString(R.string.shaibei)
        + " " + fans_count + "粉丝");
    if (1 == getInt(jsonObject, "is_follow")) {
      fan.setFollowed(true);
    } else {
      fan.setFollowed(false);
    }
    fan.setMe(1 == getInt(jsonObject, "is_me"));
    return fan;
  }

  /**
   * Builds a follow entry for an activity: activity_id, title as name, detail as description, and
   * the same member, verified and followed rules as the user entry.
   */
  public static Fan parseActivityFollowItem(JSONObject jsonObject) {
    Fan fan = new Fan();
    fan.setActivityId(getString(jsonObject, "activity_id"));
    fan.setName(getString(jsonObject, "title"));
    fan.setAvatar(getString(jsonObject, "avatar"));
    fan.setMember(1 == getInt(jsonObject, "member"));
    fan.setVerified(2 == getInt(jsonObject, "flag"));
    fan.setDescription(getString(jsonObject, "detail"));
    if (1 == getInt(jsonObject, "is_follow")) {
      fan.setFollowed(true);
    } else {
      fan.setFollowed(false);
    }
    return fan;
  }

  public static CommentPage parseComments(JSONObject jsonObject) {
    // Plain comments use parseCommentItem through the hot flag.
    return parseCommentPage(jsonObject, false);
  }

  /**
   * Like parseCommentPage but reads the "data" array and maps each entry with parseHotComment.
   * Returns null when the argument or data is absent.
   */
  public static CommentPage parseArticleComments(JSONObject jsonObject) {
    CommentPage result = null;
    CommentPage commentPage = new CommentPage();
    if (jsonObject == null) {
      return result;
    }
    JSONArray commentArray = getJsonArray(jsonObject, "data");
    if (commentArray == null) {
      return result;
    }
    int totalCount = getInt(jsonObject, "total_count");
    commentPage.setPageCount(getInt(jsonObject, "page_count"));
    commentPage.setCurrentPage(getInt(jsonObject, "current_page"));
    commentPage.setTotalCount(totalCount);
    for (int i = 0; i < commentArray.length(); i++) {
      JSONObject object = getJsonObjectAt(commentArray, i);
      Comment item = parseHotComment(object);
      commentPage.getComments().add(item);
    }
    result = commentPage;
    return result;
  }

  /**
   * When the comment's user_id equals the saved SETTING_USER_ID, the user object is a fresh
   * currentUser() with the saved nickname and avatar rather than the response's. comment_id falls
   * back to id. A non-empty brand_name makes it a BRAND comment; otherwise it is a PRODUCT
   * comment. Replies come from reply_list through fillReplies.
   */
  public static Comment parseCommentWithUser(JSONObject jsonObject) {
    Comment result = new Comment();
    String user_id = getString(jsonObject, "user_id");
    if (user_id.equals(currentUser().getId())) {
      result.setUser(currentUser());
    } else {
      UserInfo2 user = new UserInfo2();
      user.setId(user_id);
      String avatar = getString(jsonObject, "avatar");
      user.setAvatar(avatar);
      user.setNickname(getString(jsonObject, "nickname"));
      // Another user's empty avatar is filled with the signed-in user's saved avatar, so the row
      // never shows a blank image.
      if (TextUtils.isEmpty(avatar)) {
        user.setAvatar(currentUser().getAvatar());
      }
      result.setUser(user);
    }
    String comment_id = getString(jsonObject, "comment_id");
    if (TextUtils.isEmpty(comment_id)) {
      comment_id = getString(jsonObject, "id");
    }
    result.setId(comment_id);
    String brand_name = getString(jsonObject, "brand_name");
    if (!TextUtils.isEmpty(brand_name)) {    //品牌评论
      result.setTargetName(brand_name);
      result.setTargetId(getString(jsonObject, "brand_id"));
      result.setProductCategory(getString(jsonObject, "product_category"));
      result.setProductCategoryName(getString(jsonObject, "product_category_name"));
      result.setTarget(Comment.CommentTarget.BRAND);
    } else {    //商品评论
      result.setTargetName(getString(jsonObject, "product_name"));
      result.setTargetId(getString(jsonObject, "product_id"));
      result.setTarget(Comment.CommentTarget.PRODUCT);
    }
    result.setContent(getString(jsonObject, "content"));
    result.setTime((long) getInt(jsonObject, "insert_time2"));
    result.setScore(getInt(jsonObject, "score"));
    result.setLikeCount(getInt(jsonObject, "like_count"));      //赞数
    JSONArray commentPhotosArray = getJsonArray(jsonObject, "images");
    if (1 == getInt(jsonObject, "is_liked")) {       //本人是否点赞
      result.setLiked(true);
    } else {
      result.setLiked(false);
    }
    if (commentPhotosArray != null) {
      for (int i = 0; i < commentPhotosArray.length(); i++) {
        result.getImages().add(getStringAt(commentPhotosArray, i));
      }
    }
    result.setReplyCount(getInt(jsonObject, "reply_list_count"));
    JSONArray replies = getJsonArray(jsonObject, "reply_list");
    fillReplies(result.getReplies(), replies);
    return result;
  }

  /**
   * Maps a flat comment whose single quoted reply is given by top-level reply_* keys; those go
   * into a ShopSummary set as the comment's reply. hot and liked are true only for 1.
   */
  public static Comment parseHotComment(JSONObject jsonObject) {
    Comment result = new Comment();
    result.setId(getString(jsonObject, "id"));
    result.getUser().setId(getString(jsonObject, "user_id"));
    result.getUser().setAvatar(getString(jsonObject, "avatar"));
    result.getUser().setNickname(getString(jsonObject, "nickname"));
    result.setContent(getString(jsonObject, "content"));
    if (1 == getInt(jsonObject, "hot")) {
      result.setHot(true);
    } else {
      result.setHot(false);
    }
    result.setTime((long) getInt(jsonObject, "insert_time2"));
    result.setScore(getInt(jsonObject, "score"));
    result.setLikeCount(getInt(jsonObject, "like_count"));
    result.setLiked(1 == getInt(jsonObject, "is_like"));

    ShopSummary summary = new ShopSummary();
    summary.setReplyContent(getString(jsonObject, "reply_content"));
    summary.setReplyCommentId(getString(jsonObject, "reply_comment_id"));
    summary.getReplyUser().setId(getString(jsonObject, "reply_user_id"));
    summary.getReplyUser().setNickname(getString(jsonObject, "reply_nickname"));
    summary.getReplyUser().setAvatar(getString(jsonObject, "reply_avatar"));
    summary.setReplyUser(summary.getReplyUser());

    result.setReply(summary);
    return result;
  }

  /**
   * The target is chosen by checks in order: article_id sets the target id, a non-empty product_id
   * then overrides it and sets PRODUCT, and a non-empty brand_id overrides again and sets BRAND.
   * With both product and brand ids the target is BRAND, though productId and productName stay
   * filled. With only article_id, setTarget is not called here.
   */
  public static Comment parseCommentItem(JSONObject jsonObject) {
    Comment result = new Comment();
    UserInfo2 user = new UserInfo2();
    user.setId(getString(jsonObject, "user_id"));
    user.setAvatar(getString(jsonObject, "avatar"));
    user.setNickname(getString(jsonObject, "nickname"));
    user.setProfile(getString(jsonObject, "profile"));    //个性签名
    result.setUser(user);
    result.setId(getString(jsonObject, "id"));
    result.setContent(getString(jsonObject, "content"));  //评论内容
    result.setTitle(getString(jsonObject, "title"));
    result.setType2(getString(jsonObject, "type2"));
    result.setCategory(getString(jsonObject, "category"));

    if (1 == getInt(jsonObject, "hot")) {
      result.setHot(true);                            //是否是热门评论
    } else {
      result.setHot(false);
    }
    result.setTime((long) getInt(jsonObject, "insert_time2"));    //评论时间
    result.setScore(getInt(jsonObject, "score"));
    result.setLikeCount(getInt(jsonObject, "like_count"));      //表示当前评论的点赞 数量

    String article_id = getString(jsonObject, "article_id");
    if (!TextUtils.isEmpty(article_id)) {
      result.setArticleId(article_id);
      result.setTargetId(article_id);
    }
    String product_id = getString(jsonObject, "product_id");
    if (!TextUtils.isEmpty(product_id)) {
      result.setTargetId(product_id);
      result.setTargetName(getString(jsonObject, "product_name"));
      result.setProductCategory(getString(jsonObject, "product_category"));
      result.setProductId(product_id);
      result.setProductName(getString(jsonObject, "product_name"));
      result.setTarget(Comment.CommentTarget.PRODUCT);
    }
    String brand_id = getString(jsonObject, "brand_id");
    if (!TextUtils.isEmpty(brand_id)) {
      result.setTargetId(brand_id);
      result.setProductCategory(getString(jsonObject, "product_category"));
      result.setTarget(Comment.CommentTarget.BRAND);
    }
    JSONArray comment_image = getJsonArray(jsonObject, "images");
    if (1 == getInt(jsonObject, "is_liked")) {   //是否点过赞
      result.setLiked(true);
    } else {
      result.setLiked(false);
    }
    if (comment_image != null) {
      for (int i = 0; i < comment_image.length(); i++) {
        result.getImages().add(getStringAt(comment_image, i));
      }
    }
    result.setReplyCount(getInt(jsonObject, "reply_list_count"));
    // Replies for this shape come from child, not reply_list as in parseCommentWithUser.
    JSONArray replies = getJsonArray(jsonObject, "child");
    fillReplies(result.getReplies(), replies);
    return result;
  }

  /**
   * Appends to the caller's list and returns nothing; a null array adds nothing. Each reply keeps
   * its own and the replied-to user's id and nickname, but no avatar.
   */
  public static void fillReplies(List<ShopBase> arrayToList, JSONArray replies) {
    if (replies != null) {
      for (int i = 0; i < replies.length(); i++) {
        JSONObject object = getJsonObjectAt(replies, i);
        ShopBase item = new ShopBase();
        item.setId(getString(object, "id"));
        item.getUser().setId(getString(object, "user_id"));
        item.getUser().setNickname(getString(object, "nickname"));
        item.setParentId(getString(object, "parent_id"));
        item.setReplyCommentId(getString(object, "reply_comment_id"));           // 被回复评论的id
        item.getReplyUser().setId(getString(object, "reply_user_id"));          // 被回复评论的user_id
        item.getReplyUser().setNickname(getString(object, "reply_nickname"));         // 被回复评论的用户名。
        item.setTime((long) getInt(object, "insert_time2"));
        item.setContent(getString(object, "content"));
        arrayToList.add(item);
      }
    }
  }

  /**
   * Builds a new UserInfo2 from the saved SETTING_USER_ID, SETTING_USER_NAME and
   * SETTING_USER_AVATAR on every call; nothing is cached, so a change to the settings shows up at
   * the next call.
   */
  public static UserInfo2 currentUser() {
    UserInfo2 result = new UserInfo2();
    String userId = AppSettings.getString("SETTING_USER_ID");
    result.setId(userId);
    String name = AppSettings.getString("SETTING_USER_NAME");
    result.setNickname(name);
    String avatar = AppSettings.getString("SETTING_USER_AVATAR");
    result.setAvatar(avatar);
    return result;
  }

  /**
   * Reads reply_list, or data when it is absent, and returns null when both are missing. Each
   * entry's msg_type picks which keys fill the target id and name. The read flag and log id depend
   * on status; the sender is built from user_id, nickname and avatar.
   */
  public static MessageList parseMessagePage(JSONObject jsonObject) {
    MessageList result = null;
    MessageList list = new MessageList();
    if (jsonObject == null) {
      return result;
    }
    JSONArray array = getJsonArray(jsonObject, "reply_list");
    if (array == null) {
      array = getJsonArray(jsonObject, "data");
    }
    if (array == null) {
      return result;
    }
    int totalCount = getInt(jsonObject, "total_count");
    list.setCurrentPage(getInt(jsonObject, "current_page"));
    list.setPageCount(getInt(jsonObject, "page_count"));
    list.setTotalCount(totalCount);
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      Message2 message = new Message2();
      int msg_type = getInt(object, "msg_type");
      message.setType(toMessageType(msg_type));
      String targetDesc = null;
      // Types not named here, such as likes, content pushes and system messages, set no target
      // fields, so their target name stays null.
      switch (message.getType()) {
        case MSG_COMMENT_ARTICLE:
        case MSG_REPLY_ARTICLE_COMMENT:
          targetDesc = getString(object, "article_title");
          message.setShowType(toShowType(getInt(object, "list_show_type")));
          message.setTargetId(getString(object, "article_id"));
          break;
        case MSG_REPLY_BRAND_COMMENT:
        case MSG_REPLY_BRAND_COMMENT_REPLY:
          targetDesc = getString(object, "brand_name");
          message.setTargetId(getString(object, "brand_id"));
          message.setProductCategory(getString(object, "product_category"));
          break;
        case MSG_REPLY_PRODUCT_COMMENT:
        case MSG_REPLY_PRODUCT_COMMENT_REPLY:
          targetDesc = getString(object, "product_name");
          message.setTargetId(getString(object, "product_id"));
          break;
        case MSG_REPLY_POST_COMMENT:
        case MSG_COMMENT_POST:
          targetDesc = getString(object, "thread_title");
          message.setTargetId(getString(object, "pid"));
          break;
        // This case runs on into default, which only breaks, so it sets just the post id and
        // image.
        case MSG_REPLY_SHAIBEI:
          message.setTargetId(getString(object, "shaibei_id"));
          message.setImageUrl(getString(object, "img_url"));         //原晒贝的图片
        default:
          break;
      }
      // The int is joined to the id string, so msg_type 258 with id "77" gives "25877"; the prefix
      // keeps ids of different types apart.
      String msg_id = msg_type + getString(object, "id");
      message.setMessageId(msg_id);
      // 257 maps to MSG_COMMENT_ARTICLE in toMessageType; that type keeps its own id as the
      // comment id, others take parent_id, and an empty result falls back to tid.
      if (msg_type == 257) {
        message.setCommentId(getString(object, "id"));
      } else {
        message.setCommentId(getString(object, "parent_id"));
      }
      if (TextUtils.isEmpty(message.getCommentId())) {
        message.setCommentId(getString(object, "tid"));
      }
      message.setTargetName(targetDesc);
      UserInfo2 from = new UserInfo2();
      from.setId(getString(object, "user_id"));
      from.setNickname(getString(object, "nickname"));
      from.setAvatar(getString(object, "avatar"));
      message.setTime((long) getInt(object, "insert_time2"));
      message.setSender(from);
      // status is compared as the string "1"; only then is log_id stored. The numeric status is
      // also kept through getInt below.
      if ("1".equals(getString(object, "status"))) {
        message.setRead(true);
        message.setLogId(getInt(object, "log_id"));
      } else {
        message.setRead(false);
      }
      message.setContent(getString(object, "content"));
      message.setStatus(getInt(object, "status"));
      list.getMessages().add(message);
    }
    result = list;
    return result;
  }

  /**
   * Every case assigns the result, and any code not listed, including 0, becomes MSG_SYSTEM. Two
   * codes share a type: 513 and 2561 both give MSG_LIKE_ARTICLE, and 517 and 2562 both give
   * MSG_LIKE_FORUM.
   */
  public static Message2.MessageType toMessageType(int msgId) {
    Message2.MessageType result = Message2.MessageType.MSG_COMMENT_ARTICLE;
    switch (msgId) {
      case 257:
        result = Message2.MessageType.MSG_COMMENT_ARTICLE;
        break;
      case 258:
        result = Message2.MessageType.MSG_REPLY_ARTICLE_COMMENT;
        break;
      case 259:
        result = Message2.MessageType.MSG_REPLY_BRAND_COMMENT;
        break;
      case 260:
        result = Message2.MessageType.MSG_REPLY_PRODUCT_COMMENT;
        break;
      case 261:
        result = Message2.MessageType.MSG_COMMENT_POST;
        break;
      case 262:
        result = Message2.MessageType.MSG_REPLY_POST_COMMENT;
        break;
      case 263:
        result = Message2.MessageType.MSG_REPLY_BRAND_COMMENT_REPLY;
        break;
      case 264:
        result = Message2.MessageType.MSG_REPLY_PRODUCT_COMMENT_REPLY;
        break;
      case 265:
        result = Message2.MessageType.MSG_REPLY_SHAIBEI;
        break;
      case 513:
      case 2561:
        result = Message2.MessageType.MSG_LIKE_ARTICLE;
        break;
      case 514:
        result = Message2.MessageType.MSG_UP_ARTICLE_COMMENT;
        break;
      case 515:
        result = Message2.MessageType.MSG_UP_BRAND_COMMENT;
        break;
      case 516:
        result = Message2.MessageType.MSG_UP_PRODUCT_COMMENT;
        break;
      case 517:
      case 2562:
        result = Message2.MessageType.MSG_LIKE_FORUM;
        break;
      case 518:
        result = Message2.MessageType.MSG_UP_POST_COMMENT;
        break;
      case 519:
        result = Message2.MessageType.MSG_UP_SHAIBEI;
        break;
      case 2305:
        result = Message2.MessageType.MSG_CONTENT_ARTICLE;
        break;
      case 2306:
        result = Message2.MessageType.MSG_COMTENT_PRODUCT;
        break;
      case 2307:
        result = Message2.MessageType.MSG_CONTENT_BRAND;
        break;
      case 2308:
        result = Message2.MessageType.MSG_CONTENT_APP;
        break;
      case 2309:
        result = Message2.MessageType.MSG_CONTENT_EVALUATING_CAT;
        break;
      case 2310:
        result = Message2.MessageType.MSG_CONTENT_CHOOSE_RRO_CAT;
        break;
      case 2311:
        result = Message2.MessageType.MSG_CONTENT_FLOW;
        break;
      case 2312:
        result = Message2.MessageType.MSG_CONTENT_H5;
        break;
      case 2313:
        result = Message2.MessageType.MSG_CONTENT_FORUM_DETAIL;
        break;
      case 2314:
        result = Message2.MessageType.MSG_CONTENT_FORUM;
        break;
      case 2563:
        result = Message2.MessageType.MSG_LIKE_SHAIBEI;
        break;
      default:
        result = Message2.MessageType.MSG_SYSTEM;
    }
    return result;
  }

  /**
   * Returns null when data or data.data is absent. Every entry is typed MSG_SYSTEM: title becomes
   * the target name, content_id the comment id and url the image URL. update_time gives the time
   * here, unlike insert_time2 in the other message parsers.
   */
  public static MessageList parseSystemMessages(JSONObject jsonObject) {
    MessageList result = null;
    MessageList list = new MessageList();
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    if (dataObj == null) {
      return result;
    }
    list.setCurrentPage(getInt(dataObj, "current_page"));
    list.setPageCount(getInt(dataObj, "page_count"));
    list.setTotalCount(getInt(dataObj, "total_count"));
    JSONArray dataArray = getJsonArray(dataObj, "data");
    if (dataArray == null) {
      return result;
    }
    for (int i = 0; i < dataArray.length(); i++) {
      JSONObject messageObj = getJsonObjectAt(dataArray, i);
      Message2 message = new Message2();
      message.setMessageId(getString(messageObj, "id"));
      message.setType(Message2.MessageType.MSG_SYSTEM);
      message.setContent(getString(messageObj, "content"));
      message.setTargetName(getString(messageObj, "title"));
      message.setCommentId(getString(messageObj, "content_id"));
      message.setStatus(getInt(messageObj, "status"));
      if ("1".equals(getString(messageObj, "status"))) {
        message.setRead(true);
        message.setLogId(getInt(messageObj, "log_id"));
      } else {
        message.setRead(false);
      }
      message.setTime((long) getInt(messageObj, "update_time"));
      // The sender is attached before its fields are filled; it is the same object, so the later
      // setters still apply to it.
      UserInfo2 u = new UserInfo2();
      message.setSender(u);
      u.setId(getString(messageObj, "sender_id"));
      u.setNickname(getString(messageObj, "sender_nickname"));
      u.setAvatar(getString(messageObj, "sender_avatar"));
      message.setImageUrl(getString(messageObj, "url"));
      list.getMessages().add(message);
    }
    result = list;
    return result;
  }

  /**
   * Reads like_list, or data when that is missing, and returns null when both are absent. The type
   * picks the target keys; for a liked post comment the content is replaced by post_content.
   * comment_id falls back to tid when empty.
   */
  public static MessageList parseLikeMessages(JSONObject jsonObject) {
    MessageList result = null;
    MessageList list = new MessageList();
    if (jsonObject == null) {
      return result;
    }
    JSONArray array = getJsonArray(jsonObject, "like_list");
    if (array == null) {
      array = getJsonArray(jsonObject, "data");
    }
    if (array == null) {
      return result;
    }
    int totalCount = getInt(jsonObject, "total_count");
    list.setCurrentPage(getInt(jsonObject, "current_page"));
    list.setPageCount(getInt(jsonObject, "page_count"));
    list.setTotalCount(totalCount);
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      Message2 message = new Message2();
      Message2.MessageType msgType = toMessageType(getInt(object, "msg_type"));
      message.setType(msgType);
      message.setContent(getString(object, "content"));
      String targetDesc = null;
      switch (message.getType()) {
        case MSG_UP_ARTICLE_COMMENT:
          targetDesc = getString(object, "article_title");
          message.setTargetId(getString(object, "article_id"));
          break;
        case MSG_UP_POST_COMMENT:
          targetDesc = getString(object, "thread_title");
          message.setTargetId(getString(object, "pid"));
          message.setContent(getString(object, "post_content"));
          break;
        case MSG_UP_BRAND_COMMENT:
          targetDesc = getString(object, "brand_name");
          message.setTargetId(getString(object, "brand_id"));
          message.setProductCategory(getString(object, "product_category"));
          break;
        case MSG_UP_PRODUCT_COMMENT:
          targetDesc = getString(object, "product_name");
          message.setTargetId(getString(object, "product_id"));
          break;
        // This case runs on into default, which only breaks.
        case MSG_UP_SHAIBEI:
          message.setTargetId(getString(object, "shaibei_id"));
          message.setImageUrl(getString(object, "img_url"));         //原晒贝的图片
        default:
          break;
      }
      message.setTargetName(targetDesc);

      UserInfo2 from = new UserInfo2();
      from.setId(getString(object, "user_id"));
      from.setNickname(getString(object, "nickname"));
      from.setAvatar(getString(object, "avatar"));
      message.setSender(from);
      String commentId = getString(object, "comment_id");
      if (TextUtils.isEmpty(commentId)) {
        commentId = getString(object, "tid");
      }
      message.setCommentId(commentId);
      message.setStatus(getInt(object, "status"));
      if ("1".equals(getString(object, "status"))) {
        message.setRead(true);
        message.setLogId(getInt(object, "log_id"));
      } else {
        message.setRead(false);
      }
      message.setTime((long) getInt(object, "insert_time2"));
      list.getMessages().add(message);
    }
    result = list;
    return result;
  }

  /**
   * Returns null for a null argument or when both like_list and data are absent. For liked
   * articles and posts the title becomes the content and the target name is always null. The
   * sender id comes from reply_user_id, not user_id as in parseLikeMessages.
   */
  public static MessageList parseLikeMessagesV2(JSONObject jsonObject) {
    MessageList result;
    result = new MessageList();
    if (jsonObject == null) {
      return null;
    }
    JSONArray array = getJsonArray(jsonObject, "like_list");
    if (array == null) {
      array = getJsonArray(jsonObject, "data");
    }
    if (array == null) {
      return null;
    }
    int totalCount = getInt(jsonObject, "total_count");
    result.setCurrentPage(getInt(jsonObject, "current_page"));
    result.setPageCount(getInt(jsonObject, "page_count"));
    result.setTotalCount(totalCount);
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      Message2 message = new Message2();
      Message2.MessageType msgType = toMessageType(getInt(object, "msg_type"));
      message.setType(msgType);
      switch (message.getType()) {
        case MSG_LIKE_ARTICLE:
          message.setContent(getString(object, "article_title"));
          message.setTargetId(getString(object, "article_id"));
          break;
        case MSG_LIKE_FORUM:
          message.setContent(getString(object, "thread_title"));
          message.setTargetId(getString(object, "pid"));
          break;
        case MSG_LIKE_SHAIBEI:
          message.setTargetId(getString(object, "shaibei_id"));
          message.setImageUrl(getString(object, "img_url"));         //原晒贝的图片
          break;
        default:
          break;
      }
      message.setTargetName(null);
      UserInfo2 from = new UserInfo2();
      from.setId(getString(object, "reply_user_id"));
      from.setNickname(getString(object, "nickname"));
      from.setAvatar(getString(object, "avatar"));
      message.setSender(from);
      String commentId = getString(object, "comment_id");
      if (TextUtils.isEmpty(commentId)) {
        commentId = getString(object, "tid");
      }
      message.setCommentId(commentId);
      message.setStatus(getInt(object, "status"));
      if ("1".equals(getString(object, "status"))) {
        message.setRead(true);
        message.setLogId(getInt(object, "log_id"));
      } else {
        message.setRead(false);
      }
      message.setTime((long) getInt(object, "insert_time2"));
      result.getMessages().add(message);
    }
    return result;
  }

  /**
   * 收藏列表
   */
  public static MessageList parseFavMessages(JSONObject jsonObject) {
    // Reads fav_list, or data when absent, and returns null when both are missing. Only liked
    // articles and liked shaibei get content and target fields; other types keep just the sender,
    // ids and status. The message id joins msg_type and id as in parseMessagePage.
    MessageList result = null;
    MessageList list = new MessageList();
    if (jsonObject == null) {
      return result;
    }
    JSONArray array = getJsonArray(jsonObject, "fav_list");
    if (array == null) {
      array = getJsonArray(jsonObject, "data");
    }
    if (array == null) {
      return null;
    }
    int totalCount = getInt(jsonObject, "total_count");
    list.setCurrentPage(getInt(jsonObject, "current_page"));
    list.setPageCount(getInt(jsonObject, "page_count"));
    list.setTotalCount(totalCount);
    for (int i = 0; i < array.length(); i++) {
      JSONObject object = getJsonObjectAt(array, i);
      Message2 message = new Message2();
      int msg_type = getInt(object, "msg_type");
      message.setType(toMessageType(msg_type));
      switch (message.getType()) {
        case MSG_LIKE_ARTICLE:
          message.setContent(getString(object, "article_title"));
          message.setTargetId(getString(object, "article_id"));
          break;
        case MSG_LIKE_SHAIBEI:
          message.setTargetId(getString(object, "shaibei_id"));
          message.setImageUrl(getString(object, "img_url"));         //原晒贝的图片
          message.setContent(getString(object, "content"));
          break;
        default:
          break;
      }
      UserInfo2 from = new UserInfo2();
      from.setId(getString(object, "user_id"));
      from.setNickname(getString(object, "nickname"));
      from.setAvatar(getString(object, "avatar"));
      message.setSender(from);
      String commentId = getString(object, "comment_id");
      if (TextUtils.isEmpty(commentId)) {
        commentId = getString(object, "tid");
      }
      message.setCommentId(commentId);
      message.setMessageId(msg_type + getString(object, "id"));
      message.setStatus(getInt(object, "status"));
      if ("1".equals(getString(object, "status"))) {
        message.setRead(true);
        message.setLogId(getInt(object, "log_id"));
      } else {
        message.setRead(false);
      }
      message.setTime((long) getInt(object, "insert_time2"));
      list.getMessages().add(message);
    }
    result = list;
    return result;
  }

  /**
   * Page numbers are set before the list check, but the method still returns null when
   * comment_list is absent. Each entry becomes a ContentItem with its article's id, title and show
   * type; of reply_list only the entry at index 0 is kept, holding its content and user.
   */
  public static CommentPage parseCommentsWithReplies(JSONObject jsonObject) {
    CommentPage page = new CommentPage();
    page.setCurrentPage(getInt(jsonObject, "current_page"));
    page.setPageCount(getInt(jsonObject, "page_count"));
    JSONArray commentList = getJsonArray(jsonObject, "comment_list");
    if (commentList == null) {
      return null;
    }
    for (int i = 0; i < commentList.length(); i++) {
      JSONObject object = getJsonObjectAt(commentList, i);
      ContentItem messageItem = new ContentItem();
      messageItem.getArticle().setId(getString(object, "article_id"));
      messageItem.getArticle().setTitle(getString(object, "article_title"));
      messageItem.getArticle().setShowType(toShowType(getInt(object, "list_show_type")));
      messageItem.setCommentId(getString(object, "comment_id"));
      messageItem.setContent(getString(object, "content"));
      messageItem.setTime(getInt(object, "insert_time2"));
      JSONArray replyList = getJsonArray(object, "reply_list");
      if (replyList != null) {
        JSONObject replyObj = getJsonObjectAt(replyList, 0);
        ShopBase item = new ShopBase();
        item.setContent(getString(replyObj, "content"));
        item.getUser().setId(getString(replyObj, "user_id"));
        item.getUser().setNickname(getString(replyObj, "nickname"));
        messageItem.setReply(item);
      }
      page.getItems().add(messageItem);
    }
    return page;
  }

  /**
   * 回复列表
   */
  public static CommentPage parseReplyPage(JSONObject jsonObject) {
    // The page count comes from total_page. Every root comment is targeted at an ARTICLE; liked is
    // set only when is_liked is 1 and otherwise left at its default. Each child becomes a reply
    // through parseReplyItem.
    CommentPage page = new CommentPage();
    page.setTotalCount(getInt(jsonObject, "total_count"));
    page.setCurrentPage(getInt(jsonObject, "current_page"));
    page.setPageSize(getInt(jsonObject, "page_size"));
    page.setPageCount(getInt(jsonObject, "total_page"));
    JSONArray commentList = getJsonArray(jsonObject, "data");
    if (commentList == null) {
      return null;
    }
    for (int i = 0; i < commentList.length(); i++) {
      JSONObject JO_root = getJsonObjectAt(commentList, i);
      Comment root = new Comment();
      root.setId(getString(JO_root, "id"));
      root.setTargetId(getString(JO_root, "article_id"));
      root.setReplyCount(getInt(JO_root, "reply_list_count"));
      root.setLikeCount(getInt(JO_root, "like_count"));
      root.setTime((long) getInt(JO_root, "insert_time2"));
      if (1 == getInt(JO_root, "is_liked")) {
        root.setLiked(true);
      }
      root.getUser().setId(getString(JO_root, "user_id"));
      root.getUser().setNickname(getString(JO_root, "nickname"));
      root.getUser().setAvatar(getString(JO_root, "avatar"));
      root.setContent(getString(JO_root, "content"));
      root.setTarget(Comment.CommentTarget.ARTICLE);
      root.setHot(1 == getInt(JO_root, "hot"));                      //是否为热门评论
      JSONArray children = getJsonArray(JO_root, "child");
      if (children != null) {
        for (int j = 0; j < children.length(); j++) {
          JSONObject child = getJsonObjectAt(children, j);
          ShopBase reply = parseReplyItem(child);
          root.getReplies().add(reply);
        }
      }
      page.getComments().add(root);
    }
    return page;
  }

  /**
   * For the signed-in user's own replies, matched against SETTING_USER_ID, the avatar and nickname
   * come from the saved settings rather than the response; others keep the response's values. Also
   * keeps the replied-to user and comment, the time and the content.
   */
  public static ShopBase parseReplyItem(JSONObject child) {
    ShopBase reply = new ShopBase();
    reply.setId(getString(child, "id"));
    reply.setContent(getString(child, "content"));
    reply.setTargetId(getString(child, "article_id"));
    reply.setParentId(getString(child, "parent_id"));
    String user_id = getString(child, "user_id");
    if (AppSettings.getString("SETTING_USER_ID").equals(user_id)) {  //自己的回复
      reply.getUser().setId(getString(child, "user_id"));
      reply.getUser().setAvatar(currentUser().getAvatar());
      reply.getUser().setNickname(currentUser().getNickname());
    } else {                                    //别人的回复
      reply.getUser().setId(getString(child, "user_id"));
      reply.getUser().setAvatar(getString(child, "avatar")); // 用户头像
      reply.getUser().setNickname(getString(child, "nickname"));        // 用户名
    }
    reply.getReplyUser().setId(getString(child, "reply_user_id"));// 被回复评论的user_id
    reply.getReplyUser().setNickname(getString(child, "reply_nickname"));
    reply.setTime((long) getInt(child, "insert_time2"));   // 评论时间戳
    reply.setReplyCommentId(getString(child, "reply_comment_id"));   // 被回复评论的id
    reply.setContent(getString(child, "content"));
    return reply;
  }

  /**
   * Returns null for a null argument; otherwise one Address per data entry holding the display,
   * haystack and match texts and the id. The data array is expected to be present.
   */
  public static List<Address> parseSearchHints(JSONObject jsonObject) {
    List<Address> results = new ArrayList<Address>();
    if (jsonObject == null) {
      return null;
    }
    JSONArray dataArray = getJsonArray(jsonObject, "data");
    for (int i = 0; i < dataArray.length(); i++) {
      Address fItem = new Address();
      JSONObject object = getJsonObjectAt(dataArray, i);
      fItem.setDisplay(getString(object, "display"));
      fItem.setHaystack(getString(object, "haystack"));
      fItem.setMatch(getString(object, "match"));
      fItem.setId(getString(object, "id"));
      results.add(fItem);
    }
    return results;
  }

  /**
   * Returns null for a null argument or when favorite_list is absent. The summary comes from
   * abstract and the id from article_id, unlike fillArticle. Null cover entries are skipped.
   */
  public static ArticleListPage parseFavoritePage(JSONObject jsonObject) {
    ArticleListPage result;
    result = new ArticleListPage();
    if (jsonObject == null) {
      return null;
    }
    result.setCurrentPage(getInt(jsonObject, "current_page"));
    result.setPageCount(getInt(jsonObject, "page_count"));
    result.setTotalCount(getInt(jsonObject, "total_count"));
    JSONArray favoriteList = getJsonArray(jsonObject, "favorite_list");
    if (favoriteList != null) {
      for (int i = 0; i < favoriteList.length(); i++) {
        JSONObject favoriteItem = getJsonObjectAt(favoriteList, i);
        Article article = new Article();
        article.setPublishTime((long) getInt(favoriteItem, "publish_time2"));
        article.setSummary(getString(favoriteItem, "abstract"));
        article.setTitle(getString(favoriteItem, "title"));
        article.setId(getString(favoriteItem, "article_id"));
        article.setAuthorName(getString(favoriteItem, "author_name"));
        article.setClickCount(getInt(favoriteItem, "total_click_count"));
        article.setCommentCount(getInt(favoriteItem, "comment_count"));
        article.setShowType(toShowType(getInt(favoriteItem, "list_show_type")));
        JSONArray coverArray = getJsonArray(favoriteItem, "cover");
        if (coverArray != null) {
          for (int j = 0 ; j < coverArray.length(); j++) {
            JSONObject coverItem = getJsonObjectAt(coverArray, j);
            if (coverItem == null) continue;
            ArticlePicture coverImg = new ArticlePicture();
            coverImg.setUrl(getString(coverItem, "url"));
            coverImg.setWidth(getInt(coverItem, "width"));
            coverImg.setHeight(getInt(coverItem, "height"));
            article.getCovers().add(coverImg);
          }
        }
        result.getArticles().add(article);
      }
    } else {
      return null;
    }
    return result;
  }

  /**
   * 个人中心，我的记录
   */
  public static ShareListFragment2.PageData parseRecordPage(JSONObject jsonObject) {
    // Returns null for a null argument or a missing data array. Null entries are skipped; the rest
    // keep title, cover, ids, counts, author fields and liked true only for 1.
    ShareListFragment2.PageData result = null;
    ShareListFragment2.PageData pageData = new ShareListFragment2.PageData();
    if (jsonObject == null) {
      return result;
    }
    pageData.setPage(getInt(jsonObject, "current_page"));
    pageData.setPageCount(getInt(jsonObject, "page_count"));
    pageData.setTotalCount(getInt(jsonObject, "total_count"));
    JSONArray dataArray = getJsonArray(jsonObject, "data");
    if (dataArray == null) {
      return result;
    }
    for (int i = 0; i < dataArray.length(); i++) {
      JSONObject object = getJsonObjectAt(dataArray, i);
      if (object == null) {
        continue;
      }
      ContentBase item = new ContentBase();
      item.setId(getString(object, "id"));
      item.setCover(getString(object, "cover_img"));
      item.setDescription(getString(object, "description"));
      item.setTitle(getString(object, "title"));
      item.setRelatedUserId(getString(object, "related_user_id"));
      item.setInsertTime(getString(object, "insert_time"));
      item.setLikeCount(getInt(object, "like_count"));
      item.setCommentCount(getInt(object, "comment_count"));
      item.setNickname(getString(object, "nickname"));
      item.setAvatar(getString(object, "avatar"));
      item.setLiked(1 == getInt(object, "is_like"));
      item.setRelatedName(getString(object, "related_name"));
      pageData.getItems().add(item);
    }
    result = pageData;
    return result;
  }

  /**
   * Returns null for a null argument. images stays null when the array is absent; otherwise
   * optString gives "" for an entry that has no value, so the list has one string per array slot.
   */
  public static ShopProduct parseShopProduct(JSONObject jsonObject) {
    ShopProduct result = null;
    if (jsonObject == null) {
      return result;
    }
    result = new ShopProduct();
    result.setStoreName(getString(jsonObject, "store_name"));
    result.setSource(getString(jsonObject, "source"));
    result.setName(getString(jsonObject, "name"));
    result.setPrice(getString(jsonObject, "price"));
    result.setUrl(getString(jsonObject, "url"));
    JSONArray imagesJArr = getJsonArray(jsonObject, "images");
    ArrayList<String> imageUrls = null;
    if (imagesJArr != null) {
      imageUrls = new ArrayList<>();
      for (int i = 0; i < imagesJArr.length(); i++) {
        imageUrls.add(imagesJArr.optString(i));
      }
    }
    result.setImages(imageUrls);
    return result;
  }

  /**
   * Returns null for a null argument or a missing or empty data array; otherwise the entries are
   * mapped by parseSortableCategories.
   */
  public static List<SortableCategory> parseProductBanners(JSONObject jsonObject) {
    List<SortableCategory> result = null;
    if (jsonObject == null) {
      return result;
    }
    JSONArray jsonArray = getJsonArray(jsonObject, "data");
    if (jsonArray == null || jsonArray.length() <= 0) {
      return result;
    }
    result = parseSortableCategories(jsonArray);
    return result;
  }

  /**
   * Returns null, not an empty list, when the argument is null or data is missing or empty;
   * callers must check for null.
   */
  public static List<FilterTag> parseFilterList(JSONObject jsonObject) {
    List<FilterTag> results = null;
    if (jsonObject == null) {
      return results;
    }
    JSONArray dataJArr = getJsonArray(jsonObject, "data");
    if (dataJArr == null || dataJArr.length() <= 0) {
      return results;
    }
    results = new ArrayList<FilterTag>();
    for (int i = 0; i < dataJArr.length(); i++) {
      JSONObject object = getJsonObjectAt(dataJArr, i);
      FilterTag tag = new FilterTag();
      tag.setId(getInt(object, "id"));
      tag.setValue(getString(object, "value"));
      results.add(tag);
    }
    return results;
  }

  /**
   * 购物车
   */
  public static ShopCartFragment.CartResult parseMerchandiseCart(JSONObject jsonObject) {
    // items stays null when merchandise_list is missing or empty, and allSelected is then left
    // unset. Otherwise allSelected is true only when every merchant reports isAllChecked; for two
    // merchants, one holding an unchecked sku, it is false.
    ShopCartFragment.CartResult result = new ShopCartFragment.CartResult();
    List<CartItem> merchandiseList = null;
    JSONArray jArray = getJsonArray(jsonObject, "merchandise_list");
    if (jArray != null && jArray.length() > 0) {
      merchandiseList = new LinkedList<>();
      boolean mAllSelected = true;
      for (int i = 0; i < jArray.length(); i++) {
        JSONObject jObject = getJsonObjectAt(jArray, i);
        CartItem item = new CartItem();
        item.setMerchantId(getInt(jObject, "merchant_id"));
        item.setMerchantName(getString(jObject, "merchant_name"));
        item.setMerchantAvatar(getString(jObject, "merchant_avatar"));
        item.setMerchantProvince(getString(jObject, "merchant_province"));
        item.setMerchantCity(getString(jObject, "merchant_city"));
        // parseCartItems also sets the merchant's all-checked flag, so it must run before
        // isAllChecked is read two lines down.
        item.setSkus(parseCartItems(jObject, item));
        item.setTotalFee(getDouble(jObject, "total_fee"));
        if (!item.isAllChecked()) {
          mAllSelected = false;
        }
        merchandiseList.add(item);
      }
      result.allSelected = mAllSelected;
    }
    result.items = merchandiseList;
    return result;
  }

  /**
   * Returns null when items is missing or empty, and the merchant's all-checked flag is then not
   * touched. Otherwise it sets that flag to true only when every sku's is_checked is true.
   */
  private static List<CartItem.CartSku> parseCartItems(JSONObject jObject, CartItem item) {
    List<CartItem.CartSku> skuList;
    JSONArray jArray = getJsonArray(jObject, "items");
    if (jArray != null && jArray.length() > 0) {
      skuList = new LinkedList<>();
      boolean mAllSelected = true;
      for (int i = 0; i < jArray.length(); i++) {
        JSONObject jsonObject = getJsonObjectAt(jArray, i);
        CartItem.CartSku sku = new CartItem.CartSku();
        sku.id = getInt(jsonObject, "id");
        sku.title = getString(jsonObject, "name");
        sku.skuCode = getString(jsonObject, "sku_code");
        sku.attributes = parseSkuAttributes(jsonObject);
        sku.price = getDouble(jsonObject, "price");
        sku.image = getString(jsonObject, "image");
        sku.quantity = getInt(jsonObject, "quantity");
        sku.totalFee = getDouble(jsonObject, "total_fee");
        sku.selected = getBoolean(jsonObject, "is_checked");
        sku.url = getString(jsonObject, "url");
        if (!sku.selected) {
          mAllSelected = false;
        }
        skuList.add(sku);
      }
      item.setAllChecked(mAllSelected);
    } else {
      skuList = null;
    }
    return skuList;
  }

  /**
   * Returns null, not an empty list, when the sku has no attributes; order is kept as each
   * attribute's sortOrder.
   */
  private static List<CartItem.CartAttribute> parseSkuAttributes(JSONObject jsonObject) {
    JSONArray jArray = getJsonArray(jsonObject, "attributes");
    List<CartItem.CartAttribute> attrs = null;
    if (jArray != null && jArray.length() > 0) {
      attrs = new ArrayList<>();
      for (int i = 0; i < jArray.length(); i++) {
        JSONObject jObj = getJsonObjectAt(jArray, i);
        CartItem.CartAttribute attr = new CartItem.CartAttribute();
        attr.name = getString(jObj, "name");
        attr.value = getString(jObj, "value");
        attr.sortOrder = getInt(jObj, "order");
        attrs.add(attr);
      }
    }
    return attrs;
  }

  /**
   * Expects the asset to be a top-level array of categories, each with name and subs; each sub has
   * name and id, and its icon key picks the drawable field icon_ plus that name, read as a static
   * int. Icon "x" resolves R.drawable.icon_x. A missing key or drawable field throws and the whole
   * result becomes null.
   */
  public static List<FlowCategory> loadFlowCategories(Context context) {
    List<FlowCategory> result;
    try {
      String content = readAssetText(context, "decorate_flow.json");
      JSONArray categories = new JSONArray(content);
      int length = categories.length();
      result = new ArrayList<>(length);
      for (int i = 0; i < length; i++) {
        JSONObject catObj = categories.getJSONObject(i);
        FlowCategory category = new FlowCategory();
        category.name = catObj.getString("name");
        JSONArray subJson = catObj.getJSONArray("subs");
        category.subs = new ArrayList<FlowCategory>(subJson.length());
        int subLength = subJson.length();
        for (int j = 0; j < subLength; j++) {
          JSONObject subObj = subJson.getJSONObject(j);
          FlowCategory sub = new FlowCategory();
          sub.name = subObj.getString("name");
          sub.id = subObj.getString("id");
          // 图标资源按名称反射查找
          sub.iconRes = R.drawable.class.getField("icon_" + subObj.getString("icon")).getInt(null);
          category.subs.add(sub);
        }
        result.add(category);
      }
    } catch (Exception e) {
      result = null;
    }
    return result;
  }

  /**
   * Clears the session's counters first, so types absent from this response do not keep old
   * values. Types 1, 2, 10 and 16 set the notice, like, at and private-message counts; others are
   * ignored. Then new_fans_count is stored through setDraftCount. Both data and its
   * msg_unread_count array are expected to be present.
   */
  public static void updateUnreadCounts(JSONObject jsonObject) {
    JSONObject dataObj = getJsonObject(jsonObject, "data");
    UserSession.getInstance().clearCounters();
    JSONArray array = getJsonArray(dataObj, "msg_unread_count");
    int length = array.length();
    for (int i = 0; i < length; i++) {
      JSONObject msgObj = getJsonObjectAt(array, i);
      int type = getInt(msgObj, "msg_type");
      int count = getInt(msgObj, "unread_count");
      switch (type) {
        case 1: UserSession.getInstance().setNoticeCount(count); break;
        case 2: UserSession.getInstance().setLikeCount(count); break;
        case 10: UserSession.getInstance().setAtCount(count); break;
        case 16: UserSession.getInstance().setPrivateMsgCount(count); break;
        default: break;
      }
    }
    UserSession.getInstance().setDraftCount(getInt(dataObj, "new_fans_count"));
  }

  /**
   * Top-level entries use name and subs; sub entries use name, id and iconRes, and their subs stay
   * null.
   */
  public static class FlowCategory {

    public String name;
    public int iconRes;
    public String id;
    public List<FlowCategory> subs;

  }

  /**
   * Builds 20 sample drafts with the same title, content and time. Even i gives ARTICLE_COMMENT;
   * odd multiples of 3 (3, 9, 15) give BRAND_COMMENT; the other 7 give PRODUCT_COMMENT.
   */
  public static DraftList mockSearchResults() {
    DraftList result = new DraftList();
    for (int i = 0; i < 20; i++) {
      Draft draft = new Draft();
      draft.setTitle("汉斯格雅");
      draft.setContent("汉斯格雅汉斯格雅汉斯格雅汉斯格雅汉斯格雅汉斯格雅汉斯格雅汉斯格雅");
      draft.setTime(123456789);
      // Reads as sampleCounter++ + "", so each id is the counter before the increment: the first
      // call gives "0" to "19", the next "20" to "39".
      draft.setId(sampleCounter+++"");
      if (i%2==0) {
        draft.setKind(Draft.DraftKind.ARTICLE_COMMENT);
      } else if (i % 3 == 0) {
        draft.setKind(Draft.DraftKind.BRAND_COMMENT);
      } else {
        draft.setKind(Draft.DraftKind.PRODUCT_COMMENT);
      }
      result.getDrafts().add(draft);
    }
    return result;
  }

  /**
   * Reads the whole asset into memory in 2048-byte chunks and decodes it as GBK, so assets read
   * here must be GBK-encoded or non-ASCII text comes out wrong. An IOException goes to the caller;
   * every caller shown catches Exception.
   */
  private static String readAssetText(Context context, String fileName)
      throws IOException {
    InputStream jsonInputStream = context.getAssets().open(fileName);
    ByteArrayOutputStream jsonStream = new ByteArrayOutputStream();
    byte[] temp = new byte[2048];
    int read;
    while ((read = jsonInputStream.read(temp)) != -1) {
      jsonStream.write(temp, 0, read);
    }
    return new String(jsonStream.toByteArray(), "GBK");
  }

  /**
   * Returns null only for a null argument; otherwise a list, empty when data is missing or empty,
   * holding each coupon's id, name, follow state, image and post count.
   */
  public static List<Coupon> parseCouponList(JSONObject result) {
    List<Coupon> results = null;
    if (result == null) {
      return results;
    }
    results = new ArrayList<>();
    JSONArray dataArray = getJsonArray(result, "data");
    if (dataArray != null && dataArray.length() > 0) {
      for (int i = 0; i < dataArray.length(); i++) {
        Coupon cItem = new Coupon();
        JSONObject cObj = getJsonObjectAt(dataArray, i);
        cItem.setId(getString(cObj, "id"));
        cItem.setName(getString(cObj, "name"));
        cItem.setFollowState(getInt(cObj, "is_follow"));
        cItem.setImage(getString(cObj, "image"));
        cItem.setShaibeiCount(getInt(cObj, "shaibei_count"));
        results.add(cItem);
      }
    }
    return results;
  }


  /**
   * Stores one UserInfo2 per data entry in the application's userCache, keyed by the entry's id,
   * so other screens can show names and avatars without another request. The data array is
   * expected to be present.
   */
  public static void cacheUsers(JSONObject jsonObject) {
    JSONArray array = getJsonArray(jsonObject, "data");
    int count = array.length();
    for (int i = 0; i < count; i++) {
      JSONObject object = getJsonObjectAt(array, i);
      String id = getString(object, "id");
      String nickName = getString(object, "nickname");
      String avatar = getString(object, "avatar");
      UserInfo2 user = new UserInfo2();
      user.setId(id);
      user.setNickname(nickName);
      user.setAvatar(avatar);
      DjApplication.getInstance().userCache.put(id, user);
    }
  }

  /**
   * Returns null for a null argument. Images, free-shipping areas and sections are set only when
   * their arrays are non-empty. Each attribute becomes a section whose values are unselected
   * CartCategory entries; sku_info_map entries become Attributes keyed by their map key. The
   * discount flag and text are set last.
   */
  public static ShopDetail parseShopDetail(JSONObject result) {
    ShopDetail shopDetail = null;
    if (result != null) {
      shopDetail = new ShopDetail();
      shopDetail.setId(getInt(result, "id"));
      shopDetail.setName(getString(result, "name"));
      JSONArray imageJArr = getJsonArray(result, "images");
      if (imageJArr != null && imageJArr.length() > 0) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imageJArr.length(); i++) {
          String image = imageJArr.optString(i);
          if (image == null) {
            continue;
          }
          images.add(image);
        }
        shopDetail.setImages(images);
      }
      shopDetail.setDetail(getString(result, "detail"));
      shopDetail.setPrice(getString(result, "price"));
      shopDetail.setOriginalPrice(getString(result, "original_price"));
      shopDetail.setMerchantId(getInt(result, "merchant_id"));
      shopDetail.setSoldQuantity(getString(result, "sold_quantity"));
      shopDetail.setProvince(getString(result, "province"));
      shopDetail.setCity(getString(result, "city"));
      shopDetail.setMerchantName(getString(result, "merchant_name"));
      shopDetail.setMerchantAvatar(getString(result, "merchant_avatar"));
      shopDetail.setMerchantProvince(getString(result, "merchant_province"));
      shopDetail.setMerchantCity(getString(result, "merchant_city"));
      shopDetail.setMerchantUserId(getString(result, "merchant_user_id"));
      shopDetail.setDiscountName(getString(result, "discount_name"));
      shopDetail.setShareWeibo(getString(result, "share_weibo"));
      shopDetail.setLogisticFee(getString(result, "logistic_fee"));
      shopDetail.setLogisticFreeCondition(getString(result, "logistic_free_condition"));
      shopDetail.setLogisticStrategy(getInt(result, "logistic_strategy"));
      JSONArray freeListJArr = getJsonArray(result, "logistic_free_list");
      if (freeListJArr != null && freeListJArr.length() > 0) {
        List<String> freeList = new ArrayList<>();
        for (int i = 0; i < freeListJArr.length(); i++) {
          freeList.add(getStringAt(freeListJArr, i));
        }
        shopDetail.setLogisticFreeList(freeList);
      }

      JSONArray attributesJArr = getJsonArray(result, "attributes");
      List<ShopDetail.Section> attrList = null;
      if (attributesJArr != null && attributesJArr.length() > 0) {
        attrList = new ArrayList<>();
        for (int i = 0; i < attributesJArr.length(); i++) {
          JSONObject attrOjb = getJsonObjectAt(attributesJArr, i);
          ShopDetail.Section section = new ShopDetail.Section();
          section.title = getString(attrOjb, "name");
          JSONArray valuesJArr = getJsonArray(attrOjb, "values");
          if (valuesJArr != null && valuesJArr.length() > 0) {
            List<CartCategory> values = new ArrayList<>();
            for (int j = 0; j < valuesJArr.length(); j++) {
              CartCategory category = new CartCategory(getStringAt(valuesJArr, j), false);
              values.add(category);
            }
            section.shopItems = values;
          }
          // When has_images is 1, each value's label is used as a key into the images object, so
          // values ["A","B"] give extras {"A": images.A, "B": images.B}. The section's values list
          // must be filled for this loop to run.
          if (1 == getInt(attrOjb, "has_images")) {
            JSONObject imageObjs = getJsonObject(attrOjb, "images");
            HashMap<String, String> sections = new HashMap<>();
            //注意，此处一定要与 values 对应。
            for (CartCategory category : section.shopItems) {
              sections.put(category.getLabel(), getString(imageObjs, category.getLabel()));
            }
            section.extras = sections;
          }
          attrList.add(section);
        }
      }
      shopDetail.setSections(attrList);
      JSONObject skuInfoObj = getJsonObject(result, "sku_info_map");
      if (skuInfoObj != null) {
        Map<String, ShopDetail.Attribute> attributes = new HashMap<>();
        Iterator<String> iterator = skuInfoObj.keys();
        while (iterator.hasNext()) {
          String key = iterator.next();
          JSONObject obj = getJsonObject(skuInfoObj, key);
          ShopDetail.Attribute attribute = new ShopDetail.Attribute();
          // Each sku map entry keeps its price as the label and its sku_code, read as an int, as
          // the sort order.
          attribute.label = getString(obj, "price");
          attribute.sortOrder = getInt(obj, "sku_code");
          attributes.put(key, attribute);
        }
        shopDetail.setSkuInfo(attributes);
      }
      JSONArray discountListJArr = getJsonArray(result, "discount_list");
      if (discountListJArr != null && discountListJArr.length() > 0) {
        shopDetail.setHasDiscount(true);
        // 最多显示前3条优惠
        int length = discountListJArr.length() > 3 ? 3 : discountListJArr.length();
        // Each display name is followed by two spaces, trailing space included; names "a", "b",
        // "c" give "a  b  c  ".
        String text = "";
        for (int i = 0; i < length; i++) {
          JSONObject jsonObject = getJsonObjectAt(discountListJArr, i);
          text += getString(jsonObject, "display_name") + "  ";
        }
        shopDetail.setDiscountText(text);
      } else {
        shopDetail.setHasDiscount(false);
      }
    }
    return shopDetail;
  }

  /**
   * Returns null, not an empty list, when the array is null or empty; each slide keeps cover,
   * image size, title and url.
   */
  public static List<ArticleSlide> parseBannerItems(JSONArray result) {
    List<ArticleSlide> slides = null;
    if (result != null && result.length() > 0) {
      slides = new ArrayList<>();
      for (int i = 0; i < result.length(); i++) {
        ArticleSlide slide = new ArticleSlide();
        JSONObject item = getJsonObjectAt(result, i);
        slide.setCover(getString(item, "cover"));
        slide.setImageHeight(getInt(item, "img_height"));
        slide.setImageWidth(getInt(item, "img_width"));
        slide.setTitle(getString(item, "title"));
        slide.setUrl(getString(item, "url"));
        slides.add(slide);
      }
    }
    return slides;
  }


}
