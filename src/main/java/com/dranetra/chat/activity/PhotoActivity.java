package com.dranetra.chat.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a chat picture that has no remote address yet: the Uri extra "photo" (or, without it,
 * "thumbnail") full screen.
 */
public class PhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        Uri photo = getIntent().getParcelableExtra("photo");
        if (photo == null) {
            photo = getIntent().getParcelableExtra("thumbnail");
        }
        imageView.setImageURI(photo);
    }
}
