/*
 * Shows a single image full-screen with zoom, rotation and tap controls. The image location comes
 * from the "INTENT_IMAGE_URL" argument. Values containing "http" are loaded through ImageLoader,
 * and anything else is treated as a file path and decoded at a size sampled to the screen.
 * onActivityCreated runs the three fragment stages in order, because each later stage uses the
 * PhotoView that the first stage looks up. A double tap steps the zoom level, and a confirmed
 * single tap closes the host activity.
 */
package com.dranetra.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.uk.co.senab.photoview.PhotoView;

import java.io.File;

import unnamed.BitmapDecodeUtil;
import unnamed.StringUtil;
import unnamed.CommonUtil;

public class ImageBroswerFragment extends BaseFragment implements GestureDetector.OnDoubleTapListener
{
    private PhotoView photoView;
    private View rootView;

    /**
     * Turns the current image a further 90 degrees clockwise; rotateLeft below turns it back the
     * same amount.
     */
    public void rotateRight()
    {
        photoView.setRotationBy(90);
    }
    
    public void rotateLeft()
    {
        photoView.setRotationBy(-90);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Preload must run first because it finds the PhotoView that the load and listener stages
        // use.
        onFragmentPreload();
        onFragmentPostLoad();
        onFragmentReady();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fm_imagebroswer, null);
        return rootView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        try
        {
            float scale = photoView.getScale();
            float x = event.getX();
            float y = event.getY();

            // Steps the zoom through three levels around the tapped point. For example, with
            // medium at 2 and maximum at 3, a scale of 1 goes to 2, then 2 goes to 3, then 3 falls
            // back to the minimum.
            if (scale < photoView.getMediumScale())
            {
                photoView.setScale(photoView.getMediumScale(), x, y, true);
            }
            else if (scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale())
            {
                photoView.setScale(photoView.getMaximumScale(), x, y, true);
            }
            else
            {
                photoView.setScale(photoView.getMinimumScale(), x, y, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returns true so the double tap counts as handled.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }

    @Override
    void onFragmentPostLoad()
    {
        if (getArguments() == null)
        {
            return;
        }

        // A missing or blank argument leaves the view empty with no error.
        if (!StringUtil.isNotBlank(getArguments().getString("INTENT_IMAGE_URL")))
        {
            return;
        }

        String url = getArguments().getString("INTENT_IMAGE_URL");

        // Any value containing "http", including https links, goes to the network loader; every
        // other value is read as a local file path.
        if (url.contains("http"))
        {
            ImageLoader.getInstance().displayImage(url, photoView);
        }
        else
        {
            // Decodes the file sampled to the screen width and height, so a large photo is not
            // loaded at full size.
            Bitmap bitmap = BitmapDecodeUtil.decodeSampledBitmap(new File(url), CommonUtil.getActivityScreenWidth(getActivity()), CommonUtil.getScreenHeight(getActivity()));

            // A file that fails to decode leaves the view blank.
            if (bitmap != null)
            {
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    void onFragmentPreload()
    {
        photoView = (PhotoView)rootView.findViewById(R.id.photovew);
    }

    @Override
    void onFragmentReady()
    {
        photoView.setOnDoubleTapListener(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("ImageBroswerFragment");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("ImageBroswerFragment");
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        if (getActivity() != null)
        {
            // A confirmed single tap, meaning one that is not the start of a double tap, closes
            // the whole viewer activity.
            getActivity().finish();
        }

        return false;
    }
}
