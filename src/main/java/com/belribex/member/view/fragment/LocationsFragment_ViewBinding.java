/*
 * Connects the views of a LocationsFragment's layout to that fragment's fields, and releases them
 * again. The constructor resolves each resource id inside the source view, checks the view's class
 * and assigns it to the matching field. unbind drops the binding's own reference and then nulls
 * the same eighteen fields. The constructor must run after the layout is inflated. unbind may run
 * only once per binding, because a second call finds the target already null and throws.
 */
package com.belribex.member.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belribex.member.R;

public class LocationsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a repeated
   * call.
   */
  private LocationsFragment target;

  public LocationsFragment_ViewBinding(LocationsFragment target, View source) {
    this.target = target;

    // Every lookup is required. If the id is absent from source, or the view found is not of the
    // stated class, construction throws with a message built from the quoted field name. So the
    // layout ids, the view types and these fields must change together.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    target.fmerchantsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_fmerchants, "field 'fmerchantsRecyclerView'", RecyclerView.class);
    target.fmerchantsLayout = Utils.findRequiredViewAsType(source, R.id.recyclerview_fmerchants_layout, "field 'fmerchantsLayout'", ConstraintLayout.class);
    // separatorLine and the three indicator fields use the untyped lookup, so any kind of View
    // with that id satisfies them.
    target.separatorLine = Utils.findRequiredView(source, R.id.separator_merchants_line, "field 'separatorLine'");
    target.fetauredMerchantText = Utils.findRequiredViewAsType(source, R.id.featured_merchants_text, "field 'fetauredMerchantText'", TextView.class);
    target.locationsScrollContainer = Utils.findRequiredViewAsType(source, R.id.locations_scroll_view, "field 'locationsScrollContainer'", NestedScrollView.class);
    // The MapView is assigned like every other view; nothing here forwards lifecycle calls to it.
    target.onMapView = Utils.findRequiredViewAsType(source, R.id.on_map_show, "field 'onMapView'", MapView.class);
    target.textNoLocations = Utils.findRequiredViewAsType(source, R.id.text_no_locations, "field 'textNoLocations'", TextView.class);
    target.noLocationsLayer = Utils.findRequiredViewAsType(source, R.id.no_locations_layer, "field 'noLocationsLayer'", LinearLayout.class);
    target.nearbyNameOrderContainer = Utils.findRequiredViewAsType(source, R.id.nearby_name_order_container, "field 'nearbyNameOrderContainer'", LinearLayout.class);
    target.nearbyOrderContainer = Utils.findRequiredViewAsType(source, R.id.nearby_order_container, "field 'nearbyOrderContainer'", LinearLayout.class);
    target.nearbyOrderIndicator = Utils.findRequiredView(source, R.id.nearby_order_indicator, "field 'nearbyOrderIndicator'");
    target.nameOrderContainer = Utils.findRequiredViewAsType(source, R.id.name_order_container, "field 'nameOrderContainer'", LinearLayout.class);
    target.nameOrderIndicator = Utils.findRequiredView(source, R.id.name_order_indicator, "field 'nameOrderIndicator'");
    target.onMapContainer = Utils.findRequiredViewAsType(source, R.id.nearby_map_container, "field 'onMapContainer'", LinearLayout.class);
    target.onMapIndicator = Utils.findRequiredView(source, R.id.nearby_map_indicator, "field 'onMapIndicator'");
    target.locationFilterFavorites = Utils.findRequiredViewAsType(source, R.id.location_filter_favorites, "field 'locationFilterFavorites'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local lets the binding clear its own reference before it touches
    // the fragment's fields.
    LocationsFragment target = this.target;
    // A repeated unbind fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code in the fragment that reads these fields sees null, so view access
    // must stay between binding and unbind.
    target.recyclerView = null;
    target.categoryRecyclerView = null;
    target.fmerchantsRecyclerView = null;
    target.fmerchantsLayout = null;
    target.separatorLine = null;
    target.fetauredMerchantText = null;
    target.locationsScrollContainer = null;
    target.onMapView = null;
    target.textNoLocations = null;
    target.noLocationsLayer = null;
    target.nearbyNameOrderContainer = null;
    target.nearbyOrderContainer = null;
    target.nearbyOrderIndicator = null;
    target.nameOrderContainer = null;
    target.nameOrderIndicator = null;
    target.onMapContainer = null;
    target.onMapIndicator = null;
    target.locationFilterFavorites = null;
  }
}
