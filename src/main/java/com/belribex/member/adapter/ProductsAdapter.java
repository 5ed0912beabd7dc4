/*
 * Feeds product rows to a RecyclerView and turns each row's cart icon into a toggle on the
 * application-wide selection. The constructor moves upgrade-type products into a separate list
 * that is handed to the application, moves featured items to the front, and keeps the result as
 * the row data. Binding then formats prices, loads a thumbnail through Picasso and wires clicks to
 * a ProductListener. Cart state lives in the AxxessApplication singleton, so each bind reads it
 * back to draw the icon. Binding the last row asks the listener for more products, which arrive
 * through addData.
 */
package com.belribex.member.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.Image;
import com.belribex.member.model.ImageType;
import com.belribex.member.model.Product;
import com.belribex.member.util.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {

	private static final String TAG = ProductsAdapter.class.getSimpleName();

	private Context mContext;
	private List<Product> mData;
	/**
	 * Upgrade-type products taken from the latest list passed through splitUpgradeProducts; it is
	 * cleared and refilled on every split.
	 */
	private List<Product> mUpgradeProducts = new ArrayList<>();

	/**
	 * Null until setListener is called; while it is null, cart and row clicks do nothing and no
	 * more products are requested.
	 */
	private ProductListener listener;

	private DecimalFormat decimalFormat;
	/**
	 * Used only for prices that have a fractional part; whole prices go through decimalFormat with
	 * a literal dollar sign.
	 */
	private NumberFormat currencyFormat;

	public ProductsAdapter(Context context, List<Product> data) {
		if (context == null)
			throw new NullPointerException("context can not be NULL");

		if (data == null)
			throw new NullPointerException("data list can not be NULL");

		mContext = context;
		// The caller's list is reordered in place and kept as the row data rather than copied.
		mData = sortProducts(data);

		decimalFormat = new DecimalFormat("#.##");
		currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
	}

	// Create new views (invoked by the layout manager)
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_product, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// - get element from your dataset at this position
		// - replace the contents of the view with that element
		final Product currentProduct = mData.get(position);
		if (currentProduct != null) {
			String productName = currentProduct.getName();
			holder.textProductName.setText(productName);

			double priceRetail = currentProduct.getRetailPrice();
			if (priceRetail > 0) {
				holder.textProductPriceRetail.setVisibility(View.VISIBLE);

				// A price with cents, such as 12.5, becomes "$12.50" through the US currency
				// format; a whole price such as 12.0 becomes "$12" through the "#.##" pattern,
				// which drops the ".00".
				if (priceRetail - (long) priceRetail > 0)
					holder.textProductPriceRetail.setText(currencyFormat
							.format(priceRetail));
				else
					holder.textProductPriceRetail.setText("$"
							+ decimalFormat.format(priceRetail));
			} else {
				holder.textProductPriceRetail.setVisibility(View.GONE);
			}

			double priceSale = currentProduct.getSalePrice();
			// Any positive sale price strikes through the retail price, even when the retail view
			// itself is hidden.
			if (priceSale > 0) {
				holder.textProductPriceSale.setVisibility(View.VISIBLE);
				if (priceSale - (long) priceSale > 0)
					holder.textProductPriceSale.setText(currencyFormat
							.format(priceSale));
				else
					holder.textProductPriceSale.setText("$"
							+ decimalFormat.format(priceSale));

				// strike through retail price
				holder.textProductPriceRetail
						.setPaintFlags(holder.textProductPriceRetail
								.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// Clearing the strike-through flag removes the one left by a recycled row that
				// showed a sale. Other paint flags on this view are kept.
				holder.textProductPriceSale.setVisibility(View.GONE);
				// reset retail price style
				holder.textProductPriceRetail.setPaintFlags(holder.textProductPriceRetail
						.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}

			String desc = currentProduct.getShortDescription();
			holder.textProductDescription.setText(desc);
			List<Image> images = currentProduct.getImageList();
			// Only the first THUMBNAIL image is used; with no images, no thumbnail or an empty
			// URL, the placeholder logo is loaded instead, so a recycled row never keeps the
			// previous product's picture.
			if (images != null && images.size() > 0) {
				Image imageThumb = null;
				for (Image img : images) {
					if (img.getType() == ImageType.THUMBNAIL) {
						imageThumb = img;
						break;
					}
				}

				if (imageThumb != null) {
					if (!Is.empty(imageThumb.getResourceUrl())) {
						// Spaces are percent-encoded and the path is prefixed with the service
						// base URL, so "/img/a b.png" becomes BASE_URL + "/img/a%20b.png".
						String imageUrl = imageThumb.getResourceUrl()
								.replaceAll(" ", "%20");
						imageUrl = ServiceGenerator.BASE_URL
								+ imageUrl;
						Picasso.with(mContext)
								.load(imageUrl)
								.placeholder(R.drawable.placeholder_logo)
								.transform(new RoundedTransformation(10, 4))
								.fit()
								.centerInside()
								.into(holder.icProduct);
					} else {
						Picasso.with(mContext)
								.load(R.drawable.placeholder_logo)
								.transform(new RoundedTransformation(10, 4))
								.into(holder.icProduct);
					}
				} else {
					Picasso.with(mContext)
							.load(R.drawable.placeholder_logo)
							.transform(new RoundedTransformation(10, 4))
							.into(holder.icProduct);
				}
			} else {
				Picasso.with(mContext)
						.load(R.drawable.placeholder_logo)
						.transform(new RoundedTransformation(10, 4))
						.into(holder.icProduct);
			}

			// Products with a ticket link hide the cart icon; all others show it.
			if (!Is.empty(currentProduct.getTicketLink())) {
				holder.icAddToCart.setVisibility(View.GONE);
			} else {
				holder.icAddToCart.setVisibility(View.VISIBLE);
			}

			// set on add to cart button click
			holder.icAddToCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles based on the application's current selection, not on the icon
					// currently shown.
					if (listener != null) {
						boolean isProductAlreadySelected = com.belribex.member.AxxessApplication
								.getInstance()
								.checkIfProductAlreadySelected(currentProduct);

						Drawable d = null;

						if (!isProductAlreadySelected) {
							// The product is registered as selected and its order item is built
							// before the total is computed, so the total passed to the listener
							// includes it.
							com.belribex.member.AxxessApplication
									.getInstance().addSelectedProduct(
											currentProduct);
							// add OrderItem object to order items list
							com.belribex.member.AxxessApplication
									.getInstance().createOrderItemFromProduct(
											currentProduct);

							double totalAmount = com.belribex.member.AxxessApplication
									.getInstance().calculateTotalPriceSelectedProducts(false);

							listener.onAddToCartSelected(
                                    totalAmount,
									com.belribex.member.AxxessApplication
											.getInstance()
											.getSelectedProductList());

							d = ContextCompat.getDrawable(mContext,
									R.drawable.ic_added_to_cart);

							ImageView view = (ImageView) v;
							view.setImageDrawable(d);
							view.setColorFilter(Color.parseColor("#F27D2F"));
						} else {
							// result tells whether the product was in the selected list; the order
							// items below are removed either way.
							boolean result = com.belribex.member.AxxessApplication
									.getInstance().removeSelectedProduct(
											currentProduct);

							// remove the upgrade order items belonging to this product
							for (Product p : AxxessApplication
									.getInstance().getOrderItemUpgradeList()) {
								// Upgrade order items whose parent id equals this product's id are
								// dropped along with their parent.
								if (p.getParentId() == currentProduct.getId()) {
									com.belribex.member.AxxessApplication
											.getInstance().removeOrderItem(p);
								}
							}

							com.belribex.member.AxxessApplication
									.getInstance().removeOrderItem(currentProduct);

							// The listener and the icon are updated only when the selection
							// actually held this product.
							if (result) {
								double totalAmount = com.belribex.member.AxxessApplication
										.getInstance()
										.calculateTotalPriceSelectedProducts(false);
								listener.onAddToCartSelected(
										totalAmount,
										com.belribex.member.AxxessApplication
												.getInstance()
												.getSelectedProductList());

								d = ContextCompat.getDrawable(mContext,
										R.drawable.ic_add_to_cart);

								ImageView view = (ImageView) v;
								view.setImageDrawable(d);
								view.setColorFilter(Color.parseColor("#323E48"));
							}
						}
					}
				}
			});

			// Redraws the icon from the stored selection on every bind, since a recycled holder
			// may still show another product's state.
			boolean isProductAlreadySelected = com.belribex.member.AxxessApplication
					.getInstance()
					.checkIfProductAlreadySelected(currentProduct);

			if (isProductAlreadySelected) {
				Drawable d = ContextCompat.getDrawable(mContext,
						R.drawable.ic_added_to_cart);
				holder.icAddToCart.setImageDrawable(d);
				int color = Color.parseColor("#F27D2F");
				holder.icAddToCart.setColorFilter(color);
			} else {
				Drawable d = ContextCompat.getDrawable(mContext,
						R.drawable.ic_add_to_cart);
				holder.icAddToCart.setImageDrawable(d);
				int color = Color.parseColor("#323E48");
				holder.icAddToCart.setColorFilter(color);
			}

			holder.rootContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onProductSelected(currentProduct);
					}
				}
			});

			// load more products if we reach the end of list
			if (position == (mData.size() - 1)) {
				// Fires whenever the last row is bound, including when the user scrolls back to
				// it, so the listener may be asked more than once for the same page.
				if (listener != null) {
					listener.loadMoreProducts();
				}
			}
		}
	}

	/**
	 * Sort products based on featured state
	 */
	private List<Product> sortProducts(List<Product> inputProducts) {
		// Upgrades are removed first, so they never take part in the featured ordering.
		inputProducts = splitUpgradeProducts(inputProducts);

		List<Product> featuredList = new ArrayList<>();
		for (Product p : inputProducts) {
			// Featured products and those with id -1 move to the front in their original relative
			// order: [A, B*, C, D*] becomes [B*, D*, A, C].
			if (p.isFeatured() || p.getId() == -1)
				featuredList.add(p);
		}

		if (featuredList.isEmpty())
			return inputProducts;

		// removeAll drops every element equal to a featured one before the featured ones are
		// reinserted at index 0.
		inputProducts.removeAll(featuredList);
		inputProducts.addAll(0, featuredList);

		return inputProducts;
	}

	private List<Product> splitUpgradeProducts(
			List<Product> inputProducts) {
		// Clearing here means the upgrade list reflects only the latest call, so addData replaces
		// the upgrades of earlier pages.
		mUpgradeProducts.clear();
		for (Product currentProduct : inputProducts) {
			// Matching ignores case; a product whose type is null throws here.
			if (currentProduct.getProductType().equalsIgnoreCase("UPGRADE"))
				mUpgradeProducts.add(currentProduct);
		}

		for(Product p: mUpgradeProducts){
			Log.i("AllProducts", p.toString());
		}

		// Both branches hand mUpgradeProducts to the application, as an empty list when nothing
		// matched; only the removal from the input is skipped.
		if (mUpgradeProducts.isEmpty()) {
			AxxessApplication.getInstance().setOrderItemUpgradeList(
					mUpgradeProducts);
			return inputProducts;
		}

		AxxessApplication.getInstance().setOrderItemUpgradeList(mUpgradeProducts);
		// Removal changes the caller's list, and that same list is returned.
		inputProducts.removeAll(mUpgradeProducts);

		return inputProducts;
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * Add new data to the adapter items
	 */
	public void addData(List<Product> newData) {
		if (newData != null && mData != null) {
			// New pages lose their upgrades but are appended without featured sorting, and nothing
			// here notifies the RecyclerView of the inserted rows.
			mData.addAll(splitUpgradeProducts(newData));
		}
	}

	public List<Product> getmData() {
		return mData;
	}

	public void setmData(List<Product> data) {
		// Replaces the row data as given, without the upgrade split and featured sort that the
		// constructor applies.
		mData = data;
	}

	/**
	 * Set ProductAdapter events listener
	 */
	public void setListener(ProductListener listener) {
		this.listener = listener;
	}

	/**
	 * Provide a reference to the views for each data item Complex data items may
	 * need more than one view per item, and you provide access to all the views
	 * for a data item in a view holder
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout rootContainer;
		public ImageView icProduct;
		public TextView textProductName;
		public TextView textProductPriceRetail;
		public TextView textProductPriceSale;
		public TextView textProductDescription;
		public ImageView icAddToCart;

		/**
		 * Looks up each child view once per holder, so binding does not search the layout again.
		 */
		public ViewHolder(View v) {
			super(v);

			rootContainer = (RelativeLayout) v.findViewById(R.id.root_container);
			icProduct = (ImageView) v.findViewById(R.id.image_product);
			textProductName = (TextView) v
					.findViewById(R.id.text_product_name);
			textProductPriceRetail = (TextView) v
					.findViewById(R.id.text_product_price_retail);
			textProductPriceSale = (TextView) v
					.findViewById(R.id.text_product_price_sale);
			textProductDescription = (TextView) v
					.findViewById(R.id.text_product_description);
			icAddToCart = (ImageView) v.findViewById(R.id.ic_add_to_cart);
		}
	}

}
