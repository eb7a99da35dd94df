/*
 * Swipeable gallery over a list of picture addresses passed in the intent, with one
 * ImageBroswerFragment per address. It shows a "current/total" indicator and has rotate buttons
 * that act on the visible page. onCreate finds the views, builds the pages in onInitData, then
 * attaches the page and click listeners in onFinished. The fragments list is shared by the
 * adapter, the indicator and getCurrentFragment, which indexes it by the pager's current item.
 */
package com.dranetra.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.adapter.AnswerPagerAdapter;
import com.dranetra.fragments.ImageBroswerFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;
import unnamed.StringUtil;

/**
 * 图片分页浏览
 * 
 */
public class ImageBroswerViewPagerActivity extends ActivityFrame implements ViewPager.OnPageChangeListener{
    private List<Fragment> fragments;
    private TextView indexText;
    private ViewPager viewPager;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    /**
     * Does nothing if the intent carries no "Intent_PIC_List". Blank addresses still get a
     * fragment, just without arguments, so page positions keep matching list indexes. The start
     * page comes from "Intent_Viewpager_Current_Position" (default 0). The indicator is 1-based,
     * so position 2 of five pictures shows "3/5".
     */
    @Override
    void onInitData() {
        if(bindViews() != null){
            ArrayList<String> iamgeUrlList = (ArrayList<String>) bindViews(); // 图片地址
            fragments = new ArrayList<Fragment>();
            AppLog.logDebug("ImageBroswerViewPagerActivity", "iamgeUrlList:" + iamgeUrlList.size());
            for (int i = 0; i < iamgeUrlList.size(); i++) {
                ImageBroswerFragment imageBroswerFragment = new ImageBroswerFragment();
                if( StringUtil.isNotBlank(iamgeUrlList.get(i)) ){
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_IMAGE_URL", iamgeUrlList.get(i));
                    imageBroswerFragment.setArguments(bundle);
                }
                fragments.add(imageBroswerFragment);
            }
            viewPager.setAdapter(new AnswerPagerAdapter(getSupportFragmentManager(), fragments));
            int currentItem = getIntent().getIntExtra("Intent_Viewpager_Current_Position", 0);
            viewPager.setCurrentItem(currentItem);
            indexText.setText((currentItem+1) + "/" + fragments.size());//初始化的时候
        }
    }
    
    /**
     * 从上级页面接收数据
     * @return 图片地址列表
     */
    private ArrayList<String> bindViews() {
        // Binds nothing: it reads the list from the intent on every call, so onInitData reads it
        // twice.
        return getIntent() == null ? null : getIntent().getStringArrayListExtra("Intent_PIC_List");
    }

    @Override
    public void handleMessage(Message msg) {
        
    }

    @Override
    public void onLoadData() {
        
    }

    /**
     * Rotation is delegated to the visible fragment. With no pages, getCurrentFragment returns
     * null; the resulting exception is caught and printed, so the buttons simply do nothing.
     */
    @Override
    public void onClick(View v) {
        try{
            switch(v.getId()){
            case R.id.rl_left:
                getCurrentFragment().rotateLeft();
                break;
            case R.id.rl_right:
                getCurrentFragment().rotateRight();
                break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Order matters: views must be found before onInitData fills the pager, and listeners are
     * attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagebroswer_viewpager);
        initViews();
        onInitData();
        onFinished();
    }

    public void initViews() {
        indexText = (TextView) findViewById(R.id.tv_currentitem);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        leftLayout = (RelativeLayout) findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
    }
    
    private void onFinished() {
        viewPager.setOnPageChangeListener(this);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /** 
     * 根据当前页号从集合中获取相应的fragment 
     *  
     * @return 当前页的fragment，没有时为null
     */
    private ImageBroswerFragment getCurrentFragment(){
        // Relies on fragments holding every page in pager order, which onInitData ensures by
        // adding one fragment per address.
        if (fragments != null && fragments.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            return (ImageBroswerFragment) fragments.get(currentItem);
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    /**
     * Keeps the indicator in the same 1-based "n/total" form used for the initial text.
     */
    @Override
    public void onPageSelected(int position) {
        indexText.setText((position+1)+"/"+fragments.size());
    }
}
