/*
 * Lists the products attached to a picture's tags, together with products the user imported by
 * link. initData reads both lists from the launching intent, copies each non-null product from the
 * tag labels into shopList, and attaches an adapter that receives this activity. A result from
 * request code 25 with result code 2 appends the returned product to the unbound list and
 * refreshes the adapter. Pressing back returns both the tag list and the unbound list to the
 * caller with RESULT_OK.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import java.util.ArrayList;

/**
 * 已导入商品列表
 */
public class ImportShopListActivity extends BaseActionBarActivity {

    private RecyclerView recyclerView;
    LayoutInflater inflater;
    ArrayList<Label> tagInfoList;//被推荐的标签列表
    /**
     * Rebuilt from tagInfoList by collectShopProducts, in label order, skipping labels that have
     * no product.
     */
    ArrayList<ShopProduct> shopList;//被推荐的商品 ，从标签中取出来
    /**
     * Null when the caller passed no list; it is created when the first product is imported.
     */
    ArrayList<ShopProduct> unbindProductList;//用户主动导入的商品的列表
    private RecyclerView.Adapter<ShopViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_shop_list);
        setTitle(getString(R.string.already_import_shop));
        initViews();
        initData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initData() {
        this.shopList = new ArrayList<ShopProduct>();
        this.tagInfoList = getIntent().getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");
        this.unbindProductList = getIntent().getParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST");
        //解析出商品列表
        collectShopProducts();

        inflater = LayoutInflater.from(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ImportShopListAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 将被标记的商品全部取出来
     */
    private void collectShopProducts() {
        // Clearing first means repeated calls give the current label products without duplicates.
        // Example: labels with products A, null and B give shopList [A, B].
        if (shopList.size() > 0) {
            shopList.clear();
        }
        // If the tag extra is missing, shopList stays empty instead of the loop failing.
        if (tagInfoList != null) {
            for (Label tagInfo : tagInfoList) {
                ShopProduct product = tagInfo.getProduct();
                if (product != null) {
                    shopList.add(product);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 25) {
            if (resultCode == 2) {
                ShopProduct productInfo = data.getParcelableExtra("EXTRA_SHOP_INFO");
                // Created here because the caller may not have supplied the extra, and the add
                // below needs a list.
                if (unbindProductList == null) {
                    unbindProductList = new ArrayList<ShopProduct>();
                }

                // A result without a product still refreshes the list but adds nothing.
                if (productInfo != null) {
                    unbindProductList.add(productInfo);
                }
                //刷新一次数据列表
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Both lists are returned even when null. The unbound list includes any products added
        // while this screen was open.
        data.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", tagInfoList);
        data.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", unbindProductList);
        // The result is set before super.onBackPressed so the caller receives it when the activity
        // finishes.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }


    /**
     * One holder class serves two row kinds: the import-link row, which has only a button, and a
     * product card. Only the views for the chosen mode are looked up, so the other mode's fields
     * stay null.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {

        boolean importLinkMode;//判断是否是导入连接模式

        Button importLinkButton;
        ImageView deleteButton;
        NetworkImageView productImage;
        TextView productName;
        TextView productPrice;

        public ShopViewHolder(View itemView, boolean importLinkMode) {
            super(itemView);
            this.importLinkMode = importLinkMode;
            if (importLinkMode) {
                importLinkButton = (Button) itemView.findViewById(R.id.import_shop_link);
                importLinkButton.setOnClickListener(new ImportLinkClickListener(this, ImportShopListActivity.this));
            } else {
                deleteButton = (ImageView) itemView.findViewById(R.id.product_card_delete);
                productImage = (NetworkImageView) itemView.findViewById(R.id.product_card_image);
                productName = (TextView) itemView.findViewById(R.id.product_card_name);
                productPrice = (TextView) itemView.findViewById(R.id.product_card_price);
            }
        }
    }


}
