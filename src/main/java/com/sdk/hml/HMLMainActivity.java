/*
 * Connects a Unity game to a channel SDK. Unity calls the static methods, which forward to
 * ChannelInterface, and the channel callbacks report back by UnitySendMessage to the GameObject
 * "SDKGameObject", using method names such as OnInitSdk, OnLogin, OnBuy and OnExit. The static
 * field instance is set at the start of onCreate, and every static method that touches the
 * activity uses it, so none of them may run before onCreate. isInit becomes true only after a
 * successful init callback, and login and logout refuse to run until it is true. Each lifecycle
 * callback is also passed to ChannelInterface, and resume and focus changes hide the navigation
 * bar on devices that have one.
 */
package com.sdk.hml;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hml.sxj.PhotoManager;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.loopj.android.http.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;

/**
 * Each lifecycle override calls super first and then the matching ChannelInterface hook, so the
 * channel always sees the state Unity has already handled.
 */
public class HMLMainActivity extends UnityPlayerActivity{

    private static final String TAG = "HMLMainActivity";
    /**
     * Every UnitySendMessage call in this class targets the GameObject with this name, so the
     * Unity scene needs an object with exactly this name to receive any reply.
     */
    private static final String UnityCallObject = "SDKGameObject";

    /**
     * Holds the last value passed to onWindowFocusChanged; checkVirtualMenu hides the navigation
     * bar only while this is true.
     */
    private boolean m_isFocus = false;
    /**
     * This flag is static, so it outlives the activity for as long as the process lives; a
     * recreated activity's initSDK then reports "true" without calling the channel again.
     */
    private static boolean isInit = false;
    /**
     * Set in onCreate and read by every static method; after the activity is recreated it points
     * to the newest instance.
     */
    private static HMLMainActivity instance;

    /**
     * The method never requests READ_PHONE_STATE; when that permission is not already granted it
     * returns an empty string instead of the device id.
     */
    public static String GetIMEICode() {
        int state = ContextCompat.checkSelfPermission(instance, Manifest.permission.READ_PHONE_STATE);
        if (state == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager)instance.getSystemService(TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } else {
            return "";
        }
    }

    /**
     * Returns the raw user center name from the channel, while hasUserCenter turns the same value
     * into a boolean.
     */
    public static String GetUserCenterName(){
        return ChannelInterface.hasUserCenter();
    }

