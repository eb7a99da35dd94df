/*
 * Application subclass that adds nothing to default startup; clear does nothing.
 */
package com.minobex.digitalpen.demo;

import android.app.Application;

public class DemoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static void clear() {

	}

}
