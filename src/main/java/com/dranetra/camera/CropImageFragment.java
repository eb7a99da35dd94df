/*
 * Shows a photo in a zoomable image view under a crop overlay, with buttons to rotate, retake or
 * confirm. For type 0, PrepareImageTask works off the UI thread: it copies the "image-path"
 * argument to outputPath, decodes it at reduced size and turns it per its EXIF orientation. For
 * type 1 a bitmap must already be set, for example by setImageData, which also saves the raw
 * bytes. Each turn adds to the rotation field, and alignCropWindow remaps the CropEdges
 * coordinates before it. Confirming starts a CropThread given this fragment, which can read its
 * state through the static accessors; reset restores the start values.
 */
package com.dranetra.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.util.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BitmapRotator;
import unnamed.CropEdges;
import unnamed.CropManager;
import unnamed.CropThread;
import unnamed.StoragePathUtil;
import unnamed.FileCopier;
import unnamed.MatrixUtils;
import unnamed.FloatPoint;
import unnamed.RotatableBitmap;
import com.dranetra.R;
import unnamed.ShowErrorRunnable;

public class CropImageFragment extends Fragment implements View.OnClickListener {
    int maxImageSize = 1024;
    int sampleSize = 0;
    private boolean circleCrop = false;
    private final Handler handler = new Handler();
    /**
     * Total degrees applied to the decoded bitmap: EXIF or argument corrections set it, each
     * rotate tap adds 90, and reset puts it back to 0.
     */
    private int rotation = 0;
    private Bitmap bitmap = null;

    /**
     * Codes -1, 1 and 2 select a -90, +90 or 180 degree turn of the bitmap; 0 or any other value
     * leaves it as decoded.
     */
    private int initOrientation = 0;
    /**
     * 0 decodes imagePath in PrepareImageTask; 1 uses the bitmap already stored; any other value
     * loads nothing.
     */
    private int cropType = 0;

    /**
     * tryCrop starts a crop only while this is false; reset and a failed thread start set it back
     * to false.
     */
    public boolean isCropping = false; // 是否开始裁剪

    public int originImageWidth = 0;
    public int originImageHeight = 0;

    Bundle arguments = null;

    int scaleFactor = 1;

    /**
     * Set by getPhotoPath when bytes arrive, or by PrepareImageTask, which swaps its extension for
     * the source image's.
     */
    private String outputPath; // 保存输出文件的全局变量
    private String imagePath; // 保存传入图片的路径
    private TouchImageView touchImageView;
    private CropOverlayView cropOverlayView;

    private TextView tipsView;

    private TextView tipsPortraitView;

    private ImageView findAnswerView;

    private ImageView retakeView;
    private TextView rotateView;

    private OnConfirmListener confirmListener;
    private OnRetakeListener retakeListener;

    private ContentResolver contentResolver; // 内容解析器

    /**
     * 0 or 180 gives the portrait layout; the value is also passed to CropManager.start.
     */
    private int takePhotoOrientation;

    public static CropImageFragment newInstance(Bundle arguments) {
        CropImageFragment fragment = new CropImageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * These static accessors give code holding a fragment reference access to its private state.
     */
    public static int getTakePhotoOrientation(CropImageFragment owner) {
        return owner.takePhotoOrientation;
    }

    /**
     * Returns the value it stores, so the call can be used inside an expression.
     */
    public static Bitmap setBitmap(CropImageFragment owner, Bitmap value) {
        owner.bitmap = value;
        return value;
    }

    public static Bitmap getBitmap(CropImageFragment owner) {
        return owner.bitmap;
    }

    public static int getRotation(CropImageFragment owner) {
        return owner.rotation;
    }

    public static TouchImageView getTouchImageView(CropImageFragment owner) {
        return owner.touchImageView;
    }

    public static void releaseCropper(CropImageFragment owner) {
        owner.clearCropper();
    }

    public static String getOutputPath(CropImageFragment owner) {
        return owner.outputPath;
    }

    public static OnConfirmListener getConfirmListener(CropImageFragment owner) {
        return owner.confirmListener;
    }

    /**
     * Also stores the path in outputPath, which setImageData reads right after, so this must run
     * first. With external storage mounted the file goes under StoragePathUtil's data dir,
     * otherwise under the app's private files dir.
     */
    private String getPhotoPath(Context context){
        // Both branches assign a file, so outputPath is always set here.
        File picLocalPath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picLocalPath = new File(StoragePathUtil.getDataDir(), "camera_photo.jpg");
        }
        else{
            picLocalPath = new File(context.getFilesDir(), "camera_photo.jpg");
        }
        if(picLocalPath != null){
            outputPath = picLocalPath.getAbsolutePath();
        }
        return outputPath == null ? "" : outputPath;
    }

