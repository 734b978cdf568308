package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInServer.API;

/**
 * The product library of the stand-in for the app's server: categories, brands, products, their
 * ratings summaries, filters, search and recommendations, all from the catalogue; scores and
 * counts come from the users' ratings.
 */
final class ProductApi extends Api {

    /** The sort options that product/sort_category offers and product/search understands. */
    private static final String[][] SORTS = {
            {"综合排序", "default"}, {"评分最高", "score"}, {"评论最多", "comment"},
            {"价格从低到高", "price_asc"}, {"价格从高到低", "price_desc"}};

    private final ArticleApi articles;

    ProductApi(Db db) {
        super(db);
        articles = new ArticleApi(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/product_category/list", this::categories);
        route(routes, API, "/product_category/list_by_brand_id", this::brandCategories);
        route(routes, API, "/product_category/recommend_products", this::recommendProducts);
        route(routes, API, "/product/get_brand_index_list", this::brandIndex);
        route(routes, API, "/product/sort_category", this::sorts);
        route(routes, API, "/product/attribute_list", this::attributes);
        route(routes, API, "/product/search", this::search);
        route(routes, API, "/product/get_brand_product_list", this::brandProducts);
        route(routes, API, "/product/get_brand_article_list", this::brandArticles);
        route(routes, API, "/product/get_product_detail_info", this::detail);
        route(routes, API, "/product/get_recommended_brand_list", this::recommendedBrands);
        route(routes, API, "/product/get_brand_comment_statistic", this::brandStatistic);
    }

    // ---- shared by other areas ----

    /** The child category whose resource is given, or null. */
    static JSONObject category(Db db, String resource) {
        for (JSONObject parent : db.list("product_categories")) {
            JSONArray children = parent.optJSONArray("child");
            for (int i = 0; children != null && i < children.length(); i++) {
                if (children.optJSONObject(i).optString("resource").equals(resource)) {
                    return children.optJSONObject(i);
                }
            }
        }
        return null;
    }

    /** Counts of the ratings (top-level comments with a score) of a product or brand: 3 and up good, 2 medium, 1 bad. */
    static int[] ratingCounts(Db db, String kind, String id, String category) {
        int[] counts = new int[4]; // all, good, medium, bad
        int scoreSum = 0;
        for (Db.Comment comment : Comments.of(db, kind, id)) {
            if (comment.score == 0 || (!category.isEmpty() && !category.equals(comment.productCategory))) {
                continue;
            }
            counts[0]++;
            counts[comment.score >= 3 ? 1 : comment.score == 2 ? 2 : 3]++;
            scoreSum += comment.score;
        }
        return new int[] {counts[0], counts[1], counts[2], counts[3], scoreSum};
    }

    static double score(JSONObject item, int[] counts) {
        return counts[0] == 0 ? item.optDouble("score", 0) : Math.round(10.0 * counts[4] / counts[0]) / 10.0;
    }

    static String percent(int part, int all) {
        return all == 0 ? "0%" : Math.round(100.0 * part / all) + "%";
    }

    /** A product block of an article: its picture, name, price and score. */
    static JSONObject productBlock(Db db, String id) {
        JSONObject product = db.find("products", id);
        if (product == null) {
            return Reply.obj("type", "product", "product_id", id);
        }
        return Reply.obj("type", "product", "product_id", id, "name", product.optString("name"),
                "image", firstImage(product), "price", product.optString("price_low"),
                "product_score", score(product, ratingCounts(db, "product", id, "")));
    }

    /** A brand block of an article: its logo, name, category, comment count and score. */
    static JSONObject brandBlock(Db db, String id) {
        JSONObject brand = db.find("brands", id);
        if (brand == null) {
            return Reply.obj("type", "brand", "brand_id", id);
        }
        int[] counts = ratingCounts(db, "brand", id, "");
        JSONObject category = category(db, brand.optString("category"));
        return Reply.obj("type", "brand", "brand_id", id, "brand_name", brand.optString("name"),
                "image", brand.optString("logo"), "category", brand.optString("category"),
                "category_name", category == null ? "" : category.optString("name"),
                "comment_count", String.valueOf(counts[0]), "brand_score", score(brand, counts));
    }

    private static String firstImage(JSONObject product) {
        JSONArray images = product.optJSONArray("images");
        return images == null || images.length() == 0 ? "" : images.optString(0);
    }

    // ---- categories ----

    private JSONObject categories(Req req) {
        JSONArray hot = new JSONArray();
        for (JSONObject product : db.list("products")) {
            if (product.optInt("hot") == 1) {
                String id = product.optString("id");
                int[] counts = ratingCounts(db, "product", id, "");
                Db.Comment latest = null;
                for (Db.Comment comment : Comments.of(db, "product", id)) {
                    latest = latest == null ? comment : latest;
                }
                hot.put(Reply.obj("id", id, "name", product.optString("name"), "cover", firstImage(product),
                        "comment_count", counts[0], "comment_good_count", counts[1],
                        "comment_user", latest == null ? "" : nickname(latest.userId),
                        "comment_uid", latest == null ? "" : String.valueOf(latest.userId),
                        "comment_body", latest == null ? "" : latest.content));
            }
        }
        JSONArray recommended = new JSONArray();
        for (JSONObject parent : db.list("product_categories")) {
            JSONArray children = parent.optJSONArray("child");
            for (int i = 0; children != null && i < children.length(); i++) {
                if (children.optJSONObject(i).optInt("recommend") == 1) {
                    recommended.put(children.optJSONObject(i));
                }
            }
        }
        return Reply.ok(Reply.obj(
                "version", db.catalogue.optInt("product_category_version", 1),
                "hot_products", hot,
                "recommend_product_category_list", recommended,
                "product_category_list", Reply.array(db.list("product_categories"))));
    }

    /** The categories a brand has products in, under their parent categories. */
    private JSONObject brandCategories(Req req) {
        JSONObject brand = db.require("brands", need(req, "brand_id"), "品牌");
        JSONArray groups = new JSONArray();
        for (JSONObject parent : db.list("product_categories")) {
            JSONArray children = parent.optJSONArray("child");
            JSONArray used = new JSONArray();
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                for (JSONObject product : db.list("products")) {
                    if (product.optString("brand_id").equals(brand.optString("id"))
                            && product.optString("category").equals(child.optString("resource"))) {
                        used.put(child);
                        break;
                    }
                }
            }
            if (used.length() > 0) {
                groups.put(Reply.obj("name", parent.optString("name"), "child", used));
            }
        }
        return Reply.ok(groups);
    }

