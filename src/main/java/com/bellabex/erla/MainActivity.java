/*
 * Starts Cordova and loads the configured launchUrl into its web view when the activity is
 * created.
 */
package com.bellabex.erla;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(launchUrl);
	}
}
