package com.belribex.member;

import com.belribex.member.view.activity.LoginActivity;

import org.junit.Test;

/**
 * Starts the program: the stand-in servers, then the app from its launcher under Robolectric,
 * and prints what the sign-in screen shows once the markets have loaded. Run it with the README's
 * start command; the test run leaves it out.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        LoginActivity login = launch();
        waitUntil(() -> !AxxessApplication.getInstance().getActiveMarketList().isEmpty());
        System.out.println("== " + login.getTitle() + " (member server " + System.getProperty("member.base.url") + ")");
        System.out.print(screen(login));
    }
}
