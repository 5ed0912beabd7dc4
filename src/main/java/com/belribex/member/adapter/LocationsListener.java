/*
 * Callbacks the location list raises for favorite toggles and merchant taps, plus map selection,
 * loading more results and closing an info window.
 */
package com.belribex.member.adapter;

import com.belribex.member.model.Location;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;

public interface LocationsListener {
    public void setFavoriteToggle(long locationID, int rowPosition);
    public void onMerchantItemSelected(Location location);
    public void onMapMerchantItemSelected(MapLocationDetailsAndOffersResponse location);
    public void loadMoreLocations();
    public void closeInfoWindowFragment();
}
