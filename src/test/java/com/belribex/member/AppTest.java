package com.belribex.member;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belribex.member.http.ServiceGenerator;
import com.belribex.member.view.activity.HomeActivity;
import com.belribex.member.view.activity.LoginActivity;
import com.belribex.member.view.activity.PaymentDetailsActivity;
import com.belribex.member.view.activity.ScanQrActivity;
import com.belribex.member.view.activity.WelcomeActivity;
import com.belribex.member.view.fragment.ProductsFragment;
import com.belribex.stubs.MemberServer;
import com.belribex.stubs.TwismServer;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would, on Robolectric, against the stand-in servers of stubs/server:
 * they start once, the app is pointed at them, and their state goes back to the seed before each
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static MemberServer server;
    protected static TwismServer twism;

    @Before
    public void startHost() throws Exception {
        if (server == null) {
            // Retrofit hands its answers to the main thread only on a VM that calls itself Dalvik, as Android's does.
            System.setProperty("java.vm.name", "Dalvik");
            server = new MemberServer();
            twism = new TwismServer();
            System.setProperty("member.base.url", "http://localhost:" + server.start(0) + "/api/");
            System.setProperty("twism.base.url", "http://localhost:" + twism.start(0) + "/");
        } else {
            server.reset();
            twism.reset();
        }
        // The app keeps its session in a static; each test starts as a fresh process would, and the camera sees nothing.
        newProcess();
        ScanQrActivity.cameraSees = null;
        // Android starts the manifest's content providers before any activity; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.belribex.member.firebaseinitprovider");
    }

    /**
     * Lets the calls still running answer and their answers land, as a test waits for before it reads
     * them; after each test, so that no answer lands in the next.
     */
    @After
    public void settle() throws Exception {
        Field builder = ServiceGenerator.class.getDeclaredField("builder");
        builder.setAccessible(true);
        OkHttpClient client = (OkHttpClient) ((Retrofit.Builder) builder.get(null)).build().callFactory();
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the app as the launcher does. */
    protected LoginActivity launch() {
        Intent launcher = application().getPackageManager().getLaunchIntentForPackage("com.belribex.member");
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** Starts the app, signs in through the form and returns the Welcome screen that opens, once it shows the statistics. */
    protected WelcomeActivity signIn(String email, String password) {
        LoginActivity login = launch();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        type(login, R.id.edit_text_email, email);
        type(login, R.id.edit_text_password, password);
        login.findViewById(R.id.button_sign_in).performClick();
        WelcomeActivity welcome = next(WelcomeActivity.class);
        // Home's lists read the member's statistics, which a member sees on Welcome before going on.
        waitUntil(() -> AxxessApplication.getInstance().getMemberStatistics() != null);
        return welcome;
    }

    /** Signs in and picks the item of Home's drawer, which Welcome's My Account button opens. */
    protected void pickFromDrawer(String email, String password, int item) {
        signIn(email, password).findViewById(R.id.button_account).performClick();
        HomeActivity home = next(HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Signs in and opens Home through Welcome's Merchants button. */
    protected HomeActivity openHome(String email, String password) {
        WelcomeActivity welcome = signIn(email, password);
        welcome.findViewById(R.id.button_merchants).performClick();
        return next(HomeActivity.class);
    }

    /** Signs in, opens Home on its shop tab through Welcome's Shop button and returns the shop's view once its products show. */
    protected View openShop(String email, String password) {
        signIn(email, password).findViewById(R.id.button_shop).performClick();
        HomeActivity home = next(HomeActivity.class);
        View[] shop = new View[1];
        waitUntil(() -> {
            for (android.app.Fragment f : home.getFragmentManager().getFragments()) {
                if (f instanceof ProductsFragment && f.getView() != null) shop[0] = f.getView();
            }
            RecyclerView list = shop[0] == null ? null : shop[0].findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return shop[0];
    }

    protected static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where the app's server answers land, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("Timed out; requests seen: " + server.requests());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity of the class, and starts it as Android would. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent(type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start an activity of the class and returns the Intent, skipping others. */
    protected static Intent nextIntent(Class<? extends Activity> type) {
        List<String> seen = new ArrayList<>();
        Intent[] found = new Intent[1];
        try {
            waitUntil(() -> {
                Intent intent;
                while ((intent = shadowOf(application()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                        found[0] = intent;
                        return true;
                    }
                    seen.add(String.valueOf(intent));
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError("No " + type.getSimpleName() + " started; started: " + seen + "; " + e.getMessage());
        }
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the payment form with the card and submits it; returns what the screen then shows. */
    protected static String pay(PaymentDetailsActivity payment, String name, String number, String cvv, String expiry) {
        type(payment, R.id.input_name, name);
        type(payment, R.id.input_credit_card_number, number);
        type(payment, R.id.input_cvv, cvv);
        type(payment, R.id.input_expiration_date, expiry);
        payment.findViewById(R.id.button_submit).performClick();
        return screen(payment);
    }

    /** Every text the screen shows, one line each, as a member would read it. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Every text a part of the screen shows, such as one page of a pager, one line each. */
    protected static String screen(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, out);
        return out.toString();
    }

    private static void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (shown != null && shown.length() > 0) out.append(shown).append('\n');
            if (textView.getError() != null) out.append("  ! ").append(textView.getError()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits for a dialog with a message, such as an error the server answered, and returns the latest. */
    protected static android.app.Dialog messageDialog() {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitUntil(() -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(android.R.id.message) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String dialogMessage() {
        return ((TextView) messageDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Drops what the app and its libraries keep in statics, as a new process would: the session,
     * and the view model factory, which holds the Application it was first made with. Stored
     * preferences stay.
     */
    protected static void newProcess() throws Exception {
        clearStatic(AxxessApplication.class, "instance");
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        // And the event bus, with the screens that registered on it.
        clearStatic(EventBus.class, "defaultInstance");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void assertShows(Activity activity, String text) {
        String shown = screen(activity);
        assertTrue("Expected \"" + text + "\" on screen:\n" + shown, shown.contains(text));
    }

    /** The showing dialog with the message, or null; the progress dialog has none. */
    protected static android.app.Dialog dialog(String message) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && text.getText().toString().equals(message)) return dialog;
        }
        return null;
    }

    protected static boolean dialogShows(String message) {
        return dialog(message) != null;
    }

    /** The row of the list that shows text in the view id, such as a list's row, a chip or a tree entry. */
    protected static View row(View list, int id, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("No row " + text);
    }

    /** A private field of the app's object, which no screen shows. */
    protected static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
