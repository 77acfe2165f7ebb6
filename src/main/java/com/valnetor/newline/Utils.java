/*
 * Static bridge between the game and Android: initialize() must store the activity and handler
 * first, because sendEvent() and exitGame() dereference them.
 */
package com.valnetor.newline;

import android.app.Activity;
import android.os.Handler;

public class Utils {
	private static Activity activity;
	private static Handler handler;

	public static void initialize(Activity activity, Handler handler) {
		Utils.activity = activity;
		Utils.handler = handler;
	}

	// Called by the game: hands the event string to the activity's handler.
	public static void sendEvent(String event) {
		// The message code is always 0, and the event string rides as obj to the handler's thread.
		handler.obtainMessage(0, event).sendToTarget();
	}

	// Tells the game that the package was bought.
	public static native void paySuccess(int packageId);

	public static void exitGame() {
		activity.finish();
	}
}
