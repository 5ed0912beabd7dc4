/*
 * Shows one product passed in the launching intent under the "selected_product" key and lets the
 * user put it in or take it out of the shared cart, or, for products with a ticket link, open that
 * link in a browser. onCreate binds views, attaches a ProductDetailsPresenterImpl and reads the
 * product. onResume then fills the views and re-syncs the add/remove button and cart footer with
 * the cart held by the application instance. The remove flag is the shared state: true means the
 * product is in the cart, so the buy container acts as a remove button. Cart edits, navigation and
 * browser launches go through the presenter, while the activity restyles itself and shows totals.
 */
package com.belribex.member.view.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.model.GetOrderPriceResponse;
import com.belribex.member.model.Image;
import com.belribex.member.model.ImageType;
import com.belribex.member.model.Product;
import com.belribex.member.presenter.ProductDetailsPresenter;
import com.belribex.member.presenter.ProductDetailsPresenterImpl;
import com.belribex.member.util.MathUtil;
import com.belribex.member.util.completions.RequestPromoCodeCompletionHandler;
import com.belribex.member.view.ProductDetailsView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Implements ProductDetailsView so the presenter can push cart totals back through
 * updateCartTotal.
 */
public class ProductDetailsActivity extends BaseActivity implements ProductDetailsView {

    private static final String TAG = ProductDetailsActivity.class.getSimpleName();

    @BindView(R.id.nav_bar)
    Toolbar toolbar;
    @BindView(R.id.image_product)
    ImageView imageProduct;
    @BindView(R.id.text_product_name)
    TextView textProductName;
    @BindView(R.id.text_product_description)
    TextView textProductDescription;
    @BindView(R.id.text_ticket_message)
    TextView textTicketMessage;
    @BindView(R.id.button_buy_tickets)
    Button bBuyTickets;
    @BindView(R.id.text_cart_total)
    TextView textCartTotal;
    @BindView(R.id.button_view_cart)
    Button bViewCart;
    @BindView(R.id.button_buy_container)
    LinearLayout buttonBuyContainer;
    @BindView(R.id.shop_cart)
    ImageView shopCartIcon;
    @BindView(R.id.footer_container)
    LinearLayout footerContainer;
    @BindView(R.id.text_buy_label)
    TextView textBuy;

    private ProductDetailsPresenter presenter;

    private Product product;
    /**
     * Bounds for the number picker in showQuantityDialog.
     */
    private static final int MIN_QUANTITY = 1;
    private static final int MAX_QUANTITY = 10;
    private static final int DEFAULT_QUANTITY = 1;

    /**
     * Formatters for the cart total; updateCartTotal picks one by whether the amount has cents.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * True while the product is in the cart; decides whether a tap on the buy container adds or
     * removes, and which style setUpAddToCartButton applies.
     */
    private boolean remove = false;
    /**
     * Vertical padding in pixels for the buy container, re-applied after each background swap
     * because setting a background drawable can replace the view's padding with the drawable's
     * own.
     */
    private int paddingDp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        setTitle(R.string.product_details_screen_title);
        ButterKnife.bind(this);
        setUpToolbar();

        // Computed once from 7 dp, before any styling uses it; while it is still 0 the container
        // would get no vertical padding.
        paddingDp = (int) MathUtil.convertDpToPx(this, 7);

        presenter = new ProductDetailsPresenterImpl(this);
        presenter.attachView(this);

        Bundle bundle = getIntent().getExtras();
        // Without this extra, product stays null: the screen shows no product data and the ticket
        // button does nothing.
        if(bundle != null && bundle.containsKey("selected_product")) {
            product = bundle.getParcelable("selected_product");

            // If the product is already in the cart, start in remove mode and show the current
            // totals at once; onResume re-checks both.
            if (AxxessApplication.getInstance().checkIfProductAlreadySelected(product)) {
                remove = true;
                updateCartTotal(AxxessApplication.getInstance().calculateTotalPriceSelectedProducts(true),AxxessApplication.getInstance().getSelectedProductList());
            }
        }

        buttonBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip remove first so the next tap does the opposite, then change the cart
                // through the presenter and restyle to match; the styling is the same as
                // setUpAddToCartButton gives for the new state.
                if (remove) {
                    remove = false;
                    presenter.removeProductFromCart(product);
                    ProductDetailsActivity.this.buttonBuyContainer.setBackground(ContextCompat.getDrawable(ProductDetailsActivity.this,R.drawable.rounded_background_light_green));
                    buttonBuyContainer.setPadding(0, paddingDp, 0, paddingDp);
                    textBuy.setText(R.string.product_details_buy);

                    Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_shopping_cart_white);
                    shopCartIcon.setImageDrawable(icon);
                    int color = Color.parseColor("#FFFFFF");
                    shopCartIcon.setColorFilter(color);
                } else {
                    remove = true;
                    // Add product to Shopping Cart
                    presenter.addProductToCart(product);

                    ProductDetailsActivity.this.buttonBuyContainer.setBackground(ContextCompat.getDrawable(ProductDetailsActivity.this,R.drawable.rounded_background_button_rem_from_card));
                    buttonBuyContainer.setPadding(0, paddingDp, 0, paddingDp);
                    textBuy.setText(R.string.product_details_remove);

                    Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_shopping_cart_light_grey);
                    shopCartIcon.setImageDrawable(icon);
                    int color = Color.parseColor("#FFFFFF");
                    shopCartIcon.setColorFilter(color);
                }
            }
        });

        bViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.navigateToOrderDetailsScreen();
            }
        });

        bBuyTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a screen opened without a product; populateViews has already
                // disabled this button when URLUtil rejects the link.
                if(product != null) {
                    String ticketLink = product.getTicketLink();
                    presenter.launchBrowser(ticketLink);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // populateViews must run first because it sets the footer visibility read next; a product
        // with a ticket link hides the footer, so no totals or button sync happen for it.
        if (product != null) {
            populateViews(product);
        }

        if (footerContainer.getVisibility() == View.VISIBLE) {
            updateCartTotal(AxxessApplication.getInstance().calculateTotalPriceSelectedProducts(false), AxxessApplication.getInstance().getSelectedProductList());
            if (product != null) {
                // Re-derive remove from the presenter's view of the cart so the button matches the
                // cart as it is now, not as it was when the flag last flipped.
                boolean productAlreadyExists = presenter.productInCart(product);
                if (productAlreadyExists) {
                    remove = true;
                    setUpAddToCartButton(true);
                } else {
                    remove = false;
                    setUpAddToCartButton(false);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the view-cart label and the total. A null list changes nothing. With a valid promo code
     * the passed totalPrice is ignored and the discounted total is fetched asynchronously, with
     * the progress bar shown until the callback runs; without one totalPrice is formatted
     * directly.
     */
    @Override
    public void updateCartTotal(double totalPrice,List<Product> selectedProductList) {
        if (selectedProductList != null) {
            // A non-empty cart shows its count, e.g. 3 products fill the shop_view_cart string
            // with 3; an empty list gets the no-items text.
            if (selectedProductList.size() > 0) {
                String cartSumText = getString(R.string.shop_view_cart, selectedProductList.size());
                bViewCart.setText(cartSumText);
            } else {
                bViewCart.setText(getString(R.string.shop_view_cart_no_items));
            }

            if(AxxessApplication.getInstance().hasValidPromoCode()) {
                showProgressBar();

                String currentPromoCode = AxxessApplication.getInstance().getCurrentPromoCode();
                AxxessApplication.getInstance().requestPromoCodeDiscountedPrice(currentPromoCode, new RequestPromoCodeCompletionHandler() {
                    @Override
                    public void handle(boolean success, GetOrderPriceResponse getOrderPriceResponse, String promoCode) {
                        // A code the cart no longer meets gets no price; the cart shows the server's error.
                        if (!success) {
                            hideProgressBar();
                            return;
                        }
                        Log.d(TAG, getOrderPriceResponse.toString());

                        // Same cents test as the local path below, e.g. 18.75 uses currencyFormat
                        // and 18.0 gives "$18".
                        double discountedTotal = getOrderPriceResponse.getTotalPrice();
                        if (discountedTotal - (long) discountedTotal > 0) {
                            textCartTotal.setText(currencyFormat.format(discountedTotal));
                        } else {
                            String cartTotalText = "$" + decimalFormat.format(discountedTotal);
                            textCartTotal.setText(cartTotalText);
                        }

                        hideProgressBar();
                    }
                });
            } else {
                // The cast drops the fraction: 12.5 - 12 = 0.5 > 0, so currencyFormat gives
                // "$12.50"; 20.0 - 20 = 0, so decimalFormat gives "$20" rather than "$20.00".
                if(totalPrice - (long)totalPrice > 0) {
                    textCartTotal.setText(currencyFormat.format(totalPrice));
                } else {
                    String cartTotalText = "$" + decimalFormat.format(totalPrice);
                    textCartTotal.setText(cartTotalText);
                }
            }
        }
    }

    private void setUpToolbar() {
        // Makes the toolbar the action bar with an up arrow, which onOptionsItemSelected handles
        // as android.R.id.home.
        toolbar = (Toolbar) findViewById(R.id.nav_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Fills image, name and description, then picks one of two layouts: ticket mode when the
     * product has a ticket link, cart mode otherwise.
     */
    private void populateViews(Product product) {
        if(product != null) {
            List<Image> images = product.getImageList();
            Image detailImage = null;
            // Takes the first image of type DETAIL_IMAGE; if there is none, the image view is left
            // as it was.
            for(Image img : images) {
                if(img.getType() == ImageType.DETAIL_IMAGE) {
                    detailImage = img;
                    break;
                }
            }

            if(detailImage != null) {
                if(!Is.empty(detailImage.getResourceUrl())) {
                    // Spaces are escaped before joining with BASE_URL, e.g. "/img/red shoe.png"
                    // becomes BASE_URL + "/img/red%20shoe.png"; the placeholder shows while
                    // Picasso loads.
                    String imageUrlSuffix = detailImage.getResourceUrl().replaceAll(" ", "%20");
                    String imageUrl = ServiceGenerator.BASE_URL + imageUrlSuffix;
                    Picasso.with(this).load(imageUrl)
                            .placeholder(R.drawable.placeholder_logo)
                            .into(imageProduct);
                } else {
                    Picasso.with(this).load(R.drawable.placeholder_logo).into(imageProduct);
                }
            }

            String name = product.getName();
            textProductName.setText(name);

            String description = product.getFullDescription();
            textProductDescription.setText(description);

            String ticketLink = product.getTicketLink();
            // Ticket products hide the cart controls and footer and show the ticket button
            // instead; the message view keeps its layout text when the product has no message.
            if (!Is.empty(ticketLink)) {
                textTicketMessage.setVisibility(View.VISIBLE);
                buttonBuyContainer.setVisibility(View.GONE);
                bBuyTickets.setVisibility(View.VISIBLE);
                footerContainer.setVisibility(View.GONE);

                String ticketMessage = product.getTicketMessage();
                if (!Is.empty(ticketMessage)) {
                    textTicketMessage.setText(ticketMessage);
                }
                // The button stays visible but is disabled when URLUtil rejects the link, so a
                // malformed link cannot be tapped.
                if (URLUtil.isValidUrl(ticketLink)) {
                    bBuyTickets.setEnabled(true);
                } else {
                    bBuyTickets.setEnabled(false);
                }

            } else {
                textTicketMessage.setVisibility(View.GONE);
                buttonBuyContainer.setVisibility(View.VISIBLE);
                bBuyTickets.setVisibility(View.GONE);
                footerContainer.setVisibility(View.VISIBLE);
                // Uses the remove flag set in onCreate or by the last tap; onResume may restyle
                // again after its cart check.
                setUpAddToCartButton(remove);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose number picker is limited to MIN_QUANTITY through
     * MAX_QUANTITY, 1 to 10; back presses and outside taps do not dismiss it.
     */
    private void showQuantityDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_number_picker, null);
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(MIN_QUANTITY);
        numberPicker.setMaxValue(MAX_QUANTITY);
        new AlertDialog.Builder(this)
                .setView(view)
                .setTitle(R.string.product_details_quantity_dialog_title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The parameter shadows the field. True styles the container as a remove button with the grey
     * cart icon, false as the green buy button with the white icon; both tint the icon white and
     * restore the padding.
     */
    private void setUpAddToCartButton(boolean remove) {
        if (remove) {
            buttonBuyContainer.setBackground(ContextCompat.getDrawable(this,R.drawable.rounded_background_button_rem_from_card));
            buttonBuyContainer.setPadding(0, paddingDp, 0, paddingDp);
            textBuy.setText(R.string.product_details_remove);

            Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_shopping_cart_light_grey);
            shopCartIcon.setImageDrawable(icon);
            int color = Color.parseColor("#FFFFFF");
            shopCartIcon.setColorFilter(color);
        } else {
            buttonBuyContainer.setBackground(ContextCompat.getDrawable(this,R.drawable.rounded_background_light_green));
            buttonBuyContainer.setPadding(0, paddingDp, 0, paddingDp);
            textBuy.setText(R.string.product_details_buy);

            Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_shopping_cart_white);
            shopCartIcon.setImageDrawable(icon);
            int color = Color.parseColor("#FFFFFF");
            shopCartIcon.setColorFilter(color);
        }
    }

}
