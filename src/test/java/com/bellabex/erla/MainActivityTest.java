/*
 * Robolectric tests that launch MainActivity and drive its CommonPlugin through the Cordova web
 * view's plugin manager. Each action runs on a worker thread, as the bridge would run it. Actions
 * that change the window post that work to the main looper, so a test calls exec, then idle, and
 * only then checks the window attributes and the captured result.
 */
package com.bellabex.erla;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.FutureTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * getStatus returns an int, so the expected status is kept as the enum's ordinal.
	 */
	static final int OK = PluginResult.Status.OK.ordinal();
	MainActivity activity;
	/**
	 * Each callback overwrites this, and it stays null when the plugin never answers.
	 */
	PluginResult result;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	SystemWebView webView() {
		return activity.findViewById(100);
	}

	CordovaPlugin plugin() {
		return webView().getCordovaWebView().getPluginManager().getPlugin("CommonPlugin");
	}

	/** Calls the plugin off the main thread, as Cordova's bridge does. */
	boolean exec(String action) throws Exception {
		// Passing null as the web view works only because sendPluginResult is overridden to
		// capture the result rather than send it to JavaScript.
		CallbackContext context = new CallbackContext("1", null) {
			@Override
			public void sendPluginResult(PluginResult pluginResult) {
				result = pluginResult;
			}
		};
		FutureTask<Boolean> call = new FutureTask<>(() -> plugin().execute(action, new JSONArray(), context));
		new Thread(call).start();
		// get blocks until execute returns and rethrows any plugin exception wrapped in an
		// ExecutionException.
		return call.get();
	}

	void idle() {
		// Runs the tasks posted to the main looper; the window attributes stay unchanged until
		// this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadsStartPageWithCommonPlugin() {
		assertEquals("https://localhost/index.html", shadowOf(webView()).getLastLoadedUrl());
		assertTrue(plugin() instanceof CommonPlugin);
		assertEquals("Erla", activity.getString(R.string.app_name));
	}

	@Test
	public void increaseBrightnessIsFullAndDecreaseRestoresTheFirstSavedValue() throws Exception {
		assertTrue(exec("increaseBrightness"));
		idle();
		assertEquals(1F, activity.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(OK, result.getStatus());
		// The second increase must not overwrite the saved brightness, so decrease still restores
		// -1, which means no override.
		exec("increaseBrightness");
		assertTrue(exec("decreaseBrightness"));
		idle();
		assertEquals(-1F, activity.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(OK, result.getStatus());
	}

	@Test
	public void disableScreeOffKeepsScreenOnAndEnableScreeOffClearsIt() throws Exception {
		assertTrue(exec("disableScreeOff"));
		idle();
		// Masking isolates the keep-screen-on bit from any other window flags.
		assertEquals(FLAG_KEEP_SCREEN_ON, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
		assertEquals(OK, result.getStatus());
		assertTrue(exec("enableScreeOff"));
		idle();
		assertEquals(0, activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
		assertEquals(OK, result.getStatus());
	}

	@Test
	public void closeAppPostsExitToTheMainThreadWithoutCallback() throws Exception {
		assertTrue(exec("closeApp"));
		assertNull(result);
		// The posted System.exit is left unrun: it would end the test JVM.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void unknownActionAnswersInvalidAction() throws Exception {
		// An unknown action returns false and still reports ERROR through the callback.
		assertFalse(exec("dimScreen"));
		assertEquals(PluginResult.Status.ERROR.ordinal(), result.getStatus());
		assertEquals("Invalid action", result.getStrMessage());
	}
}
