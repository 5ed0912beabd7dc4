/*
 * Checks the locations list and map for guests on the explore screen and for signed-in members on
 * home: nearest-first and by-name paging, search, category chips, the featured strip, favourites,
 * the category filter screen, marker popups, and the offer to switch to a nearer market. Helpers
 * read the list, chips, strip and filter tree as text from laid-out rows, and read the map's
 * markers from the presenter's last server response. Screens reached from the list are checked
 * through the intents they would start, and the explore and filter screens are built from those
 * intents so later steps run on them.
 */
package com.belribex.member.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.appolica.interactiveinfowindow.InfoWindow;
import com.appolica.interactiveinfowindow.InfoWindowManager;
import com.belribex.member.AppTest;
import com.belribex.member.R;
import com.belribex.member.adapter.FeaturedMerchantsAdapter;
import com.belribex.member.adapter.LocationsAdapter;
import com.belribex.member.model.CustomMapItem;
import com.belribex.member.model.Location;
import com.belribex.member.model.MapLocationDetailsAndOffersResponse;
import com.belribex.member.model.MarkersAndClustersResponse;
import com.belribex.member.model.Venues;
import com.belribex.member.presenter.MarkersAndClustersPresenterImpl;
import com.belribex.member.view.LocationsView;
import com.belribex.member.view.activity.ExploreActivity;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.LocationFilterActivity;
import com.belribex.member.view.activity.MerchantDetailsActivity;
import com.belribex.member.view.activity.WelcomeActivity;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A tall screen, so the filter screen's tree shows all its open rows.
@Config(qualifiers = "h1200dp")
public class LocationsFragmentTest extends AppTest {

    /**
     * Set by exploreInSantaBarbara so that a test can push the explore screen through pause, stop
     * and resume, the way leaving for a merchant and coming back would.
     */
    private ActivityController<ExploreActivity> exploreScreen;

    /** Grants the location permission and gives the device a last known position, as a phone there would have. */
    static void standAt(double lat, double lng) {
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A guest in Santa Barbara opens Explore and waits for the first page and the category chips. */
    ExploreActivity exploreInSantaBarbara() {
        standAt(34.4208, -119.6982);
        launch().findViewById(R.id.button_explore).performClick();
        // Built from the intent that the explore button started, so the screen gets the same
        // extras; setup carries it through create, start and resume.
        exploreScreen = Robolectric.buildActivity(ExploreActivity.class, nextIntent(ExploreActivity.class)).setup();
        ExploreActivity explore = exploreScreen.get();
        // Twenty rows is the first page here, and the chip titles load separately, so the wait
        // covers both.
        waitUntil(() -> rows(explore).size() == 20
                && !texts(explore.findViewById(R.id.category_recycler_view), R.id.location_category_title).isEmpty());
        return explore;
    }

    /** The names the list shows, top to bottom. */
    static List<String> rows(Activity activity) {
        // Reads only laid-out rows, so with a short screen some rows would be missing.
        return texts(activity.findViewById(R.id.recycler_view), R.id.text_location_name);
    }

    static List<String> texts(View list, int id) {
        List<String> names = new ArrayList<>();
        // A missing or hidden list reads as empty, so a wait on a row count keeps polling instead
        // of failing.
        if (list == null || list.getVisibility() != View.VISIBLE) return names;
        // Only the children the list has laid out are read, which for a RecyclerView means the
        // rows on screen; each child must hold a TextView with the given id.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
        }
        return names;
    }

    static void scrollToEnd(Activity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.locations_scroll_view);
        // View.scrollTo reports nothing when the position does not change, so jumping to the top
        // first makes every call end with a real scroll to the bottom.
        scroll.scrollTo(0, 0);
        // The bottom offset is content height minus viewport height; with content 3000 pixels tall
        // and a 1200-pixel viewport, it scrolls to 1800.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void theListPagesNearestFirstOrByNameAndARowOpensItsMerchant() {
        ExploreActivity explore = exploreInSantaBarbara();
        assertEquals(Arrays.asList("Paseo Threads Boutique", "Pacific Slice Pizza - State St"), rows(explore).subList(0, 2));
        // The nearest row shows its distance in miles and its offer.
        assertShows(explore, "Paseo Threads Boutique\n0.1 mi.\n20% off one full-price item");

