/*
 * Connects Lua game code to the K9Sdk account, payment and exit features for one Android activity.
 * Most request methods store a Lua callback handle, move to the UI thread and call the SDK. SDK
 * callbacks then answer through recallLua, which queues the reply on the GL thread and frees the
 * handle, or through javaCallLuaFunc, which calls a named Lua global. The activity, the pending
 * handle and the init flag are static state that every method shares. initPlatform or
 * setCurrentActivity must run before any method that uses the stored activity, and the host
 * activity forwards its lifecycle events through the methods at the end.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.misgray.abstractsdk.out.K9GameExitCallback;
import com.misgray.abstractsdk.out.K9InitCallback;
import com.misgray.abstractsdk.out.K9LoginCallback;
import com.misgray.abstractsdk.out.K9LoginResult;
import com.misgray.abstractsdk.out.K9PayCallback;
import com.misgray.abstractsdk.out.K9PayParams;
import com.misgray.abstractsdk.out.K9RoleInfo;
import com.misgray.abstractsdk.out.K9Sdk;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformKuaiwan {
	private static final String TAG = "JNI_GameSdk";
	/**
	 * Used for every SDK call, dialog and UI-thread post. It stays null until initPlatform or
	 * setCurrentActivity runs, so calling earlier throws a NullPointerException.
	 */
	private static Activity _gameActivity = null;
	/**
	 * Lua function handle that the next recallLua will answer; 0 until a request method stores
	 * one.
	 */
	private static int _luaFunc = 0;

	/**
	 * Starts false and stays false until the SDK's init callback reports success.
	 */
	private static boolean initSuccess = false;


	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		_luaFunc = luaFunc;
	}

	/**
	 * Takes a reply string such as "faild" or "success|..." and delivers it to the stored handle
	 * later, on the GL thread.
	 */
	public static void recallLua (String data) {
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;
			
			public LuaRunnable(int luaFunc, String data) {
				this.luaFunc = luaFunc;
				this.data = data;
			}
			
			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc="+luaFunc);
					// The handle is released right after the call, so each stored handle gets one
					// reply; a later reply needs a new setLuaFunc.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,data);
					Cocos2dxLuaJavaBridge
							.releaseLuaFunction(luaFunc);
				} catch (Exception e) {
					// Errors from the Lua side are logged here and never reach the SDK callback
					// that called recallLua.
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}
			}
		}
		// Uses the handle stored at the moment of the call. Each setLuaFunc replaces it, so only
		// the latest pending request receives a reply.
		// The Lua call is queued onto the GL thread's event queue instead of running on the
		// calling thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new LuaRunnable(_luaFunc, data));
	}

	/**
	 * Targets a Lua global by name instead of the stored handle, so it does not read or free
	 * _luaFunc. The call also runs later on the GL thread.
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			
			@Override
			public void run() {			
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}
			}
		});
	}

	public static void changeAccountTip()
	{
		// Lua calls this on the GL thread, so the dialog is posted to the UI thread. It cannot be
		// dismissed without the button, which calls the Lua global floatSwitchAccount.
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
				ab.setMessage("请重新登录游戏！");
				ab.setPositiveButton("确定",new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
				ab.setCancelable(false);
				ab.show();
			}
		});
	}

	public static void destroyGame()
	{
		// System.exit(0) ends the whole process right after finish is requested, so no code after
		// a destroyGame call runs.
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}
	
	/**
	 * Stores the activity first, because the SDK calls below and every later method read it. It
	 * forwards onCreate, then starts the asynchronous init. If init throws, initSuccess stays
	 * false and the error is only logged.
	 */
	public static void initPlatform(Activity gameActivity) {
        _gameActivity = gameActivity;
		try {
			K9Sdk.getInstance().onCreate(_gameActivity);
			K9Sdk.getInstance().init(_gameActivity, new K9InitCallback() {
				@Override
				public void onInitSuccess() {
					// The SDK sets this asynchronously, and login reads it. A login that arrives
					// before it is set is answered "faild".
					initSuccess = true;
					Log.e(TAG, "初始化成功==================");
				}

				@Override
				public void onInitFail(String errorMsg) {
					initSuccess = false;
					Log.e(TAG, "初始化失败==================");
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
    }

	/**
	 * Swaps the activity without running SDK init again; later SDK calls and lifecycle forwards
	 * use the new one.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
    }

    /**
	 * 登录.
     */
    public static void login(final int luaFunc){
		Log.e(TAG, "login calling...");
        // The handle is stored inside the posted task, so it changes only once the UI thread runs
        // it, not when login is called.
        _gameActivity.runOnUiThread(new Runnable(){
            public void run() {
				try {
					Log.e(TAG, "login run calling..." + initSuccess);
					setLuaFunc(luaFunc);
					// If init has not succeeded, no login starts and the stored Lua callback is
					// answered "faild", so the game can ask again.
					if (initSuccess) {
						K9Sdk.getInstance().login(_gameActivity, new K9LoginCallback() {
							@Override
							public void onLoginSuccess(K9LoginResult k9LoginResult) {
								Log.e(TAG, "用户名：" + k9LoginResult.getUserName());
								Log.e(TAG, "用户id：" + k9LoginResult.getUserId());
								Log.e(TAG, "登录标识taken：***");

								String userid = k9LoginResult.getUserId();
								String sessionid =k9LoginResult.getSessionid();
								// For user id 1001 and session abc, the reply is success|1001|abc.
								String ret = "success|" + userid + "|" + sessionid;
								recallLua(ret);
							}

							@Override
							public void onLoginFail(String errorMsg) {
								recallLua("faild");
							}

							@Override
							public void onSwitchAccount() {
								// An account switch inside the SDK goes to the Lua global, not to
								// the stored handle, which remains unanswered.
								javaCallLuaFunc("floatSwitchAccount", "");
							}
						});
					} else {
						recallLua("faild");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}
            }
        });
    }

	/**
	 * 切换 账号
	 * @param luaFunc
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable(){
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					// Only the handle is stored; no SDK call follows, so whichever SDK callback
					// calls recallLua next answers it.
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}

			}
		});
	}

    /**
     * 注销
     * @param luaFunc
     */
    public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);

		_gameActivity.runOnUiThread(new Runnable(){
            public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					// loginOut takes no callback here, so the stored handle waits for a later
					// recallLua.
					K9Sdk.getInstance().loginOut();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}

            }
        });
    }

    /**
     * 充值 .
     * @param luaFunc  回调方法。
     * @param orderId 游戏订单号
     * @param productName 道具名称
     * @param money 金额（元）
     * @param roleId 角色ID
     * @param roleName 角色名
     * @param roleLv 角色等级
     * @param serverId 区服ID
     * @param serverName 区服名称
     */	
    public static void pay(final int luaFunc, final String orderId, final String productName,
			final int money, final String roleId, final String roleName, final String roleLv,
			final String serverId, final String serverName){
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);

        _gameActivity.runOnUiThread(new Runnable(){
            public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);

					// Builds a one-item order: productName fills both the shown goods name and the
					// product name, and the count is fixed at 1.
					K9PayParams k9PayParams = new K9PayParams();
					k9PayParams.setGameOrderId(orderId);
					k9PayParams.setShowGoodsName(productName);
					k9PayParams.setProductName(productName);
					k9PayParams.setBuyNum(1);
					// The price is money times 100, so money 6 is sent as 600. money must stay
					// below Integer.MAX_VALUE / 100 for the product to fit in an int.
					k9PayParams.setPrice(money * 100);
					k9PayParams.setServerName(serverName);
					k9PayParams.setServerId(serverId);
					k9PayParams.setRoleName(roleName);
					k9PayParams.setRoleId(roleId);
					k9PayParams.setRoleLevel(roleLv);

					// A failure and a cancel both reply "faild", so Lua cannot tell them apart;
					// only onPaySuccess replies "success".
					K9Sdk.getInstance().pay(_gameActivity, k9PayParams, new K9PayCallback() {
						@Override
						public void onPaySuccess() {
							recallLua("success");
						}

						@Override
						public void onPayFail(String errorMsg) {
							recallLua("faild");
						}

						@Override
						public void onPayCancel() {
							recallLua("faild");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}

            }
        });        
    }
   
    /** 
     * 显示退出游戏对话框.
     * @param luaFunc
     */ 
    public static void exitGame(final int luaFunc){
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);

		// luaFunc is only logged and never stored. Confirming in the SDK dialog ends the process
		// through destroyGame, while cancelExit and onGameDestroyResource do nothing.
		_gameActivity.runOnUiThread(new Runnable(){
            public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					K9Sdk.getInstance().showExitGameDlg(_gameActivity, new K9GameExitCallback() {
						@Override
						public void onGameExit() {
							destroyGame();
						}

						@Override
						public void onGameDestroyResource() {

						}

						@Override
						public void cancelExit() {

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}

            }
        });
    }
    
    /** 上报角色信息.
     * @param roleId 角色id
     * @param roleName 角色名
     * @param serverId 服务器id
     * @param serverName 服务器名
     * @param lv 角色等级
     * @param vip 角色vip等级
     * @param cash 角色的银子数量
     * @param unionName 联盟名称
     */
    public static void submitLoginInfo(final String action, final String roleId, final String roleName,
			final String serverId, final String serverName, final String lv, final String vip,
			final String cash, final String unionName) {
		// action is not read. The role fields, with cash as the balance and unionName as the party
		// name, go to collectData with false as its flag.
		_gameActivity.runOnUiThread(new Runnable(){

            public void run() {
				try {
					K9RoleInfo k9RoleInfo = new K9RoleInfo();
					k9RoleInfo.setServerName(serverName);
					k9RoleInfo.setServerId(serverId);
					k9RoleInfo.setRoleName(roleName);
					k9RoleInfo.setRoleId(roleId);
					k9RoleInfo.setRoleLevel(lv);
					k9RoleInfo.setBalance(cash);
					k9RoleInfo.setVip(vip);
					k9RoleInfo.setPartyName(unionName);

					K9Sdk.getInstance().collectData(_gameActivity, k9RoleInfo, false);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG,e.getMessage(), e);
				}

            }
        });

    }
    // -------------------------------------------------------------------------------------------
	// Activity本身生命周期方法，转发给SDK
	// -------------------------------------------------------------------------------------------


	public static void onStart() {
		// Each forward below passes the stored activity, not one given by the caller, so it must
		// be the activity whose lifecycle is being reported.
		K9Sdk.getInstance().onStart(_gameActivity);
	}


	public static void onRestart() {
		K9Sdk.getInstance().onRestart(_gameActivity);
	}
	public static void onResume()	{
		K9Sdk.getInstance().onResume(_gameActivity);
	}

	public static void onNewIntent(Intent intent) {
		K9Sdk.getInstance().onNewIntent(_gameActivity, intent);
	}
	
	public static void onPause() {
		K9Sdk.getInstance().onPause(_gameActivity);
	}

	public static void onStop() {
		K9Sdk.getInstance().onStop(_gameActivity);
	}


	public static void onDestroy() {
		K9Sdk.getInstance().onDestroy(_gameActivity);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code, result code and intent are passed to the SDK unchanged.
		K9Sdk.getInstance().onActivityResult(_gameActivity, requestCode, resultCode, data);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The permission arrays are passed through as received, with no check that their lengths
		// match.
		K9Sdk.getInstance().onRequestPermissionsResult(_gameActivity, requestCode, permissions, grantResults);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		K9Sdk.getInstance().onConfigurationChanged(_gameActivity, newConfig);
	}

}