    // ---- products ----

    /** A product with its rating summary (ResponseParser.parseProductDetailFull). */
    private JSONObject productJson(JSONObject product) {
        String id = product.optString("id");
        int[] counts = ratingCounts(db, "product", id, "");
        int articleCount = 0;
        for (JSONObject article : db.list("articles")) {
            JSONArray related = article.optJSONArray("relation_product");
            for (int i = 0; related != null && i < related.length(); i++) {
                if (related.optString(i).equals(id)) {
                    articleCount++;
                }
            }
        }
        JSONArray images = product.optJSONArray("images");
        return Reply.obj(
                "id", id,
                "name", product.optString("name"),
                "description", product.optString("description"),
                "price_low", product.optString("price_low"),
                "brand_id", product.optString("brand_id"),
                "product_category", product.optString("category"),
                "comment_count", counts[0],
                "comment_good_count", counts[1],
                "comment_medium_count", counts[2],
                "comment_bad_count", counts[3],
                "good_rate", percent(counts[1], counts[0]),
                "score", score(product, counts),
                "source", product.optString("source"),
                "article_count", articleCount,
                "favorite_count", product.optInt("favorite_count"),
                "puchase_site", product.optString("purchase_site"),
                "purchase_url", product.optString("purchase_url"),
                "images", images == null ? new JSONArray() : images);
    }

