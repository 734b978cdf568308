/*
 * Renders one SKU row of the cart and turns taps on it into navigation, local state changes or
 * server calls. bind fills the row from a CartItem.CartSku, and onClick checks the owning
 * ShopCartFragment's mode to decide what a tap does. Server calls pass this object as the success
 * listener and show a loading popup. onResponse then dismisses the popup and sends the returned
 * cart JSON as a local broadcast, which the fragment's receiver picks up to refresh the whole
 * list. In edit mode the selection tap only flips the local flag and asks the host to recompute
 * its group state.
 */
package com.dorraro.dajia.view.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.bean.UserSession;

import org.json.JSONObject;

public class CartItemView implements View.OnClickListener, Response.Listener<JSONObject> {

	/**
	 * Set as the tag of the row's root view in the constructor.
	 */
	public static final int VIEW_TAG = 1;

	private View rootView;
	private Context context;
	private ImageView checkBox;
	private NetworkImageView image;
	private TextView title, description, quantity, price, count;
	private View subButton, addButton;

	private CartItem.CartSku item;

	/**
	 * Group holder told to refresh its state when a selection changes locally in edit mode.
	 */
	private CartItemView2 host;

	private ShopCartFragment fragment;

	public CartItemView(Context context, ShopCartFragment shopCartFragment, CartItemView2 host) {
		this.fragment = shopCartFragment;
		this.host = host;
		this.context = context;
		// Inflated with a null parent, so the layout's root layout_ parameters are not applied
		// here.
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.shop_cart_item_item, null);
		// The root, the checkbox, the image, the text fields and both buttons all share this
		// listener, and onClick tells them apart by view id.
		rootView.setOnClickListener(this);
		rootView.setTag(VIEW_TAG);

		checkBox = (ImageView) rootView.findViewById(R.id.selected);
		checkBox.setOnClickListener(this);
		image = (NetworkImageView) rootView.findViewById(R.id.image);
		image.setOnClickListener(this);
		title = (TextView) rootView.findViewById(R.id.title);
		title.setOnClickListener(this);
		description = (TextView) rootView.findViewById(R.id.description);
		description.setOnClickListener(this);
		quantity = (TextView) rootView.findViewById(R.id.number);
		price = (TextView) rootView.findViewById(R.id.price);
		count = (TextView) rootView.findViewById(R.id.numbers);
		subButton = rootView.findViewById(R.id.sub);
		subButton.setOnClickListener(this);
		addButton = rootView.findViewById(R.id.add);
		addButton.setOnClickListener(this);

	}

	public View getView() {
		return rootView;
	}

	/**
	 * Keeps a reference to the SKU, not a copy, so onClick changes selected and quantity directly
	 * on the object that the fragment's item list holds.
	 */
	public void bind(CartItem.CartSku item) {
		this.item = item;
		image.setImageUrl(this.item.image, DjService.getImageLoader());
		title.setText(this.item.title);
		checkBox.setSelected(this.item.selected);
		// The quantity string fills the plain number field and also the formatted count label.
		String str = String.valueOf(this.item.quantity);
		quantity.setText(str);
		count.setText(String.format(context.getString(R.string.quantity, str)));
		// The price is prefixed with the full-width yen/yuan sign.
		price.setText("\uffe5" + this.item.price);
		// Each attribute appends one formatted name/value entry to the description view.
		if (this.item.attributes != null && this.item.attributes.size() > 0) {
			for (CartItem.CartAttribute attribute : this.item.attributes) {
				description.append(String.format(context.getString(R.string.cart_item_info_desc), attribute.name, attribute.value));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
		case R.id.image:
		case R.id.description:
			// Opening the detail screen works only in normal mode and only for a non-zero id, so
			// an item with id 0 opens nothing.
			if (fragment.getMode() == ShopCartFragment.CartMode.NORMAL && item.id != 0) {
				Intent it = new Intent("com.dorraro.dajia.action.shop_details");
				it.putExtra("EXTRA_SHOP_DETAIL_ID", item.id);
				context.startActivity(it);
			}
			break;
		case R.id.selected:
			if (fragment.getMode() == ShopCartFragment.CartMode.NORMAL) {
				// Requests the opposite of the current flag without changing item.selected
				// locally; the row shows the new state only after the broadcast response reloads
				// the cart.
				DjService.getInstance().checkCartItem(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), !item.selected, item, this, new NetworkErrorListener());
				LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);
			} else {
				// In edit mode the selection is purely local, and the host recomputes its group
				// checkbox from the SKU flags.
				item.selected = !item.selected;
				host.refreshGroupState();
			}
			break;
		case R.id.sub:
			// Quantity never drops below 1 through this button; at 1 the tap is ignored. The count
			// is changed before the request, so the request carries the new value.
			if (item.quantity != 1) {
				item.quantity--;
				DjService.getInstance().changeCartItem(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), item, this, new NetworkErrorListener());
				LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);
			}
			break;
		case R.id.add:
			// No upper limit is checked here, so the server response decides the final quantity.
			item.quantity++;
			DjService.getInstance().changeCartItem(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), item, this, new NetworkErrorListener());
			LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);
			break;
		}

	}

	/**
	 * Shared by the check and quantity requests. The fragment's receiver is registered only
	 * between onStart and onStop, and in edit mode it ignores this payload and only redraws.
	 */
	@Override
	public void onResponse(JSONObject response) {
		LoadingPopup.getInstance().dismiss();

		Intent it = new Intent("com.dorraro.dajia.action.shop_cart_broadcast");
		it.putExtra("EXTRA_CART_INFO", response.toString());
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				it);
	}

}