    /**
     * Toasts only when getFreeSpaceMb reports no storage or less than 1 MB free.
     */
    public static void checkStorage(Activity activity) {
        showStorageError(activity, getFreeSpaceMb(activity));
    }

    /**
     * -1 means no usable card and picks the "preparing" message while storage is still being
     * checked. Any value below 1, including 0 and the -2 from a failed read, shows
     * not-enough-space. 1 or more shows nothing.
     */
    public static void showStorageError(Activity activity, int space) {
        if (space == -1) {
            String error;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {
                error = activity.getString(R.string.preparing_card);
            } else {
                error = activity.getString(R.string.no_storage_card);
            }
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        } else if (space < 1) {
            String error = activity.getString(R.string.not_enough_space);
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The product is taken in float so blocks times block size cannot overflow int: 500000 blocks
     * of 4096 bytes give 2048000000 / 1048576, about 1953 MB. Any exception leaves the result at
     * -2.
     */
    public static int getFreeSpaceMb(Activity activity) {
        int mb = -2;
        try {
            String directory = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory().toString()
                    : activity.getFilesDir().toString();
            StatFs stat = new StatFs(directory);
            mb = (int) ((float) stat.getAvailableBlocks()
                    * stat.getBlockSize() / (1024 * 1024));
        } catch (Exception ex) {
        }
        return mb;
    }

    /**
     * Skips null or already-recycled bitmaps, so it can run twice on the same object.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Decodes in two passes: bounds only, then pixels with a power-of-two inSampleSize. A missing
     * file or I/O error returns null.
     */
    private Bitmap decodeScaledBitmap(String path) {
        Bitmap bitmap = null;
        Uri uri = toUri(path);
        int sampleSize = 1;
        try {
            InputStream in = contentResolver.openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // The limit comes from free heap: with 64 MB headroom, sqrt(33554432) is about 5792, /
            // 7 gives 827 px.
            this.maxImageSize = (int) Math.sqrt((Runtime.getRuntime().maxMemory()
                    - Runtime.getRuntime().totalMemory()) / 2) / 7;
            if (options.outHeight > this.maxImageSize
                    || options.outWidth > this.maxImageSize) {
                double scale = (double) this.maxImageSize / Math.max(options.outHeight, options.outWidth);
                // Rounds log base 0.5 of the scale to a power of two. For a 4000 px side, scale
                // 0.2068 gives exponent 2.27, rounded 2, sample 4, a 1000 px result. Rounding can
                // leave the result above maxImageSize.
                sampleSize = (int) Math.pow(2.0d, (int) Math.round(Math.log(scale) / Math.log(0.5d)));
            }
            BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
            scaledOptions.inSampleSize = sampleSize;
            scaledOptions.inPurgeable = true;
            scaledOptions.inInputShareable = true;
            in = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, scaledOptions);
            in.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return bitmap;
    }

    private Uri toUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Hands the activity and takePhotoOrientation to the CropManager singleton; clearCropper
     * releases the same singleton.
     */
    public static void startCropping(CropImageFragment owner) {
        owner.performCrop();
    }

    private void performCrop() {
        CropManager.getInstance().start(getActivity(), takePhotoOrientation);
    }

    private void startCropThread() {
        CropThread cropper = new CropThread(this);
        cropper.start();
    }

    /**
     * A failure to create or start the thread shows a toast asking for a smaller crop area and
     * clears isCropping.
     */
    private void tryCrop() {
        if (isCropping == false) {
            try {
                startCropThread();
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "图片过大，请减小截取区域", Toast.LENGTH_SHORT).show();
                isCropping = false;
            }
        }
    }

    /**
     * Must not be skipped before a type 1 onCreateView, which finishes the activity when no bitmap
     * is set. getPhotoPath runs first because SaveImageTask reads outputPath. The sample size uses
     * the caller's width and height rather than decoded bounds. For 3264x2448 with limit 827:
     * ratio 0.2534, exponent 1.98, rounded 2, sample 4, giving 816x612. Null data leaves bitmap
     * and files untouched.
     */
    public void setImageData(Context context, byte[] data, int width, int height) {
        getPhotoPath(context);
        if (data != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            this.maxImageSize = (int) Math.sqrt((Runtime.getRuntime().maxMemory()
                    - Runtime.getRuntime().totalMemory()) / 2) / 7;
            if (width > this.maxImageSize
                    || height > this.maxImageSize) {
                //Calculate resize ratio
                double ratio = 0.5f;
                double scale = Math.max(width, height);
                ratio = this.maxImageSize / scale;
                double exp = Math.log(ratio) / Math.log(0.5f);
                int sampleSize = (int) Math.round(exp);
                //Pow
                sampleSize = (int) Math.pow(2, sampleSize);
                opts.inSampleSize = sampleSize;
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            // The bytes reach doInBackground as element 0 of its Object[] params.
            new SaveImageTask(getOutputPath(this)).execute(data);
        }
    }

    public static interface OnRetakeListener {
        public void onRetake();
    }

    /**
     * Errors are only printed, so a failed write gives the caller no signal.
     */
    private void writeFile(String filename, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(filename));
            out.write(data);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the bytes to savePath off the UI thread. saveImage returns an empty string, which
     * reaches the empty onImageSaved hook.
     */
    public class SaveImageTask extends AsyncTask {
        String savePath;

        public SaveImageTask(String saveTo) {
            savePath = saveTo;
        }

        protected void onPreExecute() {
        }

        protected String saveImage(byte[]... data) {
            writeFile(savePath, data[0]);
            return "";
        }

        protected void onImageSaved(String path) {
        }

        @Override
        protected Object doInBackground(Object[] file) {
            return saveImage((byte[]) file[0]);
        }

        @Override
        protected void onPostExecute(Object path) {
            onImageSaved((String) path);
        }

    }

    /**
     * Loads the type 0 image in the background and shows it, or finishes the activity, once done
     * on the UI thread.
     */
    public class PrepareImageTask extends AsyncTask {
        protected void onPreExecute() {
        }

        protected Boolean prepareImage(Void... v) {
            // 设置输出文件路径
            if (TextUtils.isEmpty(outputPath)) {
                // Used only when no output path is set yet, for example when setImageData never
                // ran.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    outputPath = StoragePathUtil.getDataDir() + "/dranetra_croped.jpg";
                } else {
                    outputPath = getActivity().getFilesDir() + "/dranetra_croped.jpg";
                }
            }

            try {
                // Keeps the output name but takes the source extension: ".../dranetra_croped.jpg"
                // with source "x.png" becomes ".../dranetra_croped.png". A path without a dot
                // makes substring throw, which the catch below turns into an error.
                outputPath = outputPath.substring(0, outputPath.lastIndexOf("."));
                // 将自定义版图片复制到统一输出版图片上
                outputPath = outputPath + imagePath.substring(imagePath.lastIndexOf("."));
                File destFile = new File(outputPath); // 全局输出文件
                File srcFile = new File(imagePath); // 拍摄 / 选择图片临时文件
                // With no source file, outputPath points at imagePath itself, so decoding still
                // reads the path given.
                if (srcFile != null && srcFile.exists()) {
                    FileCopier.copy(srcFile, destFile);
                } else {
                    outputPath = imagePath;
                }

            } catch (Exception ex) {
                // The error is shown on the UI thread only while the activity is alive; returning
                // false leads onImagePrepared to finish it.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new ShowErrorRunnable(this));
                }
                return false;
            }

            // Decodes the copy, not the source, so later crops read the same file that is shown.
            bitmap = decodeScaledBitmap(outputPath);
            // 先获取一次图片旋转方向
            initOrientation = 0;
            // EXIF 6 maps to -1, 8 to 1 and 3 to 2. A missing tag (default 100), any other value
            // or a read error gives 0. This replaces the "init_orientation" argument for type 0.
            try {
                ExifInterface ei = new ExifInterface(outputPath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 100);
                if (orientation == 6) {
                    initOrientation = -1;
                } else if (orientation == 8) {
                    initOrientation = 1;
                } else if (orientation == 3) {
                    initOrientation = 2;
                } else {
                    initOrientation = 0;
                }
            } catch (IOException ex) {
            }

            // A null decode returns false, and the activity is finished.
            if (bitmap == null) {
                return false;
            } else if (initOrientation == -1) {
                bitmap = BitmapRotator.rotate(bitmap, -90);
                rotation -= 90;
            } else if (initOrientation == 1) {
                bitmap = BitmapRotator.rotate(bitmap, 90);
                rotation += 90;
            } else if (initOrientation == 2) {
                bitmap = BitmapRotator.rotate(bitmap, 180);
                rotation -= 180;
            }

            return true;
        }

        /**
         * Runs on the UI thread via onPostExecute, so the view can be touched here.
         */
        protected void onImagePrepared(Boolean success) {
            if (success) {
                RotatableBitmap rb = new RotatableBitmap(bitmap);
                getTouchImageView(CropImageFragment.this).setImageInfo(rb, true);
            } else {
                if (getActivity() != null && !getActivity().isFinishing()) getActivity().finish();
            }
        }

        @Override
        protected Object doInBackground(Object[] v) {
            return prepareImage((Void[]) v);
        }

        @Override
        protected void onPostExecute(Object success) {
            onImagePrepared((Boolean) success);
        }

    }