    /**
     * Copies the arguments one to one into a PayParam. Unlike login, this method does not check
     * isInit. Any retCode other than 0 is reported to Unity as "failed".
     */
    public static void buy(String orderId, String roleId, String roleName, String serverId,
                           String productName, String productId, String payInfo, int productCount,
                           int realPayMoney, String notifyUrl) {
        Log.d(TAG, "SDK start buy");
        PayParam payParam = new PayParam();
        payParam.setRealPayMoney(realPayMoney);
        payParam.setOrderId(orderId);
        payParam.setRoleId(roleId);
        payParam.setRoleName(roleName);
        payParam.setServerId(serverId);
        payParam.setProductID(productId);
        payParam.setProductCount(productCount);
        payParam.setProductName(productName);
        payParam.setPayInfo(payInfo);
        payParam.setNotifyUrl(notifyUrl);

        ChannelInterface.buy(instance, payParam, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                if (retCode == 0) {
                    Log.d(TAG, "SDK buy success");
                    UnityPlayer.UnitySendMessage(UnityCallObject, "OnBuy", "success");
                } else {
                    Log.d(TAG, "SDK buy fail");
                    UnityPlayer.UnitySendMessage(UnityCallObject, "OnBuy", "failed");
                }
            }
        });
    }
    public static void buyItem(int roleLevel, int price, int skuNo, int itemId, int serverId,
                                 String roleId, String roleName) {
    }

    /**
     * Treats position as a size limit in kilobytes and returns a new Bitmap decoded from the last
     * JPEG bytes produced, so its pixels already carry the JPEG loss.
     */
    private static Bitmap compressImage(Bitmap bitmap, int position) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Sizes are whole kilobytes by integer division, so with position 50 anything up to 52223
        // bytes passes. The first pass re-encodes at quality 100 again, then quality drops by 10
        // per pass, stopping after quality 0.
        while ((baos.toByteArray().length / 1024) > position && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The stream wraps a copy of the final encoding, so the bitmap is rebuilt from the bytes
        // that met the limit, or from the quality 0 pass if none did.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Only retcodes 25 and 26 are handled; the channel's exit flow ends with nothing sent to Unity
     * for any other code.
     */
    public static void exit() {
        Log.d(TAG, "SDK start exit");
        ChannelInterface.exit(instance, new IDispatcherCb() {
            @Override
            public void onFinished(int retcode, JSONObject jsonObject) {
                switch (retcode) {
                    case 25: // 渠道有退出界面
                        Log.d(TAG, "channel has exit ui");
                        // A reply without a numeric content field falls back to 33 and so keeps
                        // the game running.
                        int content = jsonObject.optInt("content", 33); //33, 渠道内退出游戏界面选择【继续游戏】; 其他, 退出游戏
                        if (content == 33){
                            Log.d(TAG, "continue game");
                        } else {
                            Log.d(TAG, "quit game");
                            // 游戏退出
                            UnityPlayer.UnitySendMessage(UnityCallObject, "OnExit", "true");
                            instance.finish();
                        }
                        break;
                    case 26: // 渠道没有退出界面
                        Log.d(TAG, "channel has not exit ui");
                        // The positive button only dismisses the dialog, and only the negative
                        // button sends OnExit and finishes the activity.
                        new AlertDialog.Builder(instance).setPositiveButton("继续游戏",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 游戏退出
                                UnityPlayer.UnitySendMessage(UnityCallObject, "OnExit", "false");
                                dialog.dismiss();
                                instance.finish();
                            }
                        }).setMessage("确定要退出游戏吗?").create().show();
                        break;
                }
            }
        });
    }

    /**
     * Returns false both for a missing file and for any exception; a null path, for example, makes
     * the File constructor throw NullPointerException and ends up here.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 渠道ID
    public static String getChannelID(){
        return ChannelInterface.getChannelID();
    }

    public static String getDeviceUUID() {
        return "";
    }

    //游戏渠道ID
    public static String getGameChannelId(){
        return ChannelInterface.getGameChannelId();
    }

    public static String getLocalIpAddress() {
        return "";
    }

    public static String getMACAddress() {
        return "";
    }

    /**
     * Reads the system property qemu.hw.mainkeys by reflection on the hidden SystemProperties.get.
     * It returns null below KitKat, or when any Throwable is swallowed during the lookup.
     */
    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Forwards data.toString() to Unity whatever resultCode is, so Unity must look inside the JSON
     * to tell success from failure.
     */
    public static void getPlayerInfo(){
        ChannelInterface.getPlayerInfo(instance, new IDispatcherCb() {
            @Override
            public void onFinished(int resultCode, JSONObject data) {
                Log.d(TAG, "retCode: "+resultCode+ " getPlayerInfo: "+ data.toString());
                UnityPlayer.UnitySendMessage(UnityCallObject,"OnPlayerInfo",data.toString());
            }
        });
    }

    //SD 卡 地址
    public static String getSDPath() {
        // This directory is the base folder for the screenshot paths built in initScreenCapturer,
        // setScreenImage and updateScreenImage.
        return instance.getApplicationContext().getExternalFilesDir(null).getPath();

    }

    // 用户 token
    public static String getToken() {
        return ChannelInterface.getToken();
    }


    /**
     * Passing null key and trust managers makes init use the platform defaults. The resulting
     * factory becomes the default for every HttpsURLConnection created afterwards, and on any
     * exception the previous default stays in place.
     */
    public static void handleSSLHandshake() {
        try {
            // 使用系统默认的证书校验
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }

    /**
     * Starts from the framework bool config_showNavigationBar. The property override "1" forces
     * false and "0" forces true, and any other value, null included, keeps the resource value; for
     * example resource true with override "1" gives false. When the resource does not exist, a
     * device without a permanent menu key counts as having a navigation bar.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Only the names "ysdk" and "oppo" count as having a user center; openUserCenter uses the same
     * two cases.
     */
    public static boolean hasUserCenter(){
        switch (ChannelInterface.hasUserCenter()){
            case "ysdk":
            case "oppo":
                return true;
            case "":
            default:
                return false;
        }
    }

    // 初始化sdk
    public static void initSDK() {
        // A second call after success answers "true" at once, without calling the channel again;
        // only a retCode of 0 sets isInit.
        Log.d(TAG, "initSDK start init");
        if (isInit) {
            Log.d(TAG, "SDK isInit success");
            UnityPlayer.UnitySendMessage(UnityCallObject, "OnInitSdk", "true");
        } else {
            ChannelInterface.init(instance, true, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    if (retCode == 0) {
                        isInit = true;
                        Log.d(TAG, "SDK init success");
                        UnityPlayer.UnitySendMessage(UnityCallObject, "OnInitSdk", "true");
                    } else {
                        Log.d(TAG, "SDK init fail");
                        UnityPlayer.UnitySendMessage(UnityCallObject, "OnInitSdk", "false");
                    }
                }
            });
        }
    }

    //初始化android 平台截屏
    public static void initScreenCapturer(){
        // The native side takes no screenshot here: when the channel asks for one, it only logs
        // the expected path and passes the bare file name "capturer.png" to Unity's OnCapturer.
        ChannelInterface.setScreenCapturer(new IScreenCaptureCallback() {
            @Override
            public void captureImage() {
                // The path is built from getSDPath and used only for logging.
                String mDir = getSDPath()+ File.separator+ "capturer.png";
                Log.d(TAG,"captureImage : "+mDir);
                UnityPlayer.UnitySendMessage(UnityCallObject,"OnCapturer","capturer.png");
            }
        });
    }

    /**
     * Compares Build.MANUFACTURER with "OPPO" ignoring case, so onCreate applies its cutout
     * handling for any casing the device reports.
     */
    public static boolean isOPPO(){
        if( "OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER) ) {
            return true;
        }
        return false;
    }

    /**
     * Before init succeeds, Unity receives "init" rather than "failed", so it can tell "call
     * initSDK first" apart from a real login failure.
     */
    public static void login() {
        if (isInit) {
            Log.d(TAG, "SDK start login");
            ChannelInterface.login(instance, new IDispatcherCb() {
                @Override
                public void onFinished(int retCode, JSONObject jsonObject) {
                    if (retCode == 0) {
                        try {
                            Log.d(TAG, "SDK login success");
                            // The loopj RequestParams serves only to format the fields: its
                            // toString joins them as key=value pairs separated by &, and that
                            // string is what Unity's OnLogin receives.
                            RequestParams p = new RequestParams();
                            // get throws when a key is missing, and the cast throws when the value
                            // is not a String; either way the catch below sends "failed".
                            p.put("uid", (String) jsonObject.get("uid"));
                            p.put("user_name", (String) jsonObject.get("user_name"));
                            p.put("session_id", (String) jsonObject.get("session_id"));
                            p.put("channel_id", ChannelInterface.getChannelID());
                            p.put("game_channel_id", ChannelInterface.getGameChannelId());
                            p.put("game_id", SdkInfo.getInstance().getGameId());
                            p.put("others", (String) jsonObject.get("others"));
                            Log.d(TAG, "SDK login params ready");
                            UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogin", p.toString());
                        } catch (Exception e) {
                            UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogin", "failed");
                        }
                    } else {
                        Log.d(TAG, "SDK login fail");
                        UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogin", "failed");
                    }
                }
            }, new AccountActionListener() {

                @Override
                public void onAccountLogout() {
                    Log.d(TAG, "SDK logout success");
                    UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogout", "succeed");
                }
            });
        } else {
            Log.d(TAG, "please call init method first");
            UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogin", "init");
        }
    }

    /**
     * Passes a login response string from Unity straight to the channel, unparsed.
     */
    public static void loginRsp(String params) {
        ChannelInterface.onLoginRsp(params);
    }

    /**
     * Checks isInit first and sends "failed" without contacting the channel.
     */
    public static void logout() {
        if (!isInit) {
            Log.d(TAG, "SDK logout not isInit");
            UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogout", "failed");
            return;
        }
        Log.d(TAG, "SDK start logout");
        ChannelInterface.logout(instance, new IDispatcherCb() {
            @Override
            public void onFinished(int retCode, JSONObject jsonObject) {
                // Logout counts as successful only on code 22, not 0 as in the other callbacks.
                if (22 == retCode) {
                    Log.d(TAG, "SDK logout success");
                    UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogout", "succeed");
                } else {
                    Log.d(TAG, "SDK logout fail");
                    UnityPlayer.UnitySendMessage(UnityCallObject, "OnLogout", "failed");
                }
            }
        });
    }

    /**
     * "ysdk" and "oppo" open the channel's user center, and an empty name sends "no exist"; for
     * any other name Unity gets no OnOpenUserCenter message at all.
     */
    public static void openUserCenter(){
        String userCenterName = ChannelInterface.hasUserCenter();
        Log.i(TAG,"userCenter = "+userCenterName);
        switch (userCenterName) {
            case "ysdk":
            case "oppo":
                Log.i(TAG,"调用 ChannelInterface.openUserCenter");
                ChannelInterface.openUserCenter(instance, new IDispatcherCb() {
                    @Override
                    public void onFinished(int retCode, JSONObject jsonObject) {
                        if (retCode == 0){
                            Log.i(TAG, "open user center success");
                            UnityPlayer.UnitySendMessage(UnityCallObject, "OnOpenUserCenter", "success");
                        }else{
                            Log.w(TAG, "open user center fail");
                            UnityPlayer.UnitySendMessage(UnityCallObject, "OnOpenUserCenter", "failed");
                        }
                    }
                });
                break;
            case "":
                UnityPlayer.UnitySendMessage(UnityCallObject, "OnOpenUserCenter", "no exist");
                break;
        }

    }

    /**
     * The background thread starts the launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then kills
     * this process. Meanwhile the calling thread finishes the current activity, so the relaunch
     * comes up in a fresh process.
     */
    public static void restartApplication() {
        Log.d(TAG, "restartApplication :::");
        Thread restartThread = new Thread() {
            @Override
            public void run() {
                Intent intent = instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(
                        instance.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                instance.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }};
        restartThread.start();
        instance.finish();
    }

    /**
     * Asks the media scanner to index the file under getSDPath, then tells Unity's UpdateCapturer
     * the name. The broadcast goes through the passed activity, not instance.
     */
    public static void setScreenImage(String name, Activity actv) {
        try {
            final String mDir = getSDPath()+File.separator+name;
            actv.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mDir))));
            UnityPlayer.UnitySendMessage(UnityCallObject,"UpdateCapturer",name);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Rewrites the file in place as JPEG whatever its extension is, then hands the compressed
     * bitmap to the channel.
     */
    public static void updateScreenImage(String _name) {
        String mDir = getSDPath()+File.separator+_name;
        if (fileIsExists(mDir)) {
            try {
                // An undecodable file yields null, which fails inside compressImage; the catch
                // below then leaves the file untouched and the channel is not called.
                Bitmap src = BitmapFactory.decodeFile(mDir);
                src = compressImage(src, 50);
                FileOutputStream out = new FileOutputStream(mDir);
                // The bitmap is re-encoded at quality 90 after compressImage, so the written
                // file's size is not held to the 50 KB limit.
                src.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                ChannelInterface.setScreenImageBack(src);
                Log.d(TAG,"success : "+ mDir);
            } catch (Exception ex) {
                Log.e(TAG,ex.toString());
            }
        } else {
            Log.d(TAG, "updateScreenImage file not exist ! " + mDir);
        }
    }

    /**
     * Only action types 1, 2 and 3 are uploaded; any other value is logged and the call returns
     * without contacting the channel.
     */
    public static void uploadUserData(int action_type, String server_id,
                                      String server_name, String player_id, String player_name,
                                      int player_level, int vip_grade, int currency_num,
                                      String guild_name, long createRoleTime, long roleLevelTime) {
        // An empty guild name is sent as "unknown", so the channel never receives a blank party
        // name.
        if (guild_name.isEmpty()) {
            guild_name = "unknown";
        }
        UserUploadParam params = new UserUploadParam();
        if (action_type == 1) {
            params.setActionType(1);
        } else if (action_type == 2) {
            params.setActionType(2);
        }else if(action_type == 3){
            params.setActionType(3);
        }else{
            Log.d(TAG, "action Type invalid :"+action_type);
            return;
        }

        params.setServerId(server_id);
        params.setServerName(server_name);
        params.setRoleId(player_id);
        params.setRoleName(player_name);
        params.setRoleLevel(player_level);
        params.setPartyName(guild_name);
        params.setVipLevel(vip_grade);
        params.setBalance(currency_num);
        // The career level is fixed at 1 for every upload, whatever the game state.
        params.setCareer_level(1);
        params.setRoleCreateTime(createRoleTime);
        params.setRoleUpdateTime(roleLevelTime);

        Log.d(TAG, "uploadUserInfoNew params: " + params);

        ChannelInterface.uploadUserData(instance, params);
    }

    /**
     * Called from onResume and onWindowFocusChanged, so the bar is re-hidden only while the window
     * has focus.
     */
    public void checkVirtualMenu(){
        if (m_isFocus){
            hideVirtualMenu();
        }
    }

    /**
     * The View argument is ignored; the signature fits a click handler, and the call goes into the
     * same flow as the back button.
     */
    public void exit(View v) {
        exit();
    }

    // 判断是否可以隐藏虚拟按键，隐藏的话hideVirtualMenu()
    protected void hideVirtualMenu() {
        Log.d(TAG, " hideVirtualMenu");
        if(!hasNavBar(instance)){
            Log.d(TAG, " hideVirtualMenu hasNavBar false !");
            return;
        }
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } catch (Exception e) {
            Log.d(TAG, " hideVirtualMenu try catch"+e.toString());
        }
    }

    /**
     * Runs only on Android P or later and decides between landscape lock and full screen from the
     * display cutout.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void isWaKong() {

        // 获取window的decorView
        final View decorView = getWindow().getDecorView();
        // 在decorView布局之后再获取rootWindowInsets
        decorView.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void run() {
                // 获取rootWindowInsets
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if (rootWindowInsets == null) {
                    Log.e("TAG", "rootWindowInsets为空了");
                    return;
                }
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);

                int screenY = point.y;
                // 获取到 DisplayCutout 对象
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                // 判断是否有刘海屏
                if (displayCutout != null) {
                    // Only a single cutout rectangle is inspected; with several rectangles the
                    // code goes straight to the full screen settings below.
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && rects.size() == 1) {
                        Rect rect = rects.get(0);
                        // A rectangle wider from the left than from the top is treated as a top
                        // notch. For example, with screenY 2340 and rect (480,0,600,80), left 480
                        // is greater than top 0, and top 0 is below 2340/4 = 585, so the
                        // orientation is locked to landscape and the method returns.
                        if (rect.left > rect.top) {
                            //顶部刘海屏
                            if (rect.top < screenY / 4) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                return;
                            }
                        } else {
                            // Otherwise the rectangle only counts when its top lies below half the
                            // screen height; for screenY 2340 that means top greater than 1170.
                            if (rect.top > screenY / 2) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                return;
                            }
                        }
                    }

                    // Reached when no single rectangle matched. It switches to full screen and
                    // replaces the SHORT_EDGES mode set in onCreate with NEVER, so content stays
                    // out of the cutout area.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                    // The cutout mode takes effect only when the modified attributes are passed
                    // back through setAttributes.
                    getWindow().setAttributes(getWindow().getAttributes());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches both the channel and PhotoManager, so each must ignore request codes
        // it did not start.
        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
        PhotoManager.DealWithPhotoResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity only closes through the exit flow's dialog or
        // the channel's exit screen.
        exit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelInterface.onConfigurationChanged(instance, newConfig);

    }

    @Override
    protected void onCreate(Bundle saveInstanceBundle) {
        // Set before anything else so that static methods reached from the calls below already see
        // this activity.
        instance = this;
        super.onCreate(saveInstanceBundle);
        ChannelInterface.onCreate(this);
        initScreenCapturer();
        // The third argument false turns off Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Installed before initSDK, so any HttpsURLConnection opened during channel init uses the
        // new default socket factory.
        handleSSLHandshake();
        initSDK();
        //oppo
        if(isOPPO() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            isWaKong();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelInterface.onDestroy(this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelInterface.onNewIntent(this, intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelInterface.onPause(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChannelInterface.onRequestPermissionsResult(instance, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelInterface.onRestart(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelInterface.onResume(this);
        // hideVirtualMenu always runs here, and checkVirtualMenu repeats it only if the window
        // already has focus.
        hideVirtualMenu();
        checkVirtualMenu();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChannelInterface.onSaveInstanceState(instance, outState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        ChannelInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelInterface.onStop(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ChannelInterface.onWindowFocusChanged(this, hasFocus);

        // The focus is stored before checkVirtualMenu runs, because that method reads m_isFocus to
        // decide whether to hide the bar.
        m_isFocus = hasFocus;
        checkVirtualMenu();
    }


}
