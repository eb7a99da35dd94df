/*
 * Shows one full-size ImageView per banner in a ViewPager and routes a tapped banner through
 * ActivityRouter. The constructor builds every view up front, tags each with its BannerModel and
 * starts its image load; the pager then only adds and removes these prebuilt views. Clicks read
 * the tag back to find which banner was tapped.
 */
package com.dranetra.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dranetra.R;
import com.dranetra.model.BannerModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.DeviceUtils;

public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

	private List<ImageView> imageViews;
	private List<BannerModel> banners;
	private Activity activity;
	
	public BannerViewPagerAdapter(Activity activity,List<BannerModel> data) {
		// data must be non-null, since its size is read straight away.
		this.banners = data;
		this.activity = activity;
		this.imageViews = new ArrayList<ImageView>();
		for (int i = 0; i < this.banners.size(); i++) {
			ImageView imageview = new ImageView(activity);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageview);
			// The tag holds the banner model that onClick reads back.
			imageview.setTag(this.banners.get(i));
			imageview.setOnClickListener(this);
			// On screens 720 px wide or narrower, this load uses a placeholder for stub, loading
			// and failure, RGB_565 bitmaps, exact scaling and both memory and disk caching.
			if (DeviceUtils.getScreenWidth(this.activity) <= 720){
				DisplayImageOptions options = new DisplayImageOptions.Builder()
																			.showStubImage(R.drawable.my_quesiton_pic)
																			.showImageOnFail(R.drawable.my_quesiton_pic)
																			.showImageOnLoading(R.drawable.my_quesiton_pic)
																			.cacheOnDisc(true)
																			.imageScaleType(ImageScaleType.EXACTLY)
																			.bitmapConfig(Bitmap.Config.RGB_565)
																			.cacheInMemory(true)
																			.cacheOnDisk(true)
																			.build();
				ImageLoader.getInstance().displayImage(this.banners.get(i).image, imageview,options);
			}
			ImageLoader.getInstance().displayImage(this.banners.get(i).image, imageview);
		}
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(imageViews.get(position));
	}
	
	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are prebuilt, so this only attaches the view for the position and returns it as
		// the page key.
		container.addView(imageViews.get(position),0);
		return imageViews.get(position);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so identity is enough.
		return view==object;
	}
	@Override
	public void onClick(View v) {
		// Views without a BannerModel tag are ignored.
		BannerModel banner = (BannerModel) v.getTag();
		if (banner != null) {
			ActivityRouter.routeBanner(activity, banner);
		}
	}

}