    public static interface OnConfirmListener {
        public void onConfirm();
    }

    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public void setRetakeListener(OnRetakeListener listener) {
        retakeListener = listener;
    }

    /**
     * Dispatches by view id to confirm, retake or rotate; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.crop_image_find_answer) {
            confirmSelection();
        } else if (view.getId() == R.id.crop_image_retake) {
            notifyRetake();
        } else if (view.getId() == R.id.crop_image_rotate) {
            rotateImage();
        }
    }

    /**
     * Logs the analytics event even when no bitmap exists; only then is the crop skipped.
     */
    private void confirmSelection() {
        MobclickAgent.onEvent(getActivity(), "selection_ok");
        if (bitmap != null) {
            tryCrop();
        }
    }

    /**
     * Order matters: the image and overlay views are linked both ways before any image is set. The
     * arguments are read before the orientation and crop type choose the layout and loader.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentResolver = getActivity().getContentResolver();
        View view = inflater.inflate(R.layout.fm_crop_image, null);

        touchImageView = (TouchImageView) view.findViewById(R.id.touchImageView);
        cropOverlayView = (CropOverlayView) view.findViewById(R.id.cropOverlayView);
        touchImageView.setCropImageView(cropOverlayView);
        cropOverlayView.setmImageView(touchImageView);

        checkStorage(getActivity());

        findAnswerView = (ImageView) view.findViewById(R.id.crop_image_find_answer);
        retakeView = (ImageView) view.findViewById(R.id.crop_image_retake);
        rotateView = (TextView) view.findViewById(R.id.crop_image_rotate);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        tipsPortraitView = (TextView) view.findViewById(R.id.tv_tips_portrait);

        findAnswerView.setOnClickListener(this);
        retakeView.setOnClickListener(this);
        rotateView.setOnClickListener(this);

        arguments = getArguments();
        if (arguments != null) {
            // Any non-null value turns circle crop on.
            if (arguments.getString("circleCrop") != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                }
                circleCrop = true;
            }
            cropType = arguments.getInt("type", 0);
            imagePath = arguments.getString("image-path");
            initOrientation = arguments.getInt("init_orientation");
            takePhotoOrientation = arguments.getInt("takePhotoOrientation");

            originImageWidth = arguments.getInt("originImageWidth");
            originImageHeight = arguments.getInt("originImageHeight");
        }

        // Portrait capture shows the portrait tip, turns the three buttons by -90 and sets overlay
        // orientation 0; any other value uses the landscape tip and 1.
        if (takePhotoOrientation == 0 || takePhotoOrientation == 180) {
            tipsView.setVisibility(View.INVISIBLE);
            tipsPortraitView.setVisibility(View.VISIBLE);
            findAnswerView.setRotation(-90);
            retakeView.setRotation(-90);
            rotateView.setRotation(-90);
            cropOverlayView.setDisplayOrientation(0);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsPortraitView.setVisibility(View.INVISIBLE);
            cropOverlayView.setDisplayOrientation(1);
        }

        // One fixed host package hides both tips.
        String appName = getActivity().getPackageName();
        if ("com.dranetra.teacher".equals(appName)) {
            tipsView.setVisibility(View.GONE);
            tipsPortraitView.setVisibility(View.GONE);
        }

        // Same orientation turns as PrepareImageTask, but applied synchronously to a bitmap stored
        // before the view was created.
        if (cropType == 1) {
            if (bitmap == null) {
                getActivity().finish();
            } else {
                if (initOrientation == -1) {
                    bitmap = BitmapRotator.rotate(bitmap, -90);
                    rotation -= 90;
                } else if (initOrientation == 1) {
                    bitmap = BitmapRotator.rotate(bitmap, 90);
                    rotation += 90;
                } else if (initOrientation == 2) {
                    bitmap = BitmapRotator.rotate(bitmap, 180);
                    rotation -= 180;
                }
                RotatableBitmap rb = new RotatableBitmap(bitmap);
                touchImageView.setImageInfo(rb, true);
                touchImageView.requestLayout();
            }
        } else if (cropType == 0) {
            new PrepareImageTask().execute(new Void[0]);
        }

        return view;
    }

    private void clearCropper() {
        CropManager.getInstance().release();
    }

    /**
     * Recycles and drops the bitmap and zeroes the shared crop edges; outputPath, imagePath and
     * the listeners keep their values.
     */
    public void reset() {
        isCropping = false;
        scaleFactor = 1;
        rotation = 0;
        initOrientation = 0;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        cropType = 0;
        initOrientation = 0;

        CropEdges.LEFT.setCoordinate(0f);
        CropEdges.TOP.setCoordinate(0f);
        CropEdges.RIGHT.setCoordinate(0f);
        CropEdges.BOTTOM.setCoordinate(0f);
    }

