/*
 * Drives HMLMainActivity under Robolectric through its static calls, as the game would, and checks
 * what reaches SDK602 and what goes back to the game. Each test gets a fresh SDK602 and a fresh
 * launch. The static fields of HMLMainActivity and ChannelInterface are reset by reflection, since
 * they would otherwise carry over between tests in one JVM. Answers to the game are read back from
 * the log lines under the Unity tag, one line per message.
 */
package com.sdk.hml;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.hml.sxj.PhotoManager;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.common.S6SubmitType;
import com.ma.s602.sdk.entiy.PayResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.yuequ.YuequChannelAPI;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls into HMLMainActivity, through the channel layer to the SDK602 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HMLMainActivityTest {

    /**
     * Reset before each test; tests set its flags and read what it recorded.
     */
    private SDK602 sdk;
    /**
     * Kept so tests can drive later lifecycle steps such as pause and resume.
     */
    private ActivityController<HMLMainActivity> controller;
    private HMLMainActivity activity;

    @Before
    public void launch() throws Exception {
        // Reset first, so the instance kept in sdk is the one the launch below will use.
        SDK602.reset();
        sdk = SDK602.getInstance();
        start();
    }

    /** A new process: the statics that outlive a test are cleared, then Android creates the activity. */
    private void start() throws Exception {
        set(HMLMainActivity.class, "isInit", false);
        set(ChannelInterface.class, "sdk", null);
        set(ChannelInterface.class, "token", "");
        set(ChannelInterface.class, "loginRsp", null);
        // Clears the log so said() sees only messages from this launch onward; a second start
        // within a test drops the earlier ones.
        ShadowLog.clear();
        // setup runs create, start and resume, so the channel is made and init has answered before
        // the test body runs.
        controller = Robolectric.buildActivity(HMLMainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Writes a static field of owner by name, private or not, since the receiver is null.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Reads field name of owner from the instance of, or from the class when of is null.
     */
    private static Object get(Class<?> owner, Object of, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /**
     * The adapter that ChannelInterface made at launch, or the one a test put there.
     */
    private static SingleSDK channel() throws Exception {
        return (SingleSDK) get(ChannelInterface.class, null, "sdk");
    }

    /** What the game was told through method, in order. */
    private static List<String> said(String method) {
        // Each message to the game is logged as SDKGameObject.<method>: <payload>; for
        // SDKGameObject.OnLogin: failed, this keeps failed.
        String prefix = "SDKGameObject." + method + ": ";
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /**
     * One role upload with fixed values; the last two are the create and update times in seconds.
     */
    private static void upload(int type, String guild) {
        HMLMainActivity.uploadUserData(type, "s1", "Server One", "r1", "Hero", 11, 2, 500, guild,
                1600000000L, 1700000000L);
    }

    /**
     * Only the amount varies; the tests check how it reaches the SDK order.
     */
    private static void buy(int realPayMoney) {
        HMLMainActivity.buy("o1", "r1", "Hero", "s1", "Gems", "p1", "60 gems", 1, realPayMoney,
                "https://game.example/notify");
    }

    private static void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idles the main looper so work posted by the click runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchMakesTheChannelFromTheConfigAndInitsIt() throws Exception {
        // The config's channel key named YuequChannelAPI, and the launch already handed it a
        // screen capturer.
        assertTrue(channel() instanceof YuequChannelAPI);
        assertNotNull(get(SingleSDK.class, channel(), "screenCapturer"));
        assertEquals(asList("true"), said("OnInitSdk"));
    }

    @Test
    public void initAgainAnswersAtOnceAndAFailedInitIsRetried() throws Exception {
        // A second init must not register a new listener, but it still answers true.
        Object listener = sdk.userListener;
        HMLMainActivity.initSDK();
        assertSame(listener, sdk.userListener);
        assertEquals(asList("true", "true"), said("OnInitSdk"));

        // With init code 3 the relaunch answers false; once the SDK is ready, a later initSDK
        // retries and answers true.
        sdk.initCode = 3;
        start();
        sdk.initCode = SDK602.INIT_READY;
        HMLMainActivity.initSDK();
        assertEquals(asList("false", "true"), said("OnInitSdk"));
    }

    @Test
    public void loginAnswersTheParamsString() {
        sdk.setAccount("u1", "tok1");
        HMLMainActivity.login();
        // The answer is key=value pairs joined by & in key order, with others left empty.
        assertEquals(asList("channel_id=yuequ&game_channel_id=10001&game_id=100&others="
                + "&session_id=tok1&uid=u1&user_name=name"), said("OnLogin"));
    }

    @Test
    public void loginFailsWhenClosedOrFailedAndWaitsForInit() throws Exception {
        // No account is set, so this login answers failed.
        HMLMainActivity.login();
        // A non-zero code from the SDK's listener also answers failed.
        sdk.userListener.onLogin(1, null);
        set(HMLMainActivity.class, "isInit", false);
        // With isInit cleared, login answers init instead.
        HMLMainActivity.login();
        assertEquals(asList("failed", "failed", "init"), said("OnLogin"));
    }

    @Test
    public void playerInfoGivesBackTheServersAnswer() {
        // Before any server answer, getPlayerInfo gets FAILED with an empty object, seen as {}.
        HMLMainActivity.getPlayerInfo();
        HMLMainActivity.loginRsp("{\"role\":\"r1\"}");
        HMLMainActivity.getPlayerInfo();
        assertEquals(asList("{}", "{\"role\":\"r1\"}"), said("OnPlayerInfo"));
    }

    @Test
    public void logoutSucceedsFromEitherSide() throws Exception {
        sdk.setAccount("u1", "tok1");
        HMLMainActivity.login();
        // One logout from the game gives two succeed messages and leaves an empty token.
        HMLMainActivity.logout();
        assertEquals("", HMLMainActivity.getToken());
        assertEquals(asList("succeed", "succeed"), said("OnLogout"));

        HMLMainActivity.login();
        // Two logouts from the SDK's side add only one message between them and still clear the
        // token.
        sdk.logout(activity);
        sdk.logout(activity);
        assertEquals("", HMLMainActivity.getToken());
        assertEquals(3, said("OnLogout").size());

        set(HMLMainActivity.class, "isInit", false);
        // Without init, logout answers failed.
        HMLMainActivity.logout();
        assertEquals("failed", said("OnLogout").get(3));
    }

    @Test
    public void buySendsTheOrderAndAnswersUnpaid() {
        // Upload first: the order's server name, Server One, comes only from the uploaded role.
        upload(2, "g");
        buy(650);
        S6PayInfo order = sdk.payInfo;
        // 650 reaches the order as 6, with coin rate 10.
        assertEquals(6, order.productPrice);
        assertEquals("10", order.coinRate);
        assertEquals("o1", order.s6OrderId);
        assertEquals("Server One", order.serverName);
        // nextPaymentPaid is left false, so the order is not paid and the game hears failed.
        assertEquals(asList("failed"), said("OnBuy"));
    }

    @Test
    public void onlyAPaidResultIsASuccess() {
        sdk.nextPaymentPaid = true;
        // 99 reaches the order as 0; a paid result answers success.
        buy(99);
        assertEquals(0, sdk.payInfo.productPrice);
        // A later PayResult with code 6 and message error answers failed.
        sdk.payInfo.payCallback.onFinished(new PayResult(6, "o1", "error"));
        assertEquals(asList("success", "failed"), said("OnBuy"));
    }

    @Test
    public void exitWithoutTheChannelsScreenAsksInTheGamesDialog() {
        // With no exit screen from the channel, a back press opens the activity's own dialog.
        activity.onBackPressed();
        // The positive button sends nothing and leaves the activity running.
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        activity.exit((View) null);
        // The negative button answers false and finishes, since the list below holds only that one
        // message.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(asList("false"), said("OnExit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitConfirmedOnTheChannelsScreenFinishes() {
        HMLMainActivity.exit();
        // onExit(false) keeps the game running and sends nothing; only onExit(true) answers true
        // and finishes.
        sdk.exitCallback.onExit(false);
        assertFalse(activity.isFinishing());
        sdk.exitCallback.onExit(true);
        assertEquals(asList("true"), said("OnExit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelUpReachesTheSdkWithItsTime() {
        // Type 3 with an empty guild: the SDK sees a level-up timed by the update time as a
        // string, unknown as the party, and the server name as the zone.
        upload(3, "");
        S6RoleInfo role = sdk.roleInfo;
        assertEquals(S6SubmitType.UPLEVEL_ROLE, role.submitType);
        assertEquals("1700000000", role.uplevelTime);
        assertEquals("unknown", role.partyName);
        assertEquals("Server One", role.zoneName);
    }

    @Test
    public void onlyLoginCreateAndLevelUpAreSubmitted() {
        upload(1, "g");
        assertEquals(S6SubmitType.LOGIN_GAME, sdk.roleInfo.submitType);
        assertEquals("g", sdk.roleInfo.partyName);
        upload(2, "g");
        S6RoleInfo created = sdk.roleInfo;
        assertEquals(S6SubmitType.CREATE_ROLE, created.submitType);
        // Type 4 leaves the last submitted role object in place, so nothing was submitted.
        upload(4, "g");
        assertSame(created, sdk.roleInfo);
    }

    @Test
    public void channelInfoComesFromTheConfigAndTheLogin() {
        // yuequ and 10001 come from the config; the token is empty until a login gives tok1.
        assertEquals("yuequ", HMLMainActivity.getChannelID());
        assertEquals("10001", HMLMainActivity.getGameChannelId());
        assertEquals("", HMLMainActivity.getToken());
        sdk.setAccount("u1", "tok1");
        HMLMainActivity.login();
        assertEquals("tok1", HMLMainActivity.getToken());
        // An empty user centre name counts as none, and opening it answers no exist.
        assertEquals("", HMLMainActivity.GetUserCenterName());
        assertFalse(HMLMainActivity.hasUserCenter());
        HMLMainActivity.openUserCenter();
        assertEquals(asList("no exist"), said("OnOpenUserCenter"));
    }

    @Test
    public void onlyYsdkAndOppoCountAsUserCentres() throws Exception {
        // An array, so the anonymous adapter sees each new name the test writes.
        final String[] name = {"ysdk"};
        set(ChannelInterface.class, "sdk", new YuequChannelAPI() {
            @Override
            public String hasUserCenter() {
                return name[0];
            }
        });
        // ysdk and oppo count as user centres; uc does not.
        assertTrue(HMLMainActivity.hasUserCenter());
        name[0] = "oppo";
        assertTrue(HMLMainActivity.hasUserCenter());
        HMLMainActivity.openUserCenter();
        name[0] = "uc";
        assertFalse(HMLMainActivity.hasUserCenter());
        HMLMainActivity.openUserCenter();
        // Of the two openUserCenter calls, only one answer reaches the game, and it is failed.
        assertEquals(asList("failed"), said("OnOpenUserCenter"));
    }

    @Test
    public void captureRequestsAndSavedImagesReachTheGame() throws Exception {
        ((IScreenCaptureCallback) get(SingleSDK.class, channel(), "screenCapturer")).captureImage();
        // Saving shot.png tells UpdateCapturer and broadcasts a media scan for that file under
        // getSDPath.
        HMLMainActivity.setScreenImage("shot.png", activity);
        assertEquals(asList("capturer.png"), said("OnCapturer"));
        assertEquals(asList("shot.png"), said("UpdateCapturer"));
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(HMLMainActivity.getSDPath(), "shot.png")), scan.getData());
    }

    @Test
    public void updateScreenImageShrinksTheFileToJpegForTheChannel() throws Exception {
        // A missing file leaves the channel with no image.
        HMLMainActivity.updateScreenImage("none.png");
        assertNull(get(SingleSDK.class, channel(), "screenImage"));

        // Random opaque pixels from a fixed seed, so the picture compresses badly and the same way
        // on every run.
        int[] noise = new int[400 * 400];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap shot = Bitmap.createBitmap(noise, 400, 400, Bitmap.Config.ARGB_8888);
        File file = new File(HMLMainActivity.getSDPath(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The quality-90 JPEG size of the same pixels, the limit the rewritten file must stay
        // under.
        ByteArrayOutputStream unshrunk = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, unshrunk);
        HMLMainActivity.updateScreenImage("shot.png");
        Bitmap sent = (Bitmap) get(SingleSDK.class, channel(), "screenImage");
        assertEquals(400, sent.getWidth());
        // The channel gets the full 400-pixel width, while the file on disk is now smaller than
        // that JPEG.
        assertTrue(file.length() < unshrunk.size());
        try (FileInputStream in = new FileInputStream(file)) {
            // The first two bytes, read big-endian; 0xffd8 is the JPEG start-of-image marker, so
            // the PNG was replaced.
            assertEquals(0xffd8, (in.read() << 8) | in.read());
        }
    }

    @Test
    public void activityResultsReachTheChannelAndThePhotoPick() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The photo pick's OK result sends the Uri string to OnPhoto, request code 5 sends nothing
        // there, and a cancel sends cancel; all three also reach the channel.
        activity.onActivityResult(PhotoManager.PHOTO_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(image));
        activity.onActivityResult(5, Activity.RESULT_OK, new Intent().setData(image));
        activity.onActivityResult(PhotoManager.PHOTO_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(asList(image.toString(), "cancel"), said("OnPhoto"));
        assertEquals(3, Collections.frequency(sdk.calls, "onActivityResult"));
    }

    @Test
    public void deviceHelpers() throws Exception {
        // Without READ_PHONE_STATE the IMEI answer is empty; with it, the device id set on the
        // shadow comes back.
        assertEquals("", HMLMainActivity.GetIMEICode());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        assertEquals("860000000000001", HMLMainActivity.GetIMEICode());

        String sd = HMLMainActivity.getSDPath();
        // The SD path is the app's external files directory, and fileIsExists treats null as not
        // existing.
        assertEquals(activity.getExternalFilesDir(null).getPath(), sd);
        assertTrue(HMLMainActivity.fileIsExists(sd));
        assertFalse(HMLMainActivity.fileIsExists(sd + "/none"));
        assertFalse(HMLMainActivity.fileIsExists(null));

        assertFalse(HMLMainActivity.isOPPO());
        ShadowBuild.setManufacturer("oppo");
        assertTrue(HMLMainActivity.isOPPO());
        // When relaunched on an OPPO device, the window lets the layout reach into the cutout's
        // short edges.
        start();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void theNavigationBarIsHiddenOnResumeWhereThereIsOne() {
        // The system property qemu.hw.mainkeys decides: 1 gives no navigation bar, 0 gives one,
        // and a resume then hides it.
        ShadowSystemProperties.override("qemu.hw.mainkeys", "1");
        assertFalse(HMLMainActivity.hasNavBar(activity));
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        assertTrue(HMLMainActivity.hasNavBar(activity));
        controller.pause().resume();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void restartStartsTheLaunchIntentAndEndsTheProcess() throws Exception {
        HMLMainActivity.restartApplication();
        assertTrue(activity.isFinishing());
        // The kill comes later than finish, so this polls up to 250 times at 20 ms, five seconds
        // in all, before asserting.
        for (int i = 0; i < 250 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(20);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The activity started before the kill is the launch intent for HMLMainActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HMLMainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void everyLifecycleCallReachesTheSdk() {
        activity.onNewIntent(new Intent());
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Together with the start and resume from setup, each of these steps should leave its name
        // in sdk.calls.
        controller.pause().stop().restart().destroy();
        assertTrue(sdk.calls.containsAll(asList("onStart", "onResume", "onNewIntent", "onConfigurationChanged",
                "onRequestPermissionsResult", "onPause", "onStop", "onRestart", "onDestroy")));
    }
}
