/*
 * A Cordova plugin that lets the web layer change screen brightness, turn the keep-screen-on flag
 * on or off, and end the process. The callback-based execute handles closeApp itself. It passes
 * every other action to the callbackId overload, which returns a PluginResult, or null for an
 * unknown action, and the caller sends that result or an error. The static prevousBrightness keeps
 * the brightness seen before the first brightness change, so decreaseBrightness can restore it.
 * Window changes are posted to the UI thread.
 */
package com.bellabex.erla;

import android.util.Log;
import android.view.WindowManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CommonPlugin extends CordovaPlugin
{
	/**
	 * Shared by all instances, and 0 means no value is saved yet.
	 */
	public static float prevousBrightness;
	
	public CommonPlugin() {
		Log.d("Morgan", "Callin Common Plugin");

	}
	
	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
	
		try {
			
			if (action.equals("closeApp")) {
				
				Log.d("Morgan", "Close app calling");
			
				// This method returns true before System.exit runs on the UI thread.
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						System.exit(0);
					}});
				 return true;
				 
				
			}else{
				// A null result means the action was unknown or its branch threw.
				PluginResult result = execute(action, data, callbackContext.getCallbackId());
				if (result != null) {
					callbackContext.sendPluginResult(result);
					return true;
				}
				callbackContext.error("Invalid action");
				return false;
			}
		
		} catch (Exception e) {
			System.err.println("Exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
			return false;
		}
		
		
	}
	
	
	public PluginResult execute(String action, JSONArray args, final String callbackId) {

		try {
			if (action.equals("increaseBrightness")) {

				final WindowManager.LayoutParams layout = cordova.getActivity().getWindow().getAttributes();
				// This saves only once, so a repeated increase does not overwrite the saved value
				// with full brightness.
				if(prevousBrightness==0)
					prevousBrightness=layout.screenBrightness;
				layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						cordova.getActivity().getWindow().setAttributes(layout);
					}});
			
				 return new PluginResult(PluginResult.Status.OK);
			}
			else if(action.equals("decreaseBrightness")){
				final WindowManager.LayoutParams layout = cordova.getActivity().getWindow().getAttributes();
				
				// If decrease runs first, it saves the current value and then sets the same value
				// back.
				if(prevousBrightness==0)
					prevousBrightness=layout.screenBrightness;
				
				// The saved value is never reset, so later increases and decreases keep the same
				// baseline.
				layout.screenBrightness = prevousBrightness;
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						cordova.getActivity().getWindow().setAttributes(layout);
					}});
				
				 return new PluginResult(PluginResult.Status.OK);
			}else if(action.equals("disableScreeOff")){
				
				// The window stays lit while this flag is set, until enableScreeOff clears it.
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						cordova.getActivity().getWindow().addFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}});
				
			return new PluginResult(PluginResult.Status.OK);
				
			}else if(action.equals("enableScreeOff")){
				
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						cordova.getActivity().getWindow().clearFlags(
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}});					   
			return new PluginResult(PluginResult.Status.OK);
				
			}else if(action.equals("closeApp")){
				
				Log.d("Morgan", "Close app calling");
				// used the runOnUiThread to close the app on main thread
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						System.exit(0);
					}});
					
				 return new PluginResult(PluginResult.Status.OK);
				
			}
		
		} catch (Exception e) {
			// The exception is swallowed and the method falls through to null, which the caller
			// reports as "Invalid action".
			System.out.println("Morgan Exception ==>>" + e);
	     }
		
		return null;
			
	}

}
