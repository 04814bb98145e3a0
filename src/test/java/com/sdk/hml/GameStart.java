/*
 * Each step sets up what the next one needs: the SDK602 account before login, the uploaded role
 * before buy, and the stored server answer before getPlayerInfo.
 */
package com.sdk.hml;

import com.ma.s602.sdk.SDK602;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) creates HMLMainActivity, then this plays the game's scripts,
 * calling its static methods in turn. Each message to the game shows as "I/Unity". Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void play() {
        // Sends Robolectric's captured log to standard output, where the Unity messages are read.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(HMLMainActivity.class).setup();
        SDK602.getInstance().setAccount("player1", "session-token-1");
        HMLMainActivity.login();
        // Seconds, not milliseconds, used for both the create time and the update time.
        long now = System.currentTimeMillis() / 1000;
        HMLMainActivity.uploadUserData(2, "s1", "Server One", "role1", "Hero", 1, 0, 0, "", now, now);
        HMLMainActivity.buy("order-1", "role1", "Hero", "s1", "Gems", "gems60", "60 gems", 1, 600,
                "https://game.example/notify");
        System.out.println("getChannelID: " + HMLMainActivity.getChannelID());
        System.out.println("getToken: " + HMLMainActivity.getToken());
        HMLMainActivity.loginRsp("{\"uid\":\"player1\",\"level\":1}");
        HMLMainActivity.getPlayerInfo();
        HMLMainActivity.logout();
        HMLMainActivity.exit();
        // Confirms the exit from the SDK's side, which ends the run by finishing the activity.
        SDK602.getInstance().exitCallback.onExit(true);
    }
}
