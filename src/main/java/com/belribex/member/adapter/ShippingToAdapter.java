/*
 * Supplies the rows of a shipping destination picker whose layout depends on the product's
 * delivery mode. Row 0 is a select-shipping hint; the pickup modes add an office-pickup row, and
 * the ship modes list each saved address followed by an add-new-address row. getCount, getItem and
 * getCustomView share the same position offsets, so they must be changed together.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvelix.util.Is;
import com.belribex.member.R;
import com.belribex.member.model.Address;
import com.belribex.member.model.ProductDelivery;

import java.util.List;

public class ShippingToAdapter extends BaseAdapter {

	private Context context;
	private List<Address> data;
	private LayoutInflater inflater;
	private ProductDelivery productDelivery;

	public ShippingToAdapter(Context context, List<Address> data,
			ProductDelivery productDelivery) {
		this.context = context;
		this.data = data;
		this.productDelivery = productDelivery;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// With no delivery mode or no address list, the picker reports three rows; getCustomView
		// sets no row text for a null mode.
		if (productDelivery == null || data == null)
			return 3;

		switch (productDelivery) {
		case SHIPPED:
			return data.size() + 2; // 1 select shipping item + 1 add item
		case CUSTOMER_PICKUP:
			return 2; // 1 select shipping item + 1 pick from office item
		default:
			// In the default branch, 2 addresses give 5 rows: the hint, pickup, two addresses and
			// the add row.
			return data.size() + 3; // 1 select shipping item + 1 pick from
									// office item + 1 add item
		}
	}

	@Override
	public Object getItem(int position) {
		// Maps a position to its address by skipping the leading fixed rows, one for SHIPPED and
		// two otherwise; this is valid only for address rows, and a null mode throws from the
		// switch.
		switch (productDelivery) {
		case SHIPPED:
			return data.get(position - 1);
		default:
			return data.get(position - 2);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View row = inflater.inflate(R.layout.item_shipping_to, parent, false);
		TextView textItem = (TextView) row.findViewById(R.id.text_item);

		if (productDelivery == ProductDelivery.SHIPPED) {
			switch (position) {
			case 0:
				textItem.setText(context
						.getString(R.string.shipping_details_select_shipping_hint));
				break;
			default:
				// With 2 addresses, positions 1 and 2 show them, and position 3 passes 2 < 3 and
				// shows the add-new-address row.
				if (data.size() < position) {
					textItem.setText(context
							.getString(R.string.shipping_details_add_new_address));
				} else {
					Address a = data.get(position - 1);
					String addressStr = constructAddressStr(a);
					textItem.setText(addressStr);
				}
				break;
			}
		} else if (productDelivery == ProductDelivery.CUSTOMER_PICKUP) {
			switch (position) {
			case 0:
				textItem.setText(context
						.getString(R.string.shipping_details_select_shipping_hint));
				break;
			case 1:
				textItem.setText(context
						.getString(R.string.shipping_details_pick_office_hint));
				break;
			}
		} else if (productDelivery == ProductDelivery.CUSTOMER_SHIP_OR_PICKUP) {
			switch (position) {
			case 0:
				textItem.setText(context
						.getString(R.string.shipping_details_select_shipping_hint));
				break;
			case 1:
				textItem.setText(context
						.getString(R.string.shipping_details_pick_office_hint));
				break;
			default:
				// Addresses start at position 2 here; with 2 addresses, positions 2 and 3 show
				// them and position 4 becomes the add-new-address row.
				if (data.size() > position - 2) {
					Address a = data.get(position - 2);
					String addressStr = constructAddressStr(a);
					textItem.setText(addressStr);
				} else {
					textItem.setText(context
							.getString(R.string.shipping_details_add_new_address));

				}
			}
		}

		return row;
	}

	private String constructAddressStr(Address a) {
		// Non-empty parts are joined with ", " in the order name, street, apartment, city, state,
		// zip; street "5 Main St", apartment "2" and zip "12345" alone give "5 Main St, Apt # 2,
		// 12345".
		String addressStr = "";
		if (!Is.empty(a.getShippingName()))
			addressStr += a.getShippingName() + ", ";
		if (!Is.empty(a.getStreet()))
			addressStr += a.getStreet() + ", ";
		if (!Is.empty(a.getApartment()))
			addressStr += "Apt # " + a.getApartment() + ", ";
		if (!Is.empty(a.getCity()))
			addressStr += a.getCity() + ", ";
		if (!Is.empty(a.getState()))
			addressStr += a.getState() + ", ";
		if (!Is.empty(a.getZip()))
			addressStr += a.getZip();

		return addressStr;
	}

}
