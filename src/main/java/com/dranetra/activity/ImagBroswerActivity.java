/*
 * Full-screen viewer for one picture, given as a URL or a local path. It has rotate buttons, an
 * optional file delete, single tap to close and double tap to zoom. start() launches it from the
 * application context with the hot-picture flag set. onCreate finds the views, loads the picture
 * in onInitData and only then attaches listeners. Every load goes through the shared ImageLoader:
 * its memory cache, and on one branch its disk cache, are cleared first, and any bitmap held in a
 * field is recycled in onDestroy.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.fragments.NewHotFragment;
import com.dranetra.uk.co.senab.photoview.PhotoView;

import java.io.File;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * 图片浏览类
 *
 */
public class ImagBroswerActivity extends ActivityFrame implements GestureDetector.OnDoubleTapListener{
    /**
     * Picture source from the launching intent. It is used both for display and, by the delete
     * button, as a filesystem path.
     */
    private String path;
    /**
     * Read from the intent flag that start() always sets to true. When true, the picture goes
     * through ImageLoader's async display and the disk cache is left alone.
     */
    private boolean isFromHot;
    private boolean isCached;
    private boolean isDirectLoad; // 是否直接加载（不需要从本地加载）
    private boolean isLocal;
    private RelativeLayout refreshLeftLayout;
    private RelativeLayout refreshRightLayout;
    private RelativeLayout deleteLayout;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    /**
     * Filled only on the synchronous local-load branch. It is recycled in onDestroy, so it must
     * not be handed to any other view.
     */
    private Bitmap localBitmap;
    private Bitmap netBitmap;
    
    private PhotoView photoView;
    
    /**
     * 
     *  
     * @param path
     *            图片地址，可以是url,可以是本地的路径
     */
    public static void start(String path){
        // Any failure while launching is printed and swallowed, so callers get no signal that the
        // viewer did not open.
        try{
            Intent intent = new Intent(YGTApplication.getInstance(),ImagBroswerActivity.class);
            intent.putExtra(NewHotFragment.intentPhotoKey, true);//表示为热题的图片
            intent.putExtra(ApiConstants.photoKey, path);
            // The application context is not an activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK for this startActivity call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            YGTApplication.getInstance().startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    void onInitData() {
        if(getIntent() != null){
            isFromHot = getIntent().getBooleanExtra(NewHotFragment.intentPhotoKey,false);
            path = getIntent().getStringExtra(ApiConstants.photoKey);
            if(StringUtil.isNotBlank(path)){
                AppLog.logDebug("ImagBroswerActivity", " path:" + path);
                
                if(isFromHot || isCached || isLocal){//直接加载
                    ImageLoader.getInstance().clearMemoryCache();   //清除内存缓存
                    ImageLoader.getInstance().displayImage(path,photoView);
                }else{
                    if(isDirectLoad){//直接加载
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().displayImage(path, photoView);
                    }else{//从本地加载
                        ImageLoader.getInstance().clearMemoryCache();  //清除内存缓存
                        ImageLoader.getInstance().clearDiscCache();    //清除sd卡缓存
                        if(!path.contains("http") && !path.contains("file://")){
                            localBitmap = ImageLoader.getInstance().loadImageSync(("file:///" + path));//同步加载图片至内存
                            // A failed decode returns null, and the view is then left showing
                            // nothing.
                            if(localBitmap != null){
                                photoView.setImageBitmap(localBitmap);
                            }
                        }else{
                            ImageLoader.getInstance().displayImage(path, photoView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Each left button turns the view by -90 degrees and each right button by +90. setRotationBy
     * adds to the current angle, so two right taps give 180. Delete acts only when path names an
     * existing file. On success it sets RESULT_OK with "Intent_photo_dele" true but keeps the
     * activity open; on failure it shows a short toast. Every click is then also passed to the
     * base class.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.rl_left:
            photoView.setRotationBy(-90);
            break;
        case R.id.rl_right:
            photoView.setRotationBy(90);
            break;
        case R.id.rl_refresh_left:
            photoView.setRotationBy(-90);
            break;
        case R.id.rl_refresh_right:
            photoView.setRotationBy(90);
            break;
        case R.id.rl_dele:
            if(StringUtil.isNotBlank(path) && new File(path) != null && new File(path).exists()){
                if(!new File(path).delete()){//删除图片文件
                    ToastUtil.showShortToast("\u56fe\u7247\u5220\u9664\u5931\u8d25");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Intent_photo_dele", true);
                    setResult(RESULT_OK, intent);
                }
            }
            break;
        }
        super.onClick(v);
    }

    @Override
    public void onLoadData() {
        titleDivider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, which leaves a partly built screen
        // instead of a crash.
        try{
            setContentView(R.layout.activity_imagebroswer);
            initViews();
            onInitData();//请注意顺序
            bindViews();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * photoView reports single and double taps to this activity through the OnDoubleTapListener
     * methods below.
     */
    private void bindViews() {
        photoView.setOnDoubleTapListener(this);
        deleteLayout.setOnClickListener(this);
        refreshLeftLayout.setOnClickListener(this);
        refreshRightLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }
    
    public void initViews(){
        photoView = (PhotoView) findViewById(R.id.dv_photo);
        refreshLeftLayout = (RelativeLayout) findViewById(R.id.rl_refresh_left);
        refreshRightLayout = (RelativeLayout) findViewById(R.id.rl_refresh_right);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_dele);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
    }

    /**
     * Each bitmap is recycled only if still live and is then dropped, so passing through here
     * twice is harmless. Errors are printed and ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(localBitmap != null){
                AppLog.logDebug("ImagBroswerActivity", "bitmapLocal.isRecycled():" + localBitmap.isRecycled());
                if(!localBitmap.isRecycled()){
                    localBitmap.recycle();
                }
                localBitmap = null;
            }
            if(netBitmap != null){
                AppLog.logDebug("ImagBroswerActivity", "bitmapNet.isRecycled():" + netBitmap.isRecycled());
                if(!netBitmap.isRecycled()){
                    netBitmap.recycle();
                }
                netBitmap = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A confirmed single tap, one not followed by a second tap, closes the viewer.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        finish();//关闭当前页面
        return false;
    }

    /**
     * Cycles the zoom around the tap point, with animation. Below medium it goes to medium; from
     * medium up to just below maximum it goes to maximum; at maximum it returns to minimum. With
     * minimum 1, medium 2 and maximum 3, successive double taps go 1 → 2 → 3 → 1. Returning true
     * consumes the event.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try{
            float scale = photoView.getScale();
            float x = e.getX();
            float y = e.getY();
            if(scale < photoView.getMediumScale()){
                photoView.setScale(photoView.getMediumScale(), x, y, true);
            }else if(scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale()){
                photoView.setScale(photoView.getMaximumScale(), x, y, true);
            }else{
                photoView.setScale(photoView.getMinimumScale(), x, y, true);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Ends the Umeng session; this pairs with MobclickAgent.onResume in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        // IMPORTANT: 页面结束
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // IMPORTANT: 友盟统计代码
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
