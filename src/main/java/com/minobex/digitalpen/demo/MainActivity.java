/*
 * Launcher screen with two buttons, each of which starts a different pen activity through an
 * explicit intent: one opens Pen611ScanActivity and the other opens Pen101DrawActivity.
 */
package com.minobex.digitalpen.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {
	final static public String TAG = "MainActivity";
	Context mContext;

	Button mPen611Btn = null;
	Button mPen101Btn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The activity is kept as a context so the anonymous click listeners can build intents and
		// start activities with it.
		mContext = this;

		mPen611Btn = (Button) findViewById(R.id.pen611);
		mPen101Btn = (Button) findViewById(R.id.pen101);

		mPen611Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, Pen611ScanActivity.class);
				mContext.startActivity(intent);
			}
		});

		mPen101Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, Pen101DrawActivity.class);
				mContext.startActivity(intent);
			}
		});

	}
}
