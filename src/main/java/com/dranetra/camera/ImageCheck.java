/*
 * Singleton wrapper around a native library loaded when the class initialises. It crops a JPEG
 * file into a new file and starts or frees skew detection through native calls.
 */
package com.dranetra.camera;

import android.app.Activity;

public class ImageCheck {
	private int _status = -1;
	private static ImageCheck _instance = null;
	
	static{
		System.loadLibrary("Too_D_L-Skew-jni");
	}

	public static ImageCheck getInstance() {
		if (_instance == null) {
			_instance = new ImageCheck();
		}
		return _instance;
	}

	private final native int cropJpegImage(String inputFile, String outputFile, float scaleFactor, float[] cropEdges, int compressRate, int maxSize);
	/**
	 * Packs the edges as left, top, right, bottom. The compression value 75 and the size 1200 are
	 * fixed. A native return of 0 counts as success.
	 */
	public boolean cropImageFile(Activity activity, float scaleFactor, String filePath,
			String newfile, float left, float top, float right, float bottom) {
		float[] cropEdges = new float[4];
		cropEdges[0] = left;
		cropEdges[1] = top;
		cropEdges[2] = right;
		cropEdges[3] = bottom;
		
		int flag = cropJpegImage(filePath, newfile, scaleFactor, cropEdges, 75, 1200);
		return flag == 0;
	}
	
	private final native int skewDetectionInitMap();
	public void initSkewDetection(){
		// Keeps the native initialisation result in _status.
		_status = skewDetectionInitMap();
	}
	
	private final native int freeNativeImageOfSkewDetectoin();
	public void freeSkewDetection(){
		freeNativeImageOfSkewDetectoin();
	}
}
