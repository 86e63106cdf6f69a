// Stand-in for the Cocos2d-x engine's GL view: a plain View whose event queue is the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	/** Runs the event later, never on the calling thread. */
	public void queueEvent(Runnable event) {
		// Events run on the main thread, not GLSurfaceView's GL thread.
		new Handler(Looper.getMainLooper()).post(event);
	}
}