    private static double price(JSONObject json) {
        try {
            return Double.parseDouble(json.optString("price_low"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JSONObject> products(String brandId, String category, String attribute) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : db.list("products")) {
            boolean attributeMatch = attribute.isEmpty();
            JSONArray attributes = product.optJSONArray("attributes");
            for (int i = 0; attributes != null && i < attributes.length(); i++) {
                attributeMatch |= attributes.optJSONObject(i).optString("product_attribute_value_id").equals(attribute);
            }
            if ((brandId.isEmpty() || brandId.equals(product.optString("brand_id")))
                    && (category.isEmpty() || category.equals(product.optString("category")))
                    && attributeMatch) {
                found.add(productJson(product));
            }
        }
        return found;
    }

    private static void sort(List<JSONObject> items, String sort) {
        switch (sort) {
            case "score": items.sort(Comparator.comparingDouble((JSONObject p) -> p.optDouble("score")).reversed()); break;
            case "comment": items.sort(Comparator.comparingInt((JSONObject p) -> p.optInt("comment_count")).reversed()); break;
            case "price_asc": items.sort(Comparator.comparingDouble(ProductApi::price)); break;
            case "price_desc": items.sort(Comparator.comparingDouble(ProductApi::price).reversed()); break;
            default: break;
        }
    }

    private JSONObject search(Req req) {
        List<JSONObject> found = products(req.get("brand_id"), req.get("product_category"), req.get("attributes"));
        sort(found, req.get("sort"));
        return Reply.ok(Reply.page(found, req.page(), Reply.PAGE_SIZE, "product_list"));
    }

    private JSONObject brandProducts(Req req) {
        db.require("brands", need(req, "brand_id"), "品牌");
        List<JSONObject> found = products(req.get("brand_id"), req.get("product_category"), "");
        return Reply.ok(Reply.page(found, req.page(), Reply.PAGE_SIZE, "product_list"));
    }

    private JSONObject detail(Req req) {
        JSONObject product = db.require("products", need(req, "product_id"), "产品");
        JSONArray attributes = product.optJSONArray("attributes");
        return Reply.ok(Reply.obj("attributes", attributes == null ? new JSONArray() : attributes,
                "details", productJson(product)));
    }

    /** The recommendation tabs of a category and the products of each (ResponseParser.parseProductRecommend). */
    private JSONObject recommendProducts(Req req) {
        String category = need(req, "product_category");
        if (category(db, category) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "分类不存在");
        }
        JSONArray names = new JSONArray();
        JSONArray lists = new JSONArray();
        String[] sorts = {"score", "comment", "price_asc"};
        String[] labels = {"口碑最好", "人气最高", "性价比"};
        for (int type = 1; type <= sorts.length; type++) {
            names.put(Reply.obj("type", type, "name", labels[type - 1], "show_order", 1));
            List<JSONObject> found = products("", category, "");
            sort(found, sorts[type - 1]);
            lists.put(Reply.obj("type", type, "list", Reply.array(found)));
        }
        return Reply.ok(Reply.obj("product_recommend_names", names, "products", lists));
    }

    private JSONObject attributes(Req req) {
        String category = need(req, "product_category");
        TreeMap<String, JSONObject> items = new TreeMap<>();
        for (JSONObject product : db.list("products")) {
            if (!category.equals(product.optString("category"))) {
                continue;
            }
            JSONArray attributes = product.optJSONArray("attributes");
            for (int i = 0; attributes != null && i < attributes.length(); i++) {
                JSONObject attribute = attributes.optJSONObject(i);
                JSONObject item = items.computeIfAbsent(attribute.optString("attribute_id"), id -> Reply.obj(
                        "product_attribute_item_id", id, "name", attribute.optString("attribute_name"),
                        "value_list", new JSONArray()));
                JSONArray values = item.optJSONArray("value_list");
                boolean known = false;
                for (int j = 0; j < values.length(); j++) {
                    known |= values.optJSONObject(j).optString("id").equals(attribute.optString("product_attribute_value_id"));
                }
                if (!known) {
                    values.put(Reply.obj("id", attribute.optString("product_attribute_value_id"),
                            "name", attribute.optString("attribute_value")));
                }
            }
        }
        return Reply.ok(Reply.array(new ArrayList<>(items.values())));
    }

    private JSONObject sorts(Req req) {
        JSONArray options = new JSONArray();
        for (String[] sort : SORTS) {
            options.put(Reply.obj("label", sort[0], "value", sort[1]));
        }
        return Reply.ok(Reply.obj("category", options));
    }

    // ---- brands ----

    private boolean brandInCategory(JSONObject brand, String category) {
        if (category.isEmpty() || category.equals(brand.optString("category"))) {
            return true;
        }
        for (JSONObject product : db.list("products")) {
            if (product.optString("brand_id").equals(brand.optString("id")) && category.equals(product.optString("category"))) {
                return true;
            }
        }
        return false;
    }

    /** Brands by initial letter (ResponseParser.parseBrandFilterWithAll). */
    private JSONObject brandIndex(Req req) {
        String category = req.get("product_category");
        TreeMap<String, JSONArray> byInitial = new TreeMap<>();
        for (JSONObject brand : db.list("brands")) {
            if (brandInCategory(brand, category)) {
                byInitial.computeIfAbsent(brand.optString("initial", "#"), k -> new JSONArray())
                        .put(Reply.obj("brand_id", brand.optString("id"), "brand_name", brand.optString("name")));
            }
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> group : byInitial.entrySet()) {
            groups.put(Reply.obj("label", group.getKey(), "list", group.getValue()));
        }
        return Reply.ok(groups);
    }

    /** A brand with its rating summary in a category (ResponseParser.parsePost). */
    private JSONObject brandJson(JSONObject brand, String category) {
        String id = brand.optString("id");
        String categoryResource = category.isEmpty() ? brand.optString("category") : category;
        JSONObject categoryJson = category(db, categoryResource);
        int[] counts = ratingCounts(db, "brand", id, category);
        int products = products(id, category, "").size();
        int articleCount = 0;
        for (JSONObject article : db.list("articles")) {
            JSONArray related = article.optJSONArray("relation_brand");
            for (int i = 0; related != null && i < related.length(); i++) {
                if (related.optString(i).equals(id)) {
                    articleCount++;
                }
            }
        }
        return Reply.obj(
                "id", id,
                "brand_id", id,
                "brand_name", brand.optString("name"),
                "name", brand.optString("name"),
                "mobile_abstract", brand.optString("abstract"),
                "description", brand.optString("description", brand.optString("abstract")),
                "image", brand.optString("logo"),
                "logo", brand.optString("logo"),
                "product_count", products,
                "comment_count", counts[0],
                "comment_good_count", counts[1],
                "comment_medium_count", counts[2],
                "comment_bad_count", counts[3],
                "average_score", score(brand, counts),
                "good_percent", percent(counts[1], counts[0]),
                "product_category", categoryResource,
                "product_category_id", categoryResource,
                "product_category_name", categoryJson == null ? "" : categoryJson.optString("name"),
                "article_count", articleCount);
    }

    /** Brands of a category; type "score" or "comment" orders them, page by page. */
    private JSONObject recommendedBrands(Req req) {
        String category = req.get("product_category");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject brand : db.list("brands")) {
            if (brandInCategory(brand, category)) {
                found.add(brandJson(brand, category));
            }
        }
        if ("comment".equals(req.get("type"))) {
            found.sort(Comparator.comparingInt((JSONObject b) -> b.optInt("comment_count")).reversed());
        } else {
            found.sort(Comparator.comparingDouble((JSONObject b) -> b.optDouble("average_score")).reversed());
        }
        JSONObject page = Reply.page(found, req.page(), Reply.PAGE_SIZE, "list");
        Reply.put(page, "count", found.size());
        return Reply.ok(page);
    }

    private JSONObject brandStatistic(Req req) {
        JSONObject brand = db.require("brands", need(req, "brand_id"), "品牌");
        return Reply.ok(brandJson(brand, req.get("product_category")));
    }

    private JSONObject brandArticles(Req req) {
        String brandId = need(req, "brand_id");
        db.require("brands", brandId, "品牌");
        String category = req.get("product_category");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : db.list("articles")) {
            JSONArray related = article.optJSONArray("relation_brand");
            boolean aboutBrand = false;
            for (int i = 0; related != null && i < related.length(); i++) {
                aboutBrand |= related.optString(i).equals(brandId);
            }
            if (aboutBrand && (category.isEmpty() || category.equals(article.optString("product_category")))) {
                found.add(articles.card(article));
            }
        }
        return Reply.ok(Reply.page(found, req.page(), Reply.PAGE_SIZE, "article_list"));
    }
}
