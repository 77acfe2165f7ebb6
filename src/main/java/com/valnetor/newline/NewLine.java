/*
 * Cocos2d-x activity that loads the native game library, stores itself in the static line field,
 * and starts the payment SDKs and Utils with mainHandler. Game events reach mainHandler as
 * ";"-separated strings. "pay;N" maps N to a tool alias through getPaycode and starts an EgamePay
 * purchase, and a successful purchase reports the stored packageId back through Utils.paySuccess.
 * "exit_game" and "more_game" open SDK screens on the UI thread. The static line and packageId
 * fields are shared by every handler and callback.
 */
package com.valnetor.newline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.play.dserv.CheckTool;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.HashMap;
import java.util.Map;

public class NewLine extends Cocos2dxActivity {
	public static int packageId = 0;
	public static NewLine line;

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler, exitGame, moreGame and Const all dereference line, so it must be set before
		// any of them run.
		line = this;

		EgamePay.init(this);
		CheckTool.init(this);

		try {
			// Exceptions from Utils.initialize are swallowed, so the activity still starts.
			Utils.initialize(this, mainHandler);
		} catch (Exception e) {
		}

	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Arguments are red, green, blue, alpha, depth and stencil bits: RGB565 color with no
		// alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	// Dispatches game events sent as ";"-separated strings.
	static Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String eventStr = (String) msg.obj;
			String ev[] = eventStr.split(";");
			if (ev[0].compareTo("pay") == 0) {
				// Kept static so payCodeCallback can report it later; for example, "pay;3" stores
				// 3 and requests "TOOL5". A later pay event overwrites it before an earlier
				// callback arrives.
				packageId = Integer.parseInt(ev[1]);
				String payId = line.getPaycode(packageId);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("toolsAlias", payId);

				EgamePay.pay(line, params, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						// The alias passed here is ignored; payCodeCallback reports packageId
						// instead.
						NewLine.payCodeCallback(params.get("toolsAlias"));
					}

					@Override
					public void payFailed(Map<String, String> params,
							int errorInt) {
						// Every error code falls to default and is shown in the toast.
						switch (errorInt) {
						default:
							Toast.makeText(line,
									"支付失败：错误代码" + errorInt,
									Toast.LENGTH_SHORT).show();

							break;
						}
					}

					@Override
					public void payCancel(Map<String, String> params) {
						Toast.makeText(line, "取消支付", Toast.LENGTH_SHORT)
								.show();
					}
				});
			} else if (ev[0].equals("exit_game")) {
				exitGame();
			} else if (ev[0].equals("more_game")) {
				moreGame();
			}

		}
	};

	public static void payCode(int index) {
		Utils.sendEvent("pay;" + index);
	}

	public static void payCodeCallback(String tid) {
		Utils.paySuccess(packageId);
	}

	public static void exitGame() {

		// Utils.exitGame runs only when the SDK dialog is confirmed; cancel leaves the game
		// running.
		line.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgamePay.exit(line, new EgameExitListener() {
					@Override
					public void exit() { 
						// exit the game.
						Utils.exitGame();
					}
					@Override
					public void cancel() {
					}
				});
			}
		});
	}

	public String getPaycode(int packageId) {
		String payid = "";
		// Ids 0 to 8 map to TOOL2 through TOOL10 and 10 maps to TOOL1; 9 and any other value leave
		// payid empty.
		switch (packageId) {
		case 0:
			payid = "TOOL2";
			break;
		case 1:
			payid = "TOOL3";
			break;
		case 2:
			payid = "TOOL4";
			break;
		case 3:
			payid = "TOOL5";
			break;
		case 4:
			payid = "TOOL6";
			break;
		case 5:
			payid = "TOOL7";
			break;
		case 6:
			payid = "TOOL8";
			break;
		case 7:
			payid = "TOOL9";
			break;
		case 8:
			payid = "TOOL10";
			break;
		case 10:
			payid = "TOOL1";
			break;
		}

		return payid;
	}

	public static void moreGame() {

		// The SDK's more-games page is opened on the UI thread, like the exit dialog.
		line.runOnUiThread(new Runnable() {
			public void run() {
				// Show the "more games" page.
				EgamePay.moreGame(line);
			}
		});
	}

}