        // Reaching the end twice before the next page arrives asks for it once.
        scrollToEnd(explore);
        scrollToEnd(explore);
        waitUntil(() -> rows(explore).size() == 24);
        // Draining the main looper after 24 rows appear lets any second page request finish, so
        // the unchanged count shows that the two scrolls added one page of four.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(24, rows(explore).size());
        // The last of the 24 rows, which is the second page's last.
        assertEquals("Victoria Tire & Auto", rows(explore).get(23));

        // Name order puts rows alphabetically and drops the distance, so no row text holds the
        // mile suffix.
        explore.findViewById(R.id.name_order_container).performClick();
        waitUntil(() -> rows(explore).get(0).equals("Buenaventura Screens"));
        assertEquals(Arrays.asList("Buenaventura Screens", "Casa Mariposa Taqueria", "Channel Outfitters"), rows(explore).subList(0, 3));
        assertFalse(screen(explore).contains(" mi."));

        row(explore.findViewById(R.id.recycler_view), R.id.text_location_name, "Casa Mariposa Taqueria").performClick();
        // The row click passes the whole location as a parcelable extra, and its id shows which
        // row was opened.
        Location opened = nextIntent(MerchantDetailsActivity.class).getParcelableExtra("selected_location");
        assertEquals(102, opened.getId());
    }

    /** The names of the markers the map was last handed (the map itself needs Play services). */
    static List<String> markers(ExploreActivity explore) throws Exception {
        // Found by the container id through the platform fragment manager, not the support one.
        Object fragment = explore.getFragmentManager().findFragmentById(R.id.fragment_container);
        Object presenter = field(fragment, "myMapPresenter");
        // Both field names are read as the presenter spells them; a null response, before any
        // answer, gives an empty list.
        MarkersAndClustersResponse last = (MarkersAndClustersResponse) field(presenter, "lastMarkersAndClustersResponce");
        List<String> names = new ArrayList<>();
        if (last != null) for (Venues venue : last.getMapVenues()) names.add(venue.getvName());
        return names;
    }

    static SearchView openSearch(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.nav_bar);
        // Expanding the search action first makes its SearchView exist before it is returned.
        toolbar.getMenu().performIdentifierAction(R.id.search, 0);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    static void waitForMarkers(ExploreActivity explore, List<String> names) {
        waitUntil(() -> {
            try {
                // markers throws checked exceptions, so the lambda rethrows them as
                // AssertionError, which ends the wait with the cause attached.
                return markers(explore).equals(names);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void searchNarrowsTheListAndTheMarkersAndClearingRestoresThem() {
        ExploreActivity explore = exploreInSantaBarbara();
        SearchView search = openSearch(explore);

        // Submitted, so the query goes to the server; three locations come back, and the markers
        // are the same three.
        search.setQuery("pizza", true);
        waitUntil(() -> rows(explore).size() == 3);
        assertEquals(Arrays.asList("Pacific Slice Pizza - State St", "Pacific Slice Pizza - Goleta", "Pacific Slice Pizza - Main St"), rows(explore));
        waitForMarkers(explore, Arrays.asList("Pacific Slice Pizza - State St", "Pacific Slice Pizza - Goleta", "Pacific Slice Pizza - Main St"));

        // An empty query, even without submitting, resets the list to the full first page, nearest
        // first.
        search.setQuery("", false);
        waitUntil(() -> rows(explore).size() == 20);
        assertEquals("Paseo Threads Boutique", rows(explore).get(0));
    }

    @Test
    public void aSearchStaysOnAfterReturningFromAMerchant() {
        ExploreActivity explore = exploreInSantaBarbara();
        // A one-letter query still fills a first page of 20, while leaving out a name that lacks
        // the letter.
        openSearch(explore).setQuery("i", true);
        waitUntil(() -> rows(explore).size() == 20 && !rows(explore).contains("Funk Zone Coffee Roasters"));

        row(explore.findViewById(R.id.recycler_view), R.id.text_location_name, "Casa Mariposa Taqueria").performClick();
        nextIntent(MerchantDetailsActivity.class);
        // Takes the explore screen through leaving for the merchant screen and coming back.
        exploreScreen.pause().stop().restart().start().resume();
        scrollToEnd(explore);

        waitUntil(() -> rows(explore).size() > 20);
        // 23 rows: the next page still carries the query, so it adds only the three matching names
        // left.
        assertEquals(23, rows(explore).size());
    }

    @Test
    public void aMemberStarsLocationsAndTheFavouritesButtonShowsOnlyThose() {
        standAt(34.4208, -119.6982);
        // Signed in, the merchants button opens home, whose list holds 14 rows for this member at
        // this position.
        WelcomeActivity welcome = signIn("alice@example.com", "secret1");
        welcome.findViewById(R.id.button_merchants).performClick();
        HomeActivity home = next(HomeActivity.class);
        waitUntil(() -> rows(home).size() == 14);
        View list = home.findViewById(R.id.recycler_view);

        // The star toggles: an unstarred row becomes a favourite, and the starred row below stops
        // being one.
        row(list, R.id.text_location_name, "Milpas Cafe").findViewById(R.id.icon_star_favotite).performClick();
        waitUntil(() -> location(home, "Milpas Cafe").isFavorite());
        row(list, R.id.text_location_name, "Montecito Salt Spa").findViewById(R.id.icon_star_favotite).performClick();
        waitUntil(() -> !location(home, "Montecito Salt Spa").isFavorite());

        // The favourites filter then shows the two starred locations, in list order.
        home.findViewById(R.id.location_filter_favorites).performClick();
        waitUntil(() -> rows(home).size() == 2);
        assertEquals(Arrays.asList("Pacific Slice Pizza - State St", "Milpas Cafe"), rows(home));
    }

    static List<String> featured(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView strip = activity.findViewById(R.id.recyclerview_fmerchants);
        // A strip that is not shown reads as empty, so waits on its contents keep polling while it
        // is hidden.
        if (strip.isShown()) for (Location location : ((FeaturedMerchantsAdapter) strip.getAdapter()).getmData()) names.add(location.getName());
        return names;
    }

    static Location location(Activity activity, String name) {
        // Looks through the adapter's data rather than the laid-out rows, so locations off screen
        // are found too; a name with no match fails the test.
        for (Location location : ((LocationsAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getmData()) {
            if (location.getName().equals(name)) return location;
        }
        throw new AssertionError("No row " + name);
    }

    @Test
    public void aCategoryChipNarrowsTheListTheMarkersAndTheFeaturedStrip() {
        ExploreActivity explore = exploreInSantaBarbara();
        RecyclerView chips = explore.findViewById(R.id.category_recycler_view);
        // Four top-level categories as chips; the filter tree below starts with the same four.
        assertEquals(Arrays.asList("Dining", "Services", "Entertainment", "Shopping"), texts(chips, R.id.location_category_title));

        // Selecting a chip narrows the list to 11 rows and fills the featured strip with three
        // featured locations from that category.
        row(chips, R.id.location_category_title, "Dining").performClick();
        waitUntil(() -> rows(explore).size() == 11 && featured(explore).equals(
                Arrays.asList("Funk Zone Coffee Roasters", "Pacific Slice Pizza - Main St", "Pacific Slice Pizza - State St")));
        assertTrue(rows(explore).containsAll(Arrays.asList("Casa Mariposa Taqueria", "Funk Zone Coffee Roasters", "Midtown Bread Co.")));
        // The markers must equal the narrowed rows, in the same order.
        waitForMarkers(explore, rows(explore));

        // A second tap on the selected chip clears it: the full page returns and the featured
        // strip's layout is gone.
        row(chips, R.id.location_category_title, "Dining").performClick();
        waitUntil(() -> rows(explore).size() == 20
                && explore.findViewById(R.id.recyclerview_fmerchants_layout).getVisibility() == View.GONE);
    }

    @Test
    public void theFeaturedStripOpensItsMerchant() {
        ExploreActivity explore = exploreInSantaBarbara();
        row(explore.findViewById(R.id.category_recycler_view), R.id.location_category_title, "Services").performClick();
        View strip = explore.findViewById(R.id.recyclerview_fmerchants);
        waitUntil(() -> rows(explore).size() == 4 && featured(explore).equals(Arrays.asList("Montecito Salt Spa")));
        assertShows(explore, "Featured Merchants\nMontecito Salt Spa\nMission Auto Care");

        // Tapping the strip entry opens the merchant with that location's id.
        row(strip, R.id.text_location_name, "Montecito Salt Spa").performClick();
        Location opened = nextIntent(MerchantDetailsActivity.class).getParcelableExtra("selected_location");
        assertEquals(108, opened.getId());
    }

    /** Opens the filter screen from the menu and returns the Intent it was started with, and the screen. */
    static LocationFilterActivity openFilter(ExploreActivity explore, Intent[] started) {
        ((Toolbar) explore.findViewById(R.id.nav_bar)).getMenu().performIdentifierAction(R.id.filter_locations, 0);
        // Kept in started[0] because apply needs that exact intent to match the result to its
        // request.
        started[0] = nextIntent(LocationFilterActivity.class);
        // Built from the started intent, so the filter screen sees what explore passed, including
        // the current choices, as the reopened screen below shows.
        return Robolectric.buildActivity(LocationFilterActivity.class, started[0]).setup().get();
    }

    /** Leaves the filter screen through its apply button and hands its result back, as Android does. */
    static void apply(ExploreActivity explore, LocationFilterActivity filter, Intent started) {
        filter.findViewById(R.id.button_filter_apply).performClick();
        // The apply button must finish the screen, or no result would be handed back.
        assertTrue(filter.isFinishing());
        // Robolectric does not pass results between activities it built separately, so the result
        // code and intent are fed to explore by hand.
        shadowOf(explore).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    static View entry(LocationFilterActivity filter, String name, int id) {
        // Expanding or collapsing adds or removes rows only after a layout pass, so the main
        // looper is idled first to make the rows current.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return row(filter.findViewById(R.id.category_layout), R.id.category_item_text, name).findViewById(id);
    }

    static List<String> tree(LocationFilterActivity filter) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return texts(filter.findViewById(R.id.category_layout), R.id.category_item_text);
    }

    @Test
    public void theFilterScreenOpensTheTreeByLevelAndItsFilterNarrowsTheList() {
        ExploreActivity explore = exploreInSantaBarbara();
        Intent[] started = new Intent[1];
        LocationFilterActivity filter = openFilter(explore, started);
        assertEquals(Arrays.asList("Dining", "Services", "Entertainment", "Shopping"), tree(filter));
        entry(filter, "Dining", R.id.category_image_view_arrow).performClick();
        entry(filter, "Cafes & Bakeries", R.id.category_image_view_arrow).performClick();
        // Expanding Dining and then one of its subcategories shows the nested level under it,
        // ahead of the next top-level entry.
        assertEquals(Arrays.asList("Dining", "Pizza", "Mexican", "Cafes & Bakeries", "Coffee", "Bakeries", "Services"), tree(filter).subList(0, 7));
        entry(filter, "Dining", R.id.category_image_view_arrow).performClick();
        // Collapsing Dining hides its nested level too, leaving the four top-level entries.
        assertEquals(Arrays.asList("Dining", "Services", "Entertainment", "Shopping"), tree(filter));

        // Dining plus the limited-time box narrows the list to two rows and marks the Dining chip
        // with its shadow.
        entry(filter, "Dining", R.id.category_check_box).performClick();
        filter.findViewById(R.id.checkbox_limited_time).performClick();
        apply(explore, filter, started[0]);
        waitUntil(() -> rows(explore).equals(Arrays.asList("Funk Zone Coffee Roasters", "Midtown Bread Co.")));
        assertEquals(View.VISIBLE, row(explore.findViewById(R.id.category_recycler_view), R.id.location_category_title, "Dining")
                .findViewById(R.id.location_category_image_shadow_round).getVisibility());

        filter = openFilter(explore, started);
        // Reopened, the screen shows the choices applied before; clear-all unticks both, and
        // applying that restores the full page.
        assertTrue(((CheckBox) entry(filter, "Dining", R.id.category_check_box)).isChecked());
        assertTrue(((CheckBox) filter.findViewById(R.id.checkbox_limited_time)).isChecked());
        shadowOf(filter).clickMenuItem(R.id.location_clearAll);
        assertFalse(((CheckBox) entry(filter, "Dining", R.id.category_check_box)).isChecked());
        assertFalse(((CheckBox) filter.findViewById(R.id.checkbox_limited_time)).isChecked());
        apply(explore, filter, started[0]);
        waitUntil(() -> rows(explore).size() == 20);
    }

    @Test
    public void uncheckingASubcategoryWidensOnlyItsOwnParent() {
        ExploreActivity explore = exploreInSantaBarbara();
        Intent[] started = new Intent[1];
        LocationFilterActivity filter = openFilter(explore, started);
        // Each parent is ticked and then expanded, and tree idles the looper so its children are
        // laid out before the next lookup.
        for (String parent : new String[]{"Services", "Dining"}) {
            entry(filter, parent, R.id.category_check_box).performClick();
            entry(filter, parent, R.id.category_image_view_arrow).performClick();
            tree(filter);
        }
        entry(filter, "Auto Care", R.id.category_check_box).performClick();
        entry(filter, "Pizza", R.id.category_check_box).performClick();
        // Pizza is clicked twice and ends where it started, while Auto Care is clicked once.
        entry(filter, "Pizza", R.id.category_check_box).performClick();
        apply(explore, filter, started[0]);

        // 13 rows, including the three named locations and leaving out the spa.
        waitUntil(() -> rows(explore).size() == 13);
        assertTrue(rows(explore).containsAll(Arrays.asList("Mission Auto Care", "Victoria Tire & Auto", "Casa Mariposa Taqueria")));
        assertFalse(rows(explore).contains("Montecito Salt Spa"));
    }

    @Test
    public void theMapTabShowsTheMapAndAMarkersPopupOpensItsMerchant() throws Exception {
        ExploreActivity explore = exploreInSantaBarbara();
        // The map tab shows the map container and hides the list's scroll view.
        explore.findViewById(R.id.nearby_map_container).performClick();
        assertEquals(View.VISIBLE, explore.findViewById(R.id.on_map_show).getVisibility());
        assertEquals(View.GONE, explore.findViewById(R.id.locations_scroll_view).getVisibility());
        openSearch(explore).setQuery("spa", true);
        // The markers follow the search on the map tab too.
        waitForMarkers(explore, Arrays.asList("Montecito Salt Spa", "Pierpont Day Spa"));

        // A marker's tap asks for its details, which the popup shows over the marker.
        MapLocationDetailsAndOffersResponse[] details = new MapLocationDetailsAndOffersResponse[1];
        // A separate presenter fetches one marker's details for a view built as a proxy.
        MarkersAndClustersPresenterImpl presenter = new MarkersAndClustersPresenterImpl(explore);
        // The proxy keeps only the details handed to setUpMapDetailsLocation and returns null for
        // every other call, so a view method with a primitive return type would throw on unboxing.
        presenter.attachView((LocationsView) Proxy.newProxyInstance(LocationsView.class.getClassLoader(), new Class<?>[]{LocationsView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setUpMapDetailsLocation")) details[0] = (MapLocationDetailsAndOffersResponse) args[0];
                    return null;
                }));
        // 108 is the id the details are fetched for, and the popup click below must open a
        // merchant with the same id.
        CustomMapItem item = new CustomMapItem(34.4205, -119.6440, 108, "Montecito Salt Spa");
        presenter.fetchMarkerDetails(item.getId(), item);
        waitUntil(() -> details[0] != null);

        Marker marker = marker(item.getPosition());
        // The details are stored as the marker's tag, which the marker built by marker() keeps and
        // returns.
        marker.setTag(details[0]);
        LocationsFragment fragment = (LocationsFragment) explore.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The info window manager is attached by hand to the map container, so the popup fragment
        // can be shown without a drawn map.
        InfoWindowManager windows = new InfoWindowManager(explore.getSupportFragmentManager());
        windows.onParentViewCreated(explore.findViewById(R.id.frameLayoutMapContainer), null);
        MapPopupFragment popup = MapPopupFragment.newInstance(marker, explore, item, fragment);
        windows.show(new InfoWindow(marker, new InfoWindow.MarkerSpecification(0, 0), popup));
        // Showing the window commits a fragment, and idling lets it attach and show its text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertShows(explore, "Montecito Salt Spa\n1150 Coast Village Rd, 93108, Santa Barbara");

        popup.getView().performClick();
        // The popup click passes only the id, as a long extra, unlike the list row's parcelable
        // location.
        assertEquals(108, nextIntent(MerchantDetailsActivity.class).getLongExtra("selected_location_id", 0));
    }

    /** A marker as the map would hand it, keeping its position and tag. */
    static Marker marker(LatLng position) throws Exception {
        // The first public constructor's first parameter is the delegate interface a marker wraps,
        // and the proxy below implements it.
        Constructor<?> constructor = Marker.class.getConstructors()[0];
        Class<?> delegate = constructor.getParameterTypes()[0];
        Object[] tag = new Object[1];
        return (Marker) constructor.newInstance(Proxy.newProxyInstance(delegate.getClassLoader(), new Class<?>[]{delegate}, (proxy, method, args) -> {
            // Calls returning IObjectWrapper are treated as tag reads and return the last stored
            // wrapper; any one-argument call passing a wrapper is treated as a tag write.
            if (method.getReturnType() == IObjectWrapper.class) return tag[0];
            if (args != null && args.length == 1 && args[0] instanceof IObjectWrapper) tag[0] = args[0];
            // Any call returning LatLng gets the fixed position, and every other call returns
            // null, so a delegate call with a primitive return would throw.
            return method.getReturnType() == LatLng.class ? position : null;
        }));
    }

    @Test
    public void aMemberNearerAnotherMarketIsOfferedIt() {
        // A position nearer the other market than the member's own brings up the offer when home
        // opens.
        standAt(34.2746, -119.229);
        WelcomeActivity welcome = signIn("alice@example.com", "secret1");
        welcome.findViewById(R.id.button_merchants).performClick();
        next(HomeActivity.class);
        assertEquals("Would you like to see Axxess' offers for VENTURA_MARKET ?", dialogMessage());
        ((AlertDialog) messageDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing No records when the position was checked, and the stored timestamp must be set.
        assertTrue(application().getSharedPreferences("Location_TIMESTAMP", Context.MODE_PRIVATE).getLong("prefs_location_check_timestamp", 0) > 0);

        // Offered again, Yes changes the member's market, and the list then shows that market's locations.
        welcome.findViewById(R.id.button_merchants).performClick();
        HomeActivity home = next(HomeActivity.class);
        ((AlertDialog) messageDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(home).size() == 10 && rows(home).contains("Ventura Bowl"));
        // The server's stored record shows that the member's market changed, not only the list.
        assertEquals("VENTURA_MARKET", server.memberRecord("alice@example.com").getAsJsonObject("details").get("market").getAsString());
    }
}
