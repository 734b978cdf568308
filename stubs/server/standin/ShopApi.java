/*
 * Serves the shop routes on the PAY host from in-memory data in Db. It covers item details,
 * merchant lookup by user and a per-user cart that is answered in full after each change.
 * placeOrder turns checked cart lines into bills, and pay marks a bill as paying.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.PAY;

/**
 * The shop of the stand-in for the app's server (payservice): shop items with their specs (SKUs),
 * merchants, each user's cart, and bills and their payment. Every cart call answers with the whole
 * cart, grouped by merchant, or no data when the cart is empty.
 */
final class ShopApi extends Api {

    ShopApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, PAY, "/merchandise/detail", this::detail);
        route(routes, PAY, "/merchant/get_merchant_by_user", this::merchantByUser);
        route(routes, PAY, "/cart/info", req -> cart(me(req)));
        route(routes, PAY, "/cart/add", this::add);
        route(routes, PAY, "/cart/change", this::change);
        route(routes, PAY, "/cart/check", req -> check(req, true));
        route(routes, PAY, "/cart/uncheck", req -> check(req, false));
        route(routes, PAY, "/cart/delete", this::delete);
        route(routes, PAY, "/bill/pay", this::pay);
    }

    private JSONObject merchandise(String id) {
        return db.require("merchandise", id, "商品");
    }

    /** The SKU whose sku_code is given, with its spec key ("颜色:红;尺码:M;") as "key"; null if none. */
    private static JSONObject sku(JSONObject merchandise, String skuCode) {
        JSONObject skus = merchandise.optJSONObject("sku_info_map");
        for (Iterator<String> keys = skus == null ? null : skus.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            JSONObject sku = skus.optJSONObject(key);
            if (sku.optString("sku_code").equals(skuCode)) {
                return Reply.put(Reply.obj("key", key, "price", sku.optString("price"), "stock", sku.optInt("stock", 99)),
                        "sku_code", skuCode);
            }
        }
        return null;
    }

    private static boolean hasSkus(JSONObject merchandise) {
        JSONObject skus = merchandise.optJSONObject("sku_info_map");
        return skus != null && skus.length() > 0;
    }

    // ---- shop items and merchants ----

    private JSONObject detail(Req req) {
        JSONObject item = merchandise(need(req, "merchandise_id"));
        JSONObject merchant = db.require("merchants", item.optString("merchant_id"), "商家");
        JSONObject json = new JSONObject();
        for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Reply.put(json, key, item.opt(key));
        }
        Reply.put(json, "id", item.optInt("id"));
        Reply.put(json, "merchant_id", merchant.optInt("id"));
        Reply.put(json, "merchant_name", merchant.optString("name"));
        Reply.put(json, "merchant_avatar", merchant.optString("avatar"));
        Reply.put(json, "merchant_province", merchant.optString("province"));
        Reply.put(json, "merchant_city", merchant.optString("city"));
        Reply.put(json, "merchant_user_id", merchant.optString("user_id"));
        Reply.put(json, "sold_quantity", String.valueOf(item.optInt("sold_quantity") + soldSince(item.optInt("id"))));
        JSONArray discounts = item.optJSONArray("discount_list");
        Reply.put(json, "discount_name", discounts == null || discounts.length() == 0 ? ""
                : discounts.optJSONObject(0).optString("display_name"));
        Reply.put(json, "share_weibo", item.optString("name") + " http://m.shop.example/merchandise/" + item.optString("id"));
        return Reply.ok(json);
    }

    private int soldSince(int merchandiseId) {
        int sold = 0;
        for (Db.Bill bill : db.bills.values()) {
            if ("paid".equals(bill.status)) {
                for (Db.CartLine line : bill.lines) {
                    sold += line.merchandiseId == merchandiseId ? line.quantity : 0;
                }
            }
        }
        return sold;
    }

    private JSONObject merchantByUser(Req req) {
        String userId = need(req, "user_id");
        for (JSONObject merchant : db.list("merchants")) {
            if (merchant.optString("user_id").equals(userId)) {
                return Reply.ok(Reply.obj("merchant_id", merchant.optInt("id"), "merchant_name", merchant.optString("name"),
                        "merchant_url", merchant.optString("url")));
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "该用户不是商家");
    }

    // ---- cart ----

    private List<Db.CartLine> lines(Db.User user) {
        return db.carts.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private static double price(JSONObject merchandise, Db.CartLine line) {
        JSONObject sku = sku(merchandise, line.skuCode);
        String price = sku != null ? sku.optString("price") : merchandise.optString("price");
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The cart grouped by merchant (ResponseParser.parseMerchandiseCart); totals count checked lines. */
    private JSONObject cart(Db.User user) {
        List<Db.CartLine> lines = lines(user);
        if (lines.isEmpty()) {
            return Reply.ok(null);
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        for (Db.CartLine line : lines) {
            JSONObject item = merchandise(String.valueOf(line.merchandiseId));
            JSONObject merchant = db.find("merchants", item.optString("merchant_id"));
            JSONObject group = groups.computeIfAbsent(item.optString("merchant_id"), id -> Reply.obj(
                    "merchant_id", merchant.optInt("id"), "merchant_name", merchant.optString("name"),
                    "merchant_avatar", merchant.optString("avatar"), "merchant_province", merchant.optString("province"),
                    "merchant_city", merchant.optString("city"), "total_fee", 0.0, "items", new JSONArray()));
            double price = price(item, line);
            double fee = Math.round(price * line.quantity * 100) / 100.0;
            JSONArray attributes = new JSONArray();
            JSONObject sku = sku(item, line.skuCode);
            if (sku != null) {
                int order = 0;
                for (String pair : sku.optString("key").split(";")) {
                    if (pair.indexOf(':') > 0) {
                        attributes.put(Reply.obj("name", pair.substring(0, pair.indexOf(':')),
                                "value", pair.substring(pair.indexOf(':') + 1), "order", order++));
                    }
                }
            }
            JSONArray images = item.optJSONArray("images");
            group.optJSONArray("items").put(Reply.obj(
                    "id", line.merchandiseId, "name", item.optString("name"), "sku_code", line.skuCode,
                    "attributes", attributes, "price", price, "image", images == null ? "" : images.optString(0),
                    "quantity", line.quantity, "total_fee", fee, "is_checked", line.checked,
                    "url", "http://m.shop.example/merchandise/" + line.merchandiseId));
            if (line.checked) {
                Reply.put(group, "total_fee", Math.round((group.optDouble("total_fee") + fee) * 100) / 100.0);
                total += fee;
            }
            count += line.quantity;
        }
        return Reply.ok(Reply.obj("total_fee", Math.round(total * 100) / 100.0, "ttl", count,
                "merchandise_list", Reply.array(new ArrayList<>(groups.values()))));
    }

    private Db.CartLine line(Db.User user, int merchandiseId, String skuCode) {
        for (Db.CartLine line : lines(user)) {
            if (line.merchandiseId == merchandiseId && line.skuCode.equals(skuCode)) {
                return line;
            }
        }
        return null;
    }

    private JSONObject add(Req req) {
        Db.User me = me(req);
        JSONObject item = merchandise(need(req, "merchandise_id"));
        int quantity = needInt(req, "quantity");
        String skuCode = req.get("sku_code");
        if (quantity < 1) {
            throw Reply.fail(Reply.MISSING, "数量至少为1");
        }
        if (hasSkus(item) && sku(item, skuCode) == null) {
            throw Reply.fail(Reply.MISSING, "请选择商品规格");
        }
        if (!hasSkus(item)) {
            skuCode = "";
        }
        Db.CartLine line = line(me, item.optInt("id"), skuCode);
        int stock = hasSkus(item) ? sku(item, skuCode).optInt("stock") : item.optInt("stock", 99);
        if ((line == null ? 0 : line.quantity) + quantity > stock) {
            throw Reply.fail(Reply.NOT_ALLOWED, "库存不足");
        }
        if (line == null) {
            line = new Db.CartLine();
            line.id = db.newId();
            line.merchandiseId = item.optInt("id");
            line.skuCode = skuCode;
            lines(me).add(line);
        }
        line.quantity += quantity;
        line.checked = true;
        JSONObject answer = cart(me);
        Reply.put(answer, "msg", "已加入购物车");
        return answer;
    }

    /** The cart lines that items[i][id] / items[i][sku_code] name; an unknown one is refused. */
    private List<Db.CartLine> named(Req req, Db.User me) {
        List<Db.CartLine> found = new ArrayList<>();
        for (int i = 0; req.has("items[" + i + "][id]"); i++) {
            Db.CartLine line = line(me, req.getInt("items[" + i + "][id]", -1), req.get("items[" + i + "][sku_code]"));
            if (line == null) {
                throw Reply.fail(Reply.NOT_FOUND, "购物车中没有该商品");
            }
            found.add(line);
        }
        if (found.isEmpty()) {
            throw Reply.fail(Reply.MISSING, "缺少参数 items");
        }
        return found;
    }

    private JSONObject change(Req req) {
        Db.User me = me(req);
        Db.CartLine line = named(req, me).get(0);
        int quantity = needInt(req, "items[0][quantity]");
        JSONObject item = merchandise(String.valueOf(line.merchandiseId));
        int stock = hasSkus(item) ? sku(item, line.skuCode).optInt("stock") : item.optInt("stock", 99);
        if (quantity < 1) {
            throw Reply.fail(Reply.MISSING, "数量至少为1");
        }
        if (quantity > stock) {
            throw Reply.fail(Reply.NOT_ALLOWED, "库存不足");
        }
        line.quantity = quantity;
        return cart(me);
    }

    private JSONObject check(Req req, boolean checked) {
        Db.User me = me(req);
        for (Db.CartLine line : named(req, me)) {
            line.checked = checked;
        }
        return cart(me);
    }

    private JSONObject delete(Req req) {
        Db.User me = me(req);
        lines(me).removeAll(named(req, me));
        return cart(me);
    }

    // ---- bills ----

    /** Turns the checked cart lines into an unpaid bill, as the shop's order page does; returns its number. */
    String placeOrder(int userId) {
        Db.User user = db.user(userId);
        if (user == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        Db.Bill bill = new Db.Bill();
        bill.seqNo = "B" + Db.now() + db.newId();
        bill.userId = userId;
        for (Db.CartLine line : new ArrayList<>(lines(user))) {
            if (line.checked) {
                bill.lines.add(line);
                bill.amount += price(merchandise(String.valueOf(line.merchandiseId)), line) * line.quantity;
                lines(user).remove(line);
            }
        }
        if (bill.lines.isEmpty()) {
            throw new IllegalStateException("nothing checked in the cart of user " + userId);
        }
        bill.amount = Math.round(bill.amount * 100) / 100.0;
        db.bills.put(bill.seqNo, bill);
        return bill.seqNo;
    }

    /** pay_type 1 answers with Alipay's order form, 2 with WeChat's prepay fields. */
    private JSONObject pay(Req req) {
        Db.User me = me(req);
        Db.Bill bill = db.bills.get(need(req, "bill_seq_no"));
        if (bill == null || bill.userId != me.id) {
            throw Reply.fail(Reply.NOT_FOUND, "订单不存在");
        }
        if ("paid".equals(bill.status)) {
            throw Reply.fail(Reply.BILL_PAID, "订单已支付");
        }
        int payType = needInt(req, "pay_type");
        String amount = String.format("%.2f", bill.amount);
        JSONObject data;
        if (payType == 1) {
            String form = "partner=\"standin\"&out_trade_no=\"" + bill.seqNo + "\"&subject=\"大家商城订单\"&total_fee=\""
                    + amount + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
            // The sign here is random hex, not an RSA signature over the form as Alipay's
            // mobile.securitypay.pay with sign_type RSA expects, so the form carries no signature
            // Alipay could verify.
            data = Reply.obj("encrypt_form", form + "&sign=\"" + db.randomHex(16) + "\"&sign_type=\"RSA\"");
        } else if (payType == 2) {
            String nonce = db.randomHex(8);
            String timestamp = String.valueOf(Db.now());
            // WeChat Pay issues the prepay id through its unified order API; here it is made
            // locally from the bill number, so it is not one WeChat Pay knows.
            String prepay = "wx" + bill.seqNo;
            // The sign is random uppercase hex rather than the signature WeChat Pay computes over
            // these fields, so a real WeChat client cannot verify it.
            data = Reply.obj("appid", "wxstandin", "partnerid", "standin", "prepayid", prepay, "noncestr", nonce,
                    "timestamp", timestamp, "package", "Sign=WXPay",
                    "sign", db.randomHex(16).toUpperCase());
        } else {
            throw Reply.fail(Reply.MISSING, "不支持的支付方式");
        }
        bill.status = "paying";
        bill.payType = payType;
        Reply.put(data, "bill_seq_no", bill.seqNo);
        Reply.put(data, "total_fee", amount);
        return Reply.ok(data);
    }
}
