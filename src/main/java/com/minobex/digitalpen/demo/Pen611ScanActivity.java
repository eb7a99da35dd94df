/*
 * Scans for BLE devices, lists only those that report a name, and lets the user pick one to open
 * Pen611DrawActivity with the device's name, address and pairing state as extras. onCreate builds
 * the list, the scan manager and the Bluetooth adapter, turning Bluetooth on if it was off.
 * onResume schedules a scan restart 1 second later on mHandler. onPause and onBackPressed cancel
 * any pending restart. onDestroy turns Bluetooth back off only if this activity turned it on.
 */
package com.minobex.digitalpen.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minobex.digitalpen.demo.scan.BLEDeviceItemAdapter;
import com.minobex.digitalpen.scan.BLEScanManager;
import com.minobex.digitalpen.scan.OnBLEScanListener;

import java.util.Set;

/*
 * 선택한 펜의 블루투스 정보를 Intent extra로 Streaming Activity에 전달합니다.
 * */
public class Pen611ScanActivity extends Activity {

	public static final String TAG = "MainActivity";
	Context mContext = null;
	TextView mTextView = null;
	ListView mBLEDevList = null;
	BLEDeviceItemAdapter mBLEDevAdapter = null;
	BLEScanManager mBleScanManager = null;
	private Handler mHandler;
	/**
	 * Set by a list click and cleared when a scan is started from the button; the streaming button
	 * does nothing while it is null.
	 */
	BluetoothDevice mSelectDevice = null;

	Button mScanStartBtn = null;
	Button mScanStopBtn = null;
	Button mStreamingBtn = null;

	TextView mSelDevNameTxt = null;
	TextView mSelDevAddrTxt = null;

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * False only when this activity called enable() on an adapter that was off; onDestroy reads it
	 * to decide whether to disable Bluetooth again.
	 */
	private boolean mBluetoothEnable;

