/*
 * Robolectric tests that launch NewLine, feed it events through Utils.sendEvent and idle the main
 * looper so its handler runs them. UtilsShadow replaces the native paySuccess and records the
 * package id. With PayShadow a test picks success or cancel; otherwise the stub's pay fails with
 * -1.
 */
package com.valnetor.newline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewLineTest.UtilsShadow.class)
public class NewLineTest {
	@Implements(Utils.class)
	public static class UtilsShadow {
		/**
		 * Last package id reported; -1, set by launch(), means none.
		 */
		static int bought;

		/**
		 * Replaces the native method, so no native library has to load.
		 */
		@Implementation
		protected static void paySuccess(int packageId) {
			bought = packageId;
		}
	}

	// Only tests make a purchase succeed (paid) or cancel it.
	@Implements(EgamePay.class)
	public static class PayShadow {
		static boolean paid;
		static String alias;
		static Activity moreGameOf;

		@Implementation
		protected static void pay(Activity a, Map<String, String> p, EgamePayListener l) {
			// Records the pay code chosen for the request; for example, package 3 gives TOOL5.
			alias = p.get("toolsAlias");
			// paid is static and not reset by launch(), so each test using this shadow sets it
			// first.
			if (paid) {
				l.paySuccess(p);
			} else {
				l.payCancel(p);
			}
		}

		@Implementation
		protected static void moreGame(Activity a) {
			moreGameOf = a;
		}
	}

	private NewLine launch() {
		UtilsShadow.bought = -1;
		return Robolectric.buildActivity(NewLine.class).setup().get();
	}

	private void idle() {
		// sendEvent only posts a message, which runs when the paused main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String event) {
		Utils.sendEvent(event);
		idle();
	}

	private void click(int button) {
		// Clicks the latest dialog, the exit prompt; idling then runs anything the listener posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void launchShowsTheGameView() {
		NewLine activity = launch();
		assertSame(activity, NewLine.line);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void versionAndLoginFacts() {
		launch();
		assertEquals(2, Const.getVersionCode());
		assertEquals("1.1", Const.getVersionName());
		assertEquals(2, Const.getLoginType());
		// With line cleared, the name falls back to 1.0 but the code lookup throws
		// NullPointerException.
		NewLine.line = null;
		assertEquals("1.0", Const.getVersionName());
		try {
			Const.getVersionCode();
			fail();
		} catch (NullPointerException e) {
		}
	}

	@Test
	public void unpaidPurchaseShowsTheError() {
		launch();
		// Event strings take the form name;argument.
		send("pay;3");
		assertEquals("支付失败：错误代码-1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = PayShadow.class)
	public void paidPurchaseTellsTheGame() {
		launch();
		PayShadow.paid = true;
		send("pay;3");
		assertEquals("TOOL5", PayShadow.alias);
		assertEquals(3, UtilsShadow.bought);
	}

	@Test
	@Config(shadows = PayShadow.class)
	public void payCodeBuysThePackage() {
		launch();
		PayShadow.paid = true;
		// Called directly rather than by event; the test still idles before asserting the result.
		NewLine.payCode(5);
		idle();
		assertEquals("TOOL7", PayShadow.alias);
		assertEquals(5, UtilsShadow.bought);
	}

	@Test
	@Config(shadows = PayShadow.class)
	public void cancelledPurchaseSaysSo() {
		launch();
		PayShadow.paid = false;
		send("pay;3");
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		// Still -1 from launch(), so a cancel never reaches paySuccess.
		assertEquals(-1, UtilsShadow.bought);
	}

	@Test
	public void paycodeEdges() {
		// Package 10 maps to TOOL1, while 9 yields an empty string.
		assertEquals("TOOL1", launch().getPaycode(10));
		assertEquals("", NewLine.line.getPaycode(9));
	}

	@Test
	public void exitPromptEndsOrKeepsTheGame() {
		NewLine activity = launch();
		send("exit_game");
		click(AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the game running, and the prompt can be shown again.
		assertFalse(activity.isFinishing());
		send("exit_game");
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(shadows = PayShadow.class)
	public void moreGamesAsksEgame() {
		NewLine activity = launch();
		send("more_game");
		// more_game hands the launched activity itself to EgamePay.moreGame.
		assertSame(activity, PayShadow.moreGameOf);
	}
}
