/*
 * An emoji picker panel: a ViewPager of two GridView pages above a row of page-indicator dots.
 * init inflates the panel, builds the dots and hands two pre-inflated grids to
 * ExpressionPagerAdapter. The adapter fills page p with up to 20 emoji from EmojiManager plus a
 * trailing delete cell. onPageSelected moves the selected dot to the current page. The target
 * EditText is set from outside and read back through the static getContentEdit.
 */
package com.dranetra.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranetra.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtil;
import unnamed.DensityUtils;
import unnamed.EmojiManager;
import unnamed.ExpressionItemClickListener;

public class CustomExpressionView extends RelativeLayout implements ViewPager.OnPageChangeListener{
	
	private EditText contentEdit;
	private ViewPager viewPager;
	private LinearLayout pointContainer;
	private ExpressionPagerAdapter pagerAdapter;
	/**
	 * Must not be less than the number of pages built in init, because onPageSelected looks up the
	 * dot at the page index.
	 */
	private int pointCount = 2;

	public CustomExpressionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CustomExpressionView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Returns the EditText given to setContentEdit, or null until that is called.
	 */
	public static EditText getContentEdit(CustomExpressionView CustomExpressionView) {
		return CustomExpressionView.contentEdit;
	}
	
	private void init(Context context) {
		// Inflated without a parent and then added, so the XML root's own layout attributes are
		// not applied.
		View root = LayoutInflater.from(context).inflate(R.layout.custom_expression_view, null);
		addView(root);
		viewPager = (ViewPager) root.findViewById(R.id.viewPager);
		pointContainer = (LinearLayout) root.findViewById(R.id.ll_bottom_point);
		
		setupPoints(pointCount);
		
		List<View> pages = new ArrayList<View>();
		
		pages.add(LayoutInflater.from(context).inflate(R.layout.gridview, null));
		pages.add(LayoutInflater.from(context).inflate(R.layout.gridview, null));
		
		pagerAdapter = new ExpressionPagerAdapter(pages);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	public void setupPoints(int count) {
		pointContainer.removeAllViews();
		// Each dot is 5 dp square, but the 15 margin is in raw pixels. Old dots are removed first,
		// so calling this again rebuilds the row, and dot 0 starts selected to match the pager's
		// first page.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(5), DensityUtils.dpToPx(5));
		params.setMargins(15, 0, 15, 0);
		for(int i=0;i<count;i++){
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (i==0) {
				imageView.setBackgroundResource(R.drawable.circle_point_selected);
			}else {
				imageView.setBackgroundResource(R.drawable.circle_point_normal);
			}
			imageView.setLayoutParams(params);
			pointContainer.addView(imageView);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		int childCount = pointContainer.getChildCount();
		for(int i=0;i<childCount;i++){
			// Clears every other dot, then marks the one at position; position must be below the
			// dot count, or getChildAt returns null.
			if (i != position) {
				ImageView imageView = (ImageView) pointContainer.getChildAt(i);
				imageView.setBackgroundResource(R.drawable.circle_point_normal);
			}
		}
		ImageView imageView = (ImageView) pointContainer.getChildAt(position);
		imageView.setBackgroundResource(R.drawable.circle_point_selected);
	}

	public class ExpressionGridAdapter extends BaseAdapter{

		private List<EmojiManager.EmojiItem> items;

		public ExpressionGridAdapter(List<EmojiManager.EmojiItem> items) {
			this.items = items;
		}

		public List<EmojiManager.EmojiItem> getItems() {
			return items;
		}

		@Override
		public int getCount() {
			// One extra cell holds the delete key at the last position; null items give an empty
			// grid.
			return items == null ? 0 : items.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, and only their background changes; new cells are plain
			// ImageViews sized to their content.
			if (convertView == null) {
				ImageView imageView = new ImageView(getContext());
				imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				convertView = imageView;
			}
			// The cell just past the last emoji shows the delete image; with 20 emoji that is
			// position 20.
			if (position == items.size()) {
				((ImageView) convertView).setBackgroundResource(R.drawable.ex_delete);
			}else {
				((ImageView) convertView).setBackgroundResource(items.get(position).resId);
			}
			return convertView;
		}
	}

	public class ExpressionPagerAdapter extends PagerAdapter{
		private List<View> pages;
		/**
		 * Exposes the enclosing view to code that is given this adapter, such as the item click
		 * listener built in instantiateItem.
		 */
		public final CustomExpressionView owner = CustomExpressionView.this;
		
		public ExpressionPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same pre-built page that instantiateItem added, so the page can be added
			// again later.
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages == null ? 0 : pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Reuses the pre-inflated page for this position instead of creating a view, so the
			// layout's root must be a GridView.
			GridView gv = (GridView) pages.get(position);
			gv.setNumColumns(7);
			gv.setVerticalSpacing(CommonUtil.dipToPx(getContext(), 7));
			gv.setHorizontalSpacing(CommonUtil.dipToPx(getContext(), 7));
			gv.setPadding(CommonUtil.dipToPx(getContext(), 10), CommonUtil.dipToPx(getContext(), 10),CommonUtil.dipToPx(getContext(), 10), 0);
			List<EmojiManager.EmojiItem> items = EmojiManager.getInstance().getItems();
			
			List<EmojiManager.EmojiItem> page = new ArrayList<EmojiManager.EmojiItem>();
			// 每页最多20个表情，最后一格为删除键
			for(int i =0;i<20;i++){
				// Page p takes emoji 20p to 20p+19; with 30 emoji, page 1 gets indexes 20 to 29
				// and stops at 30.
				int index = 20 * position +i;
				if (index >= items .size()) {
					break;
				}
				page.add(items.get(index));
			}
			ExpressionGridAdapter adapter = new ExpressionGridAdapter(page);
			gv.setAdapter(adapter);
			gv.setOnItemClickListener(new ExpressionItemClickListener(this, adapter));
			// The returned grid is the key that isViewFromObject compares by identity.
			container.addView(gv,0);
			return gv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	
	public void setContentEdit(EditText contentEdit) {
		this.contentEdit = contentEdit;
	}
}
