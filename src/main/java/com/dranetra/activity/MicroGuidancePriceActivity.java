/*
 * Lets the user pick a tutoring price from grade-specific price stages shown in a grid, checks the
 * price against the account balance, and publishes the tutoring request. onCreate reads grade,
 * subject, content, image path and way from the intent and maps the grade to a level key.
 * initViews then fills the grid from the cached TutorConfigModel, or requests the config when it
 * is absent. bindViews and the next-step click both compare the chosen price with balance. Balance
 * is seeded from UserManager and refreshed by CheckCreditTask results delivered to onSuccess. A
 * RefreshEvent on the Rong event bus closes the screen; onCreate registers for it and onDestroy
 * unregisters.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.TutorConfigModel;

import io.rong.imkit.RongContext;

import java.util.List;

import unnamed.CheckCreditTask;
import unnamed.DialogManager;
import unnamed.PriceFloatCallback;
import unnamed.PriceItemClickListener;
import unnamed.PriceDetailCallback;
import unnamed.RefreshEvent;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.TutorConfigCallback;
import unnamed.TutorCreditPublishTask;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class MicroGuidancePriceActivity extends ActivityFrame implements ResultCallback{

    private GridView gridView;
    private PriceAdapter adapter;

    private String subject;
    private String grade;
    private String content;
    private String imagePath;
    /**
     * Level key "1", "2" or "3" derived in onCreate, used to pick this grade's list out of
     * priceConfigs.
     */
    private String gradeLevel;
    /**
     * Chosen price as a string; it stays null until initViews preselects a stage or setPrice is
     * called, and the next-step click checks it with TextUtils.isEmpty.
     */
    private String price;

    private TutorConfigModel tutorConfig;
    /**
     * Intent extra "way", 0 when absent, passed unchanged to the publish task.
     */
    private int way;
    /**
     * Starts at 0, is parsed from UserManager's finance string, and is overwritten whenever a
     * credit result arrives as a Float.
     */
    private float balance;

    public void initViews(){

        // This local View shadows the String field content; onFinished later reads the field, not
        // this view.
        View content = LayoutInflater.from(this).inflate(
                R.layout.activity_microguidance_price,
                null
        );

        gridView = (GridView) content.findViewById(R.id.gridview);

        setFrameContent(content);

        adapter = new PriceAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new PriceItemClickListener(this));

        // When price configs are already cached they are used directly; otherwise a progress
        // dialog is shown and the config is requested, and the grid stays empty until the adapter
        // receives stages.
        if( TutorConfigModel.getInstance().priceConfigs != null){

            tutorConfig = TutorConfigModel.getInstance();
            List priceStages = tutorConfig.priceConfigs.get(gradeLevel);
            adapter.setPriceConfigs(priceStages);

            // With two or more stages, the second is preselected and price is set to match: stages
            // priced 10, 20, 30 give selectedIndex 1 and price "20". With fewer stages, price
            // stays unset.
            if(priceStages != null && priceStages.size() > 1){
                adapter.setSelectedIndex(1);
                price = "" + ((TutorConfigModel.PriceConfig)priceStages.get(1)).price;
            }

        }else{
            DialogManager.getInstance().show(this);
            new TutorConfigCallback(this).request();
        }

        bindViews();
    }

    private void onFinished(){
        // Shows a progress dialog and sends the publish request with the intent data, the chosen
        // price as credit, and way; it does not check the balance itself.
        DialogManager.getInstance().show(this);
        TutorCreditPublishTask publishTask = new PriceDetailCallback(this);
        publishTask.setContent(content);
        publishTask.setGrade(grade);
        publishTask.setSubject(subject);
        publishTask.setPhotoPath(imagePath);
        publishTask.setCredit(price);
        publishTask.setWay(way);
        publishTask.request();
    }

    private boolean handleInsufficientBalance(){
        // Returns true, after a toast and opening RechargeActivity, when price exceeds balance,
        // e.g. price "50" against balance 40.0. A price that fails to parse is caught and yields
        // false.
        boolean should = false;

        try {
            if(!(Integer.parseInt(price) <= balance)){
                ToastUtil.showShortToast("账户余额不足,请充值");
                startActivity(new Intent(this, RechargeActivity.class));
                should = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return should;
    }

    void bindViews(){
        // Seeds balance from the locally stored finance string, skipping blank or unparsable
        // values, then asks CheckCreditTask (action 1) for a fresh figure reported back to
        // onSuccess.
        String userBalance = UserManager.getInstance().getFinance();

        if(StringUtil.isNotBlank(userBalance)){
            try {
                balance = Float.parseFloat(userBalance);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        CheckCreditTask checkCreditTask = new CheckCreditTask();
        checkCreditTask.setAction(1);
        checkCreditTask.setOnResponseListener(this);
        checkCreditTask.request();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only rightText, the next-step button, is handled here; other clicks are left to the
        // superclass.
        if(v == rightText){
            if(TextUtils.isEmpty(price)){
                ToastUtil.showShortToast("还没有选择辅导价格哦！");
                return;
            }else {
                // A price that does not parse leaves priceItem at 0 for the comparison below.
                int priceItem = 0;
                try {
                    priceItem = Integer.parseInt(price);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Enough balance publishes at once; otherwise the credit is queried again with
                // PriceFloatCallback as listener. For example, price "30" against balance 25.5
                // takes this second branch.
                if(priceItem <= balance){
                    onFinished();
                }else{
                    CheckCreditTask checkCreditTask = new CheckCreditTask();
                    checkCreditTask.setAction(1);
                    checkCreditTask.setOnResponseListener(new PriceFloatCallback(this));
                    DialogManager.getInstance().show(this);
                    checkCreditTask.request();
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    void onInitData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before initViews because initViews needs gradeLevel to choose the
        // price stages.
        grade = getIntent().getStringExtra("grade");
        subject = getIntent().getStringExtra("subject");
        content = getIntent().getStringExtra("content");
        imagePath = getIntent().getStringExtra("image_path");
        way = getIntent().getIntExtra("way", 0);
        // Exactly "小学" maps to "1", any grade containing "初" maps to "2", and everything else maps
        // to "3".
        if(grade.equals("小学")){
            gradeLevel = "1";
        }else if(grade.contains("初")){
            gradeLevel = "2";
        }else {
            gradeLevel = "3";
        }
        // Registers so onEventMainThread receives RefreshEvent; onDestroy unregisters.
        RongContext.getInstance().getEventBus().register(this);
        initViews();
        onInitData();
        onLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onError(Exception e) {

    }

    /**
     * Any RefreshEvent posted on the bus closes this screen.
     */
    public void onEventMainThread(RefreshEvent event){
        finish();
    }

    @Override
    public void onLoadData() {
        titleText.setText("选择辅导价格");
        rightText.setText("下一步");
        rightText.setOnClickListener(this);
    }


    @Override
    public <T> void onSuccess(T t, int requestId) {
        // Only requestId 1 is handled: it dismisses the progress dialog and takes the value as the
        // new balance when it is a Float. Any other result type leaves balance unchanged.
        switch (requestId){
            case 1:
                try {
                    DialogManager.getInstance().dismiss();
                    if( t != null && t instanceof Float ){
                        balance = ((Float)t).floatValue();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * These static accessors give code holding the activity read and write access to its private
     * fields and methods.
     */
    public static TutorConfigModel getTutorConfig(MicroGuidancePriceActivity activity) {
        return activity.tutorConfig;
    }

    public static void setTutorConfig(MicroGuidancePriceActivity activity, TutorConfigModel tutorConfig) {
        activity.tutorConfig = tutorConfig;
    }

    public static String getGradeLevel(MicroGuidancePriceActivity activity) {
        return activity.gradeLevel;
    }

    public static PriceAdapter getAdapter(MicroGuidancePriceActivity activity) {
        return activity.adapter;
    }

    public static String getPrice(MicroGuidancePriceActivity activity) {
        return activity.price;
    }

    public static void setPrice(MicroGuidancePriceActivity activity, String price) {
        activity.price = price;
    }

    public static float getBalance(MicroGuidancePriceActivity activity) {
        return activity.balance;
    }

    public static void setBalance(MicroGuidancePriceActivity activity, float balance) {
        activity.balance = balance;
    }

    public static void triggerSubmitOrder(MicroGuidancePriceActivity activity) {
        activity.onFinished();
    }

    public static boolean isInsufficientBalance(MicroGuidancePriceActivity activity) {
        return activity.handleInsufficientBalance();
    }

    /**
     * Grid adapter over one grade's price stages that draws the item at selectedIndex in the
     * highlighted style.
     */
    public class PriceAdapter extends BaseAdapter{

        private List<TutorConfigModel.PriceConfig> priceConfigs;

        /**
         * Starts at 0, so the first item is highlighted until initViews or setSelectedIndex
         * changes it. Both setters call notifyDataSetChanged so the grid redraws.
         */
        private int selectedIndex;

        public List<TutorConfigModel.PriceConfig> getPriceConfigs() {
            return priceConfigs;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        public void setPriceConfigs(List<TutorConfigModel.PriceConfig> configs){
            priceConfigs = configs;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return priceConfigs == null ? 0:priceConfigs.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the PriceConfig; callers that need the
            // config go through getPriceConfigs.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View content = convertView;
            // Recycled rows are reused, so both branches below set every background and colour;
            // otherwise a row could keep the highlight of a previous position.
            if( convertView == null ){
                content = LayoutInflater.from(MicroGuidancePriceActivity.this).inflate(
                        R.layout.item_microguidance_price,
                        null
                );
            }

            RelativeLayout rlFrame = (RelativeLayout) content.findViewById(R.id.rl_frame);
            TextView tvPrice = (TextView) content.findViewById(R.id.tv_price);
            TextView tvContent = (TextView) content.findViewById(R.id.tv_content);

            if(position == selectedIndex){
                rlFrame.setBackgroundResource(R.drawable.microguidance_price_frame_selected);
                tvContent.setBackgroundColor(getResources().getColor(R.color.color_cdf0fb));
                tvContent.setTextColor(getResources().getColor(R.color.title_bgcolor));
                tvPrice.setTextColor(getResources().getColor(R.color.title_bgcolor));

            }else{
                rlFrame.setBackgroundResource(R.drawable.microguidance_price_frame_normal);
                tvContent.setBackgroundColor(getResources().getColor(R.color.recharge_rl_sms_notabale));
                tvContent.setTextColor(getResources().getColor(R.color.tv_color9));
                tvPrice.setTextColor(getResources().getColor(R.color.tv_color9));
            }


            TutorConfigModel.PriceConfig priceConfig = priceConfigs.get(position);

            // The price is shown through string concatenation and des is shown as the caption.
            tvPrice.setText(priceConfig.price + "");
            tvContent.setText(priceConfig.des);

            return content;
        }
    }
}
