/*
 * Dialog-style activity showing one cover picture with rounded corners, plus a close icon.
 * onCreate reads the "url", "image_url" and "title" extras and then calls setupViews. setupViews
 * loads the picture and hands this activity to the click and close listener classes. The static
 * getters let code outside the class read the stored url and title.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dranetra.R;

import unnamed.ImageDialogClickListener;
import unnamed.ImageDialogCloseListener;

public class ImageDialogActivity extends BaseActivity {

    private ImageView coverImage;
    private ImageView deleteImage;
    private String url;
    private String imageUrl;
    private String title;

    /**
     * Static accessor so code outside the class can read the private url field of a given
     * instance.
     */
    public static String getUrl(ImageDialogActivity activity) {
        return activity.url;
    }

    public static String getPageTitle(ImageDialogActivity activity) {
        return activity.title;
    }

    /**
     * The extras are read before setupViews because the image load there uses imageUrl. A missing
     * extra leaves the matching field null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_dialog);
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("image_url");
        title = getIntent().getStringExtra("title");
        setupViews();
    }

    @Override
    protected void setupViews() {
        coverImage = (ImageView) findViewById(R.id.img_cover);
        deleteImage = (ImageView) findViewById(R.id.img_del);

        // The same placeholder drawable is shown while loading, on failure and for an empty URI,
        // so a null imageUrl still shows a picture. Corners are rounded with radius 5.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.my_quesiton_pic)
                .showImageOnFail(R.drawable.my_quesiton_pic).showImageOnLoading(R.drawable.my_quesiton_pic)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        ImageLoader.getInstance().displayImage(imageUrl, coverImage, options);
        // Both listeners receive this activity rather than a view, so they can act on the activity
        // itself.
        coverImage.setOnClickListener(new ImageDialogClickListener(this));
        deleteImage.setOnClickListener(new ImageDialogCloseListener(this));
    }
}
