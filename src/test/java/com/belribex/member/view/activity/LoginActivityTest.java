package com.belribex.member.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;



import com.belribex.member.R;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsTheSignInForm() {
        // Android starts the manifest's content providers before any activity; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.belribex.member.firebaseinitprovider");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belribex.member");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();

        for (int id : new int[]{R.id.edit_text_email, R.id.edit_text_password, R.id.button_sign_in}) {
            assertTrue(activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }
}