	private AdapterView.OnItemClickListener onDeviceClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mSelectDevice = mBLEDevAdapter
					.getItem(position);
			mSelDevNameTxt.setText("Device Name : " + mSelectDevice.getName());
			mSelDevAddrTxt
					.setText("Device Addr : " + mSelectDevice.getAddress());
		}

	};

	OnBLEScanListener mOnBLEScanListener = new OnBLEScanListener() {

		@Override
		public void onDeviceFound(final BluetoothDevice device) {

			// Scan results may arrive off the UI thread, so adapter changes are moved onto it.
			// Devices whose name is null are dropped and never become selectable.
			Pen611ScanActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Log.d(TAG, "Found BLE Address : " + device.getAddress()
							+ ", BLE Name : " + device.getName());
					if (device.getName() != null) {
						mBLEDevAdapter.addItem(device);
					}
				}

			});

		}

	};

	String getStoredBTInformation() {
		return "";
	}

	/**
	 * finish() only schedules the close, so after the first toast the method still goes on to
	 * fetch the adapter.
	 */
	void initBluetoothAdapter() {
		// Use this check to determine whether BLE is supported on the device.
		// Then you can
		// selectively disable BLE-related features.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "BLE Not Supported", Toast.LENGTH_SHORT)
					.show();
			finish();
		}

		// Initializes a Bluetooth adapter. For API level 18 and above,
		// get a reference to
		// BluetoothAdapter through
		// BluetoothManager.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();

		if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() == false) {
			// enable() is asynchronous, so the adapter may still be turning on when the first scan
			// starts.
			mBluetoothAdapter.enable();
			mBluetoothEnable = false;
		} else {
			mBluetoothEnable = true;
		}

		// Checks if Bluetooth is supported on the device.
		if (mBluetoothAdapter == null) {
			// Reached only with a null adapter, which the branch above records as mBluetoothEnable
			// = true, so onDestroy never calls disable on it.
			Toast.makeText(this, "BLE Not Supported", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
	}

	void initButton() {
		mScanStartBtn = (Button) findViewById(R.id.btn_scan);
		mScanStartBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reStartBLEScan();
				mSelectDevice = null;
			}

		});
		
		
		mScanStopBtn = (Button) findViewById(R.id.btn_cancel);
		mScanStopBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopBLEScan();
			}

		});

		mStreamingBtn = (Button) findViewById(R.id.btn_streaming);
		mStreamingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the draw screen only if a device is selected and either its address
				// contains the fixed prefix or its name contains the fixed text; any other device
				// is ignored.
				if (mSelectDevice != null
						&& (mSelectDevice.getAddress().contains("B4:39:34:") || mSelectDevice
								.getName().contains("PG MODEM"))) {
					Log.d(TAG, "Found Name : " + mSelectDevice.getName());
					Log.d(TAG, "Found Addr : "	+ mSelectDevice.getAddress());
					startActivity(Pen611DrawActivity.class,
							mSelectDevice.getName(), mSelectDevice.getAddress());
				}
			}

		});
	}

	void initTextView() {
		mSelDevNameTxt = (TextView) findViewById(R.id.tv_selDevName);
		mSelDevAddrTxt = (TextView) findViewById(R.id.tv_selDevAddr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, not requestCode. A result of 1 starts a new scan without
		// stopping the old one or clearing the list.
		switch (resultCode) {
		case 1:
			startBLEScan();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels the delayed restart from onResume, so it cannot fire on a scan manager that has
		// already been torn down.
		mHandler.removeCallbacksAndMessages(null);
		mBleScanManager.Destory();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pen_scan);

		mContext = this;
		mHandler = new Handler();
		mTextView = (TextView) findViewById(R.id.tv_devlist);
		mBLEDevList = (ListView) findViewById(R.id.FoundDeviceList);
		mSelectDevice = null;

		mBLEDevAdapter = new BLEDeviceItemAdapter(this,
				R.layout.devicelist_item);
		mBLEDevList.setAdapter(mBLEDevAdapter);
		mBLEDevList.setOnItemClickListener(onDeviceClick);

		mBleScanManager = new BLEScanManager(this, mOnBLEScanListener);

		initBluetoothAdapter();

		initButton();

		initTextView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBluetoothEnable != true) {
			mBluetoothAdapter.disable();
		}
	}

	@Override
	protected void onPause() {
		// Stopping the scan here also empties the device list, so onResume shows a fresh list.
		mHandler.removeCallbacksAndMessages(null);
		stopBLEScan();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mTextView.setVisibility(View.VISIBLE);

		// The 1000 ms delay means scanning begins about a second after the screen becomes visible.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				reStartBLEScan();
			}
		}, 1000);

		super.onResume();
	}

	/**
	 * Stops the scan, empties the list and blocks the calling thread for 200 ms before starting
	 * again; from the button or the handler that thread is the UI thread.
	 */
	void reStartBLEScan() {
		mBleScanManager.stop();

		mBLEDevAdapter.clear();

		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		mBleScanManager.start();
	}

	/**
	 * Decides pairing by checking whether devAddr contains any bonded device's address. With no
	 * bonded devices, DEVICE_PAIRED is false. The target is started with request code 0, and its
	 * result returns through onActivityResult.
	 */
	public void startActivity(Class<?> cls, String devName, String devAddr) {
		stopBLEScan();

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		boolean devPairedState = false;

		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();

		if (pairedDevices.size() > 0) {
			for (BluetoothDevice pairedDevice : pairedDevices) {
				if (devAddr.contains(pairedDevice.getAddress())) {
					Log.d(TAG, "paried Address : " + pairedDevice.getName());
					devPairedState = true;
				}
			}
		}

		Intent intent = new Intent(mContext, cls);
		intent.putExtra("DEVICE_NAME", devName);
		intent.putExtra("DEVICE_ADDRESS", devAddr);
		intent.putExtra("DEVICE_PAIRED", devPairedState);
		startActivityForResult(intent, 0);

		mBLEDevAdapter.clear();
	}

	void startBLEScan() {
		mBleScanManager.start();
	}

	/**
	 * Each stop also empties the visible list and blocks the caller for 100 ms.
	 */
	void stopBLEScan() {
		mBleScanManager.stop();

		mBLEDevAdapter.clear();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
