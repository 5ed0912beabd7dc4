/*
 * Takes a newly signed-up member through the add-membership screen: its menu and buttons, adding a
 * card by number, and adding one by scanning. The sign-up is entered at its last step, by handing
 * the agree presenter a customer who is already signed in. Each button is checked by the intent it
 * starts, so one AddMembershipActivity instance serves the whole test.
 */
package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.belribex.member.AppTest;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.presenter.CreateAccountAgreePresenterImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class AddMembershipActivityTest extends AppTest {

    @Test
    public void aNewMemberIsOfferedToAddACardByNumberOrScanBuyOneOrSkip() {
        signIn("alice@example.com", "secret1");
        // What the sign-up's silent sign-in answers (the register call is the account screens' job).
        CreateAccountAgreeActivity agree = Robolectric.buildActivity(CreateAccountAgreeActivity.class).setup().get();
        CreateAccountAgreePresenterImpl presenter = new CreateAccountAgreePresenterImpl(agree);
        presenter.attachView(agree);
        // Calling the success callback with the current customer leads straight to
        // AddMembershipActivity without a register request.
        presenter.onSilentSignInSuccessful(AxxessApplication.getInstance().getCurrentCustomer());
        AddMembershipActivity add = next(AddMembershipActivity.class);
        assertEquals("Membership Cards\nSkip\nAdd Card\nScan Card\nBuy a Membership\n", screen(add));

        // Skip and Buy each start an activity but leave this screen in place, so the same screen
        // takes the steps that follow.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.skip_button));
        nextIntent(WelcomeActivity.class);
        add.findViewById(R.id.button_buy_membership).performClick();
        assertTrue(nextIntent(HomeActivity.class).getBooleanExtra("load_shop_tab", false));

        // This number already belongs to the member, so the server's answer shows the
        // duplicate-card dialog.
        type(add, R.id.input_card_number, "5000100");
        add.findViewById(R.id.button_add_card).performClick();
        waitUntil(() -> dialogShows("This card has already been added."));

        add.findViewById(R.id.button_scan_card).performClick();
        Intent request = nextIntent(ScanQrActivity.class);
        // Set before the scanner is built, with the camera permission granted, so the scan
        // finishes with this number.
        ScanQrActivity.cameraSees = "6000201";
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class, request).setup().get();
        waitUntil(scan::isFinishing);
        // Hands the scanner's result back to the add screen, as Android would for a
        // started-for-result activity.
        shadowOf(add).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        nextIntent(WelcomeActivity.class);
        assertEquals("SANTA_BARBARA_MARKET", AxxessApplication.getInstance().getCurrentCustomer().getDetails().getMembershipList().get(0).getMarket());
    }
}
