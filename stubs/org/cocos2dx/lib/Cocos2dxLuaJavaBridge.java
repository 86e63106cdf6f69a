// Stand-in for the Cocos2d-x Lua bridge: there is no Lua VM, so it logs what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		// Only logs; the engine's native call runs the Lua function.
		Log.i(TAG, "function " + luaFunctionId + " received " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "global " + luaFunctionName + " received " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "function " + luaFunctionId + " released");
	}
}
