/*
 * Connects the generic channel interface of SingleSDK to the SDK602 library. Login, logout,
 * payment, exit and role reporting are passed to SDK602.getInstance(). SDK602's asynchronous
 * results come back as integer codes through the IDispatcherCb callbacks kept in fields. Login
 * results arrive only through the user listener that init registers, and they are delivered via
 * loginCb, which login stores. The server name saved by uploadUserData is reused by later
 * payments, and each Activity lifecycle event is relayed to SDK602 after the superclass handles
 * it.
 */
package prj.chameleon.yuequ;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ijunhai.sdk.common.util.Log;
import com.ma.s602.sdk.SDK602;
import com.ma.s602.sdk.common.S6PayInfo;
import com.ma.s602.sdk.common.S6Result;
import com.ma.s602.sdk.common.S6RoleInfo;
import com.ma.s602.sdk.common.S6SubmitType;
import com.ma.s602.sdk.connector.IExitCallback;
import com.ma.s602.sdk.connector.IExitSdk;
import com.ma.s602.sdk.connector.IInitCallback;
import com.ma.s602.sdk.connector.IPayCallback;
import com.ma.s602.sdk.connector.IUserListener;
import com.ma.s602.sdk.entiy.PayResult;
import com.ma.s602.sdk.entiy.S6User;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class YuequChannelAPI extends SingleSDK {

	private String TAG = "悦趣 - ";
	/**
	 * Callbacks are kept in fields because SDK602 answers later on its own callbacks; each new
	 * call replaces the stored one, so only the latest request of each kind is answered.
	 */
	private IDispatcherCb payCb;
	private IDispatcherCb logoutCb;
	private IDispatcherCb exitCb;
	private IDispatcherCb loginCb;
	private IDispatcherCb getRealNameListener;
	private IDispatcherCb initCb;

	/**
	 * Set by uploadUserData and read by buy; it stays null until role data has been uploaded at
	 * least once.
	 */
	private String serverName;
	private int roleLevel;

	private boolean isLogout = false;
	private boolean isInit = false;

	@Override
	public void buy(Activity activity, PayParam param, IDispatcherCb payCb) {
		super.buy(activity, param, payCb);
		Log.d("悦趣开始支付");

		this.payCb = payCb;
		// Converts to whole price units using integer division, so a real pay money of 1999
		// becomes 19 and any remainder is dropped.
		int product_price = param.getRealPayMoney() / 100;

		String productName = param.getPayInfo();
		String coinName = param.getProductName();
		String orderId = param.getOrderId();
		String serverId = param.getServerId();
		String productId = param.getProductID();
		S6PayInfo s6PayInfo = new S6PayInfo();
		s6PayInfo.setChannelId("1");
		s6PayInfo.setCoinName(coinName);
		// config.rate comes from the RATE key read in initCfg.
		s6PayInfo.setCoinRate(config.rate + "");
		// The same order id is sent as the ext params, the S6 order id and the SDK order id.
		s6PayInfo.setExtParams(orderId);
		s6PayInfo.setPayNotifyUrl(param.getNotifyUrl());
		s6PayInfo.setProductCount(1);
		s6PayInfo.setProductDesc(productName);
		s6PayInfo.setProductName(productName);
		s6PayInfo.setProductPrice(product_price);
		s6PayInfo.setProductId(productId);
		s6PayInfo.setS6OrderId(orderId);
		s6PayInfo.setServerId(serverId);
		s6PayInfo.setServerName(this.serverName);
		s6PayInfo.setCut("");
		s6PayInfo.setSDKOrderId(orderId);
		s6PayInfo.setExtInfo("");
		s6PayInfo.setPayCallback(new IPayCallback() {

			@Override
			public void onFinished(PayResult payResult) {
				// Only code 5 is reported to the caller as 0. Cancel (7) and every other code are
				// both reported as 11, so the caller cannot tell them apart; only the log line
				// differs.
				if (payResult.getCode() == 5) {// 成功
					Log.d("支付成功,订单号" + payResult.getOrderId()
							+ payResult.getMsg());
					YuequChannelAPI.this.payCb.onFinished(
							0,
							null);
				} else if (payResult.getCode() == 7) {// 取消
					Log.d("支付取消,订单号" + payResult.getOrderId()
							+ payResult.getMsg());
					YuequChannelAPI.this.payCb.onFinished(
							11,
							null);
				} else {// 失败
					Log.d("支付失败,订单号" + payResult.getOrderId()
							+ payResult.getMsg());
					YuequChannelAPI.this.payCb.onFinished(
							11,
							null);
				}

			}
		});
		Log.d("悦趣开始支付 payInfo = " + s6PayInfo.toString());
		SDK602.getInstance().pay(activity, s6PayInfo);
	}

	@Override
	public void exit(Activity activity, IDispatcherCb exitCb) {
		Log.d("悦趣 exit");
		this.exitCb = exitCb;
		// SDK602 decides who handles exit: onExit covers its own exit flow, and onNoExiterProvide
		// leaves the exit to the game.
		SDK602.getInstance().onExit(activity, new IExitCallback() {

			@Override
			public void onExit(boolean isExit) {
				Log.d("call " + " 渠道的退出游戏逻辑");
				// A true result reports 25 with a JSON payload. A false result only logs and never
				// calls exitCb, so the caller gets no answer in that case.
				if (isExit) {
					JSONObject jo = new JSONObject();
					try {
						jo.put("msg", "退出游戏");
						jo.put("content", 32);
						jo.put("extra", "");
						YuequChannelAPI.this.exitCb
								.onFinished(
										25,
										jo);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Log.d("退出游戏失败");
				}
			}

			@Override
			public void onNoExiterProvide(IExitSdk iExitSdk) {
				Log.d("call " + " 游戏自己的退出游戏逻辑");
				// Code 26 tells the caller to run the game's own exit logic.
				YuequChannelAPI.this.exitCb
						.onFinished(
								26,
								null);
			}
		});
	}

	@Override
	public void init(Activity activity, boolean isPortrait, IDispatcherCb cb) {

		Log.d("悦趣初始化 appkey = " + config.appKey);

		this.initCb = cb;

		// The listener is registered before onCreate so that login and logout results from SDK602
		// have a receiver. It stays in place for later login calls.
		SDK602.getInstance().setUserListener(activity, new IUserListener() {

			@Override
			public void onLogin(int code, S6User user) {
				if (code == 0) {
					Log.d("登陆成功" + user.getUserId());
					Log.d("是否实名认证：" + user.getIsRealName());
					Log.d("实名认证信息：" + user.getRealNameInfor());

					UserInfo userInfo = new UserInfo();
					userInfo.uid = user.getUserId();
					// The name is a fixed placeholder; the uid and the token, used as the session
					// ID, are the values that come from SDK602.
					userInfo.name = "name";
					userInfo.sessionID = user.getToken();
					JSONObject loginResponse = JsonMaker.makeLoginResponse(
							userInfo.uid, userInfo.name, userInfo.sessionID,
							YuequChannelAPI.this.mChannelId, false, "");
					// loginCb is the callback stored by the most recent login call.
					YuequChannelAPI.this.loginCb.onFinished(
							0,
							loginResponse);
				} else if (2 == code) {
					Log.d("登陆取消");
					YuequChannelAPI.this.loginCb.onFinished(
							FAILED,
							null);
				} else {
					Log.d("登陆失败");
					YuequChannelAPI.this.loginCb.onFinished(
							FAILED,
							null);
				}
			}

			@Override
			public void onLogout(int code, String msg) {
				// Code 16 notifies the inherited accountActionListener of the logout. Code 17 only
				// logs.
				if (16 == code) {
					Log.d("注销登陆成功");
					YuequChannelAPI.this.accountActionListener.onAccountLogout();
				} else if (17 == code) {
					Log.d("注销登陆失败");
				}
			}
		});

		SDK602.getInstance().onCreate(activity, false, new IInitCallback() {

			@Override
			public void onFinished(S6Result s6Result) {
				// Code 4 reports 0 through the cb argument and then sets isInit. Any other code
				// reports FAILED through initCb.
				if (s6Result.getCode() == 4) {
					Log.d("初始化成功 v" + SDK602.getInstance().getSDKVersion());
					cb.onFinished(
							0, null);
					isInit = true;
				} else {
					Log.d("初始化失败");
					YuequChannelAPI.this.initCb.onFinished(
							FAILED,
							null);
				}
			}
		});
	}

	@Override
	public void initCfg() {
		super.initCfg();
		JSONObject jo = getConfigJson();
		try {
			// A missing RATE key throws JSONException, which is caught and printed, so config.rate
			// keeps whatever value it had before.
			config.rate = jo.getString("RATE");
			Log.d("商品兑换比率rate : " + config.rate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void login(Activity activity, IDispatcherCb loginCb,
			IAccountActionListener accountActionListener) {
		Log.d("悦趣 login");
		super.login(activity, loginCb, accountActionListener);

		this.loginCb = loginCb;
		// The result does not return here; it arrives later in the onLogin listener registered by
		// init.
		SDK602.getInstance().login(activity);
	}

	@Override
	public void logout(Activity activity, IDispatcherCb logoutCb) {
		Log.d("悦趣 logout");
		this.logoutCb = logoutCb;
		isLogout = true;
		// Code 22 is reported as soon as SDK602.logout is called, without waiting for the
		// listener's onLogout result.
		SDK602.getInstance().logout(activity);
		logoutCb.onFinished(22,
				null);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		// Forwards activity results so that SDK602 can finish flows it started in other
		// activities.
		SDK602.getInstance().onActivityResult(activity, requestCode,
				resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		super.onConfigurationChanged(activity, newConfig);
		SDK602.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("悦趣 onDestroy");
		super.onDestroy(activity);
		SDK602.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		super.onNewIntent(activity, intent);
		SDK602.getInstance().onNewIntent(activity, intent);
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("悦趣 onPause");
		super.onPause(activity);
		SDK602.getInstance().onPause(activity);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		SDK602.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("悦趣 onRestart");
		super.onRestart(activity);
		SDK602.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("悦趣 onResume");
		super.onResume(activity);
		SDK602.getInstance().onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		Log.d("悦趣 onStart");
		SDK602.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("悦趣 onStop");
		super.onStop(activity);
		SDK602.getInstance().onStop(activity);
	}

	@Override
	public void uploadUserData(Activity activity, UserUploadParam uploadParam) {
		super.uploadUserData(activity, uploadParam);
		Log.d("悦趣 uploadUserData");

		int actionType = uploadParam.getActionType();

		// server
		String serverId = uploadParam.getServerId();
		// Stored so that later buy calls can fill in the payment's server name.
		this.serverName = uploadParam.getServerName();
		// user
		String roleId = uploadParam.getRoleId();
		String roleName = uploadParam.getRoleName();
		// Kept in a field and also written into roleInfo as a string below.
		this.roleLevel = uploadParam.getRoleLevel();
		String roleGuildName = uploadParam.getPartyName();
		String balance = uploadParam.getBalance() + "";
		int vipLevel = uploadParam.getVipLevel();
		long createTime = uploadParam.getRoleCreateTime();
		long levelUpTime = uploadParam.getRoleUpdateTime();
		// The power value is taken from the career level and converted to a string.
		String power = uploadParam.getCareer_level() + "";

		S6RoleInfo roleInfo = new S6RoleInfo();
		roleInfo.setBalance(balance);
		roleInfo.setBalanceID("");
		roleInfo.setBalancename("");
		// Times and numbers are converted to strings through concatenation because S6RoleInfo's
		// setters take strings.
		roleInfo.setCreateTime(createTime + "");
		roleInfo.setPartyid("");
		roleInfo.setPartyName(roleGuildName);
		roleInfo.setPartyroleName("");
		roleInfo.setPower(power);
		roleInfo.setProfessionid("");
		roleInfo.setProfessionName("");
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleLevel(roleLevel + "");
		roleInfo.setRoleName(roleName);
		roleInfo.setUplevelTime(levelUpTime + "");
		roleInfo.setPartyroleid("");
		roleInfo.setVipLevel(vipLevel + "");
		roleInfo.setZoneId(serverId);
		roleInfo.setZoneName(this.serverName);

		Log.d("悦趣 uploadUserData roleInfo = " + roleInfo.toString());

		// Action types 1, 2 and 3 map to the login, create-role and level-up submit types. Any
		// other type builds roleInfo but submits nothing.
		switch (actionType) {
			case 1:// enter server
				roleInfo.setSubmitType(S6SubmitType.LOGIN_GAME);
				SDK602.getInstance().submitRoleInfo(activity, roleInfo);
				break;
			case 2:// create role
				roleInfo.setSubmitType(S6SubmitType.CREATE_ROLE);
				SDK602.getInstance().submitRoleInfo(activity, roleInfo);
				break;
			case 3:// level up
				roleInfo.setSubmitType(S6SubmitType.UPLEVEL_ROLE);
				SDK602.getInstance().submitRoleInfo(activity, roleInfo);
				break;
		}
	}

}