    /**
     * The bitmap is recycled but the field keeps it, so getBitmap afterwards returns a recycled
     * object. The views must exist, so onCreateView must have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmap(bitmap);
        touchImageView.initialize();
        cropOverlayView.releaseImageView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void notifyRetake() {
        if (retakeListener != null) retakeListener.onRetake();
    }

    /**
     * Maps the crop window onto where it will sit after a 90 degree turn of the image. The matrix
     * moves the displayed image centre to the view centre, rotates -90 there, then scales so the
     * turned image fits. Corners 0 and 1 share the top edge and 1 and 2 the right edge. In a
     * 1080x1920 view, a 1080x810 image gives scale1 1.333 and scale2 1.778; the smaller one makes
     * it 1080x1440. Any exception leaves the edges unchanged.
     */
    private void alignCropWindow() {
        try {
            float screenWidth = touchImageView.getWidth();
            float screenHeight = touchImageView.getHeight();

            Matrix transMatrix = new Matrix();
            transMatrix.reset();
            Matrix drawMatrix = touchImageView.getImageMatrix();
            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            ArrayList<FloatPoint> cornerPoints = MatrixUtils.getCornerPoints(srcRect, drawMatrix);

            float realWidth = cornerPoints.get(1).x - cornerPoints.get(0).x;
            float realHeight = cornerPoints.get(2).y - cornerPoints.get(1).y;
            float realX = (cornerPoints.get(0).x + cornerPoints.get(1).x) / 2;
            float realY = (cornerPoints.get(1).y + cornerPoints.get(2).y) / 2;

            transMatrix.preTranslate(screenWidth / 2 - realX, screenHeight / 2 - realY);// 先平移
            transMatrix.postRotate(-90, screenWidth / 2, screenHeight / 2);

            float scale1 = screenWidth * 1.0f / realHeight;
            float scale2 = screenHeight * 1.0f / realWidth;

            if (scale1 < scale2) {
                transMatrix.postScale(scale1, scale1, screenWidth / 2, screenHeight / 2);
            } else {
                transMatrix.postScale(scale2, scale2, screenWidth / 2, screenHeight / 2);
            }

            float left = CropEdges.LEFT.getCoordinate();
            float top = CropEdges.TOP.getCoordinate();
            float right = CropEdges.RIGHT.getCoordinate();
            float bottom = CropEdges.BOTTOM.getCoordinate();

            float[] lt = new float[2];
            float[] rb = new float[2];
            float[] src = new float[2];

            // After the -90 turn the old top-right and bottom-left corners become the new top-left
            // and bottom-right.
            src[0] = right;
            src[1] = top;
            transMatrix.mapPoints(lt, src);

            src[0] = left;
            src[1] = bottom;
            transMatrix.mapPoints(rb, src);

            CropEdges.LEFT.setCoordinate(lt[0]);
            CropEdges.TOP.setCoordinate(lt[1]);
            CropEdges.RIGHT.setCoordinate(rb[0]);
            CropEdges.BOTTOM.setCoordinate(rb[1]);
        } catch (Exception ex) {

        }
    }

    /**
     * alignCropWindow must run first, while the image matrix and bitmap size still describe the
     * unturned image. A null rotation result asks the activity to finish.
     */
    private void rotateImage() {
        MobclickAgent.onEvent(getActivity(), "selection_rotate");
        alignCropWindow();

        bitmap = BitmapRotator.rotate(bitmap, 90);
        if (bitmap == null) getActivity().finish();

        rotation += 90;
        RotatableBitmap rb = new RotatableBitmap(bitmap);
        touchImageView.setImageInfo(rb, true);
    }
}
