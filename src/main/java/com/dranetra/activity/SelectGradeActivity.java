/*
 * Lets the user pick one of seven grade options, then registers the account or updates its grade.
 * Each tap resets every option, stores a GradeSubjectInfo code in grade and enables confirm, which
 * runs initViews using the phone and auth code from the launching intent. The first confirm sends
 * a RegisterTask with action 1. onSuccess passes its result to handleResponse, which on a match
 * with ApiConstants.zeroString sets inviteCodeShown and opens WriteInviteCodeActivity; from then
 * on, confirm sends an UpdateGradeTask with action 2. A receiver registered in onCreate and
 * released in onDestroy closes the screen on a broadcast.
 */
package com.dranetra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.model.GradeSubjectInfo;

import unnamed.ApiConstants;
import unnamed.AppLog;
import unnamed.DialogManager;
import unnamed.RegisterTask;
import unnamed.ResultCallback;
import unnamed.SelectGradeCancelListener;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UpdateGradeTask;

/**
 * 选择年级
 * 
 */
public class SelectGradeActivity extends ActivityFrame implements ResultCallback{
  private TextView tvXiaoxue, tvChuyi, tvChuer, tvChusan, tvGaoyi, tvGaoer,
      tvGaosan;
  private TextView tvConfirm;
  /**
   * Both come from intent extras in onInitData and stay null if missing, which makes initViews
   * refuse to submit.
   */
  protected String phone;
  protected String authCode;
  /**
   * Holds the code of the last tapped option and is null until one is tapped; the subclass reads
   * it directly.
   */
  public String grade;
  /**
   * Set only by handleResponse; once true, confirm sends a grade update instead of registering,
   * and onError skips its toast.
   */
  private boolean inviteCodeShown;
  private FinishMySelftReceiver finishReceiver;

  /**
   * Callers run resetGradeViews first, so this becomes the only highlighted option and the confirm
   * view becomes usable.
   */
  private void highlightGrade(TextView tv) {
    tv.setTextColor(getResources().getColor(R.color.white));
    tv.setBackgroundResource(R.drawable.sele_grade_pre);
    tvConfirm.setClickable(true);
    tvConfirm.setBackgroundResource(R.drawable.tv_selector_commit_bg);
  }
  
  /**
   * Only a response equal to ApiConstants.zeroString moves to the invite-code step; any other
   * value leaves the screen as it is.
   */
  private <T> void handleResponse(T data){
    if(ApiConstants.zeroString.equals(data)){
      inviteCodeShown = true;
      openWriteInviteCode();
    }
  }
  
  private void bindViews(View root){
    tvXiaoxue = (TextView) root.findViewById(R.id.tv_xiaoxue);
    tvChuyi = (TextView) root.findViewById(R.id.tv_chuyi);
    tvChuer = (TextView) root.findViewById(R.id.tv_chuer);
    tvChusan = (TextView) root.findViewById(R.id.tv_chusan);
    tvGaoyi = (TextView) root.findViewById(R.id.tv_gaoyi);
    tvGaoer = (TextView) root.findViewById(R.id.tv_gaoer);
    tvGaosan = (TextView) root.findViewById(R.id.tv_gaosan);
    tvConfirm = (TextView) root.findViewById(R.id.tv_confirm);
  }
  
  /**
   * Registers the receiver that finishes this screen when the named broadcast arrives; the
   * priority only affects ordered broadcasts.
   */
  private void onFinished(){
    finishReceiver = new FinishMySelftReceiver();
    final IntentFilter filter = new IntentFilter();
    filter.addAction("FINISH_SELECTGradeACTIVITY");
    filter.setPriority(2000);
    registerReceiver(finishReceiver, filter);
  }
  
  @Override public void handleMessage(Message msg) {
  }
  
  @Override void onInitData() {
    if(getIntent() != null){
      phone = getIntent().getStringExtra("Intent_Phone");
      authCode = getIntent().getStringExtra("Intent_Authcode");
    }
  }
  
  @Override public void onLoadData() {
    titleText.setText(getString(R.string.sele_grade_title));
    titleDivider.setVisibility(View.INVISIBLE);
    rightText.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Inflates without a parent, installs the layout through setFrameContent, then looks up views
   * and sets the title bar; the lookups need the installed root, so this order is fixed.
   */
  public void bindViews(){
    View root = getLayoutInflater().inflate(R.layout.activity_select_grade,null);
    setFrameContent(root);
    bindViews(root);
    onLoadData();
  }
  
  private void setClickListeners(){
    leftButton.setOnClickListener(this);
    tvConfirm.setOnClickListener(this);
    tvXiaoxue.setOnClickListener(this);
    tvChuyi.setOnClickListener(this);
    tvChuer.setOnClickListener(this);
    tvChusan.setOnClickListener(this);
    tvGaoyi.setOnClickListener(this);
    tvGaoer.setOnClickListener(this);
    tvGaosan.setOnClickListener(this);
  }
  
  /**
   * Any exception thrown by a handler is printed and swallowed, so a failing tap does not crash
   * the screen.
   */
  @Override
  public void onClick(View v) {
    try{
      switch (v.getId()) {
        case R.id.bt_left:
          MobclickAgent.onEvent(this, "choosegrade_back");
          finish();
          break;
        // initViews is the submit step here, not view setup; the subclass overrides it to send a
        // different request.
        case R.id.tv_confirm:
          initViews();
          break;
        case R.id.tv_xiaoxue:
          selectXiaoxue();
          break;
        case R.id.tv_chuyi:
          selectChuyi();
          break;
        case R.id.tv_chuer:
          selectChuer();
          break;
        case R.id.tv_chusan:
          selectChusan();
          break;
        case R.id.tv_gaoyi:
          selectGaoyi();
          break;
        case R.id.tv_gaoer:
          selectGaoer();
          break;
        case R.id.tv_gaosan:
          selectGaosan();
          break;
        default:
          break;
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Every select method follows the same three steps. For example, tapping the gaosan option after
   * the chuyi one clears chuyi's styling, sets grade to GradeSubjectInfo.gaosan2Num and highlights
   * gaosan.
   */
  private void selectGaosan() {
    resetGradeViews();
    grade = GradeSubjectInfo.gaosan2Num;
    highlightGrade(tvGaosan);
  }
  
  private void selectGaoer() {
    resetGradeViews();
    grade = GradeSubjectInfo.gaoer2Num;
    highlightGrade(tvGaoer);
  }
  
  private void selectGaoyi() {
    resetGradeViews();
    grade = GradeSubjectInfo.gaoyi2Num;
    highlightGrade(tvGaoyi);
  }
  
  private void selectChusan() {
    resetGradeViews();
    grade = GradeSubjectInfo.chusan2Num;
    highlightGrade(tvChusan);
  }
  
  private void selectChuer() {
    resetGradeViews();
    grade = GradeSubjectInfo.chuer2Num;
    highlightGrade(tvChuer);
  }
  
  private void selectChuyi() {
    resetGradeViews();
    grade = GradeSubjectInfo.chuyi2Num;
    highlightGrade(tvChuyi);
  }
  
  private void selectXiaoxue() {
    resetGradeViews();
    grade = GradeSubjectInfo.xiaoxue2Num;
    highlightGrade(tvXiaoxue);
  }
  
  /**
   * Also disables confirm, so confirm becomes clickable only when highlightGrade follows.
   */
  private void resetGradeViews() {
    tvXiaoxue.setTextColor(getResources().getColor(R.color.tv_color9));
    tvChuyi.setTextColor(getResources().getColor(R.color.tv_color9));
    tvChuer.setTextColor(getResources().getColor(R.color.tv_color9));
    tvChusan.setTextColor(getResources().getColor(R.color.tv_color9));
    tvGaoyi.setTextColor(getResources().getColor(R.color.tv_color9));
    tvGaoer.setTextColor(getResources().getColor(R.color.tv_color9));
    tvGaosan.setTextColor(getResources().getColor(R.color.tv_color9));
    tvXiaoxue.setBackgroundResource(R.drawable.sele_grade_nor);
    tvChuyi.setBackgroundResource(R.drawable.sele_grade_nor);
    tvChuer.setBackgroundResource(R.drawable.sele_grade_nor);
    tvChusan.setBackgroundResource(R.drawable.sele_grade_nor);
    tvGaoyi.setBackgroundResource(R.drawable.sele_grade_nor);
    tvGaoer.setBackgroundResource(R.drawable.sele_grade_nor);
    tvGaosan.setBackgroundResource(R.drawable.sele_grade_nor);
    tvConfirm.setClickable(false);
    tvConfirm.setBackgroundResource(R.drawable.tv_commit_cannot_click);
  }
  
  /**
   * onSuccess does nothing for action 2 apart from the dialog dismiss that it runs for every
   * result.
   */
  private void requestGradeInfo(){
    UpdateGradeTask request = new UpdateGradeTask(this);
    request.setGrade(grade);
    request.setAction(2);
    request.setOnResponseListener(this);
    request.request();
  }
  
  /**
   * Action 1 routes the result to handleResponse through onSuccess. The dialog goes up before
   * request() is sent, and its cancel listener is given the request.
   */
  private void registerUser(){
    RegisterTask request = new RegisterTask();
    request.setSmsCode(authCode);
    request.setPhone(phone);
    request.setGrade(grade);
    request.setOnResponseListener(this);
    request.setAction(1);
    DialogManager.getInstance().showWithCancelListener(this, new SelectGradeCancelListener(this, request));
    request.request();
  }
  
  private void openWriteInviteCode() {
    try{
      Intent intent = new Intent(this, WriteInviteCodeActivity.class);
      startActivity(intent);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Confirm handler. It needs both intent extras and a chosen grade other than "0"; otherwise it
   * only shows a toast.
   */
  protected void initViews(){
    // For example, with phone and code present but grade still null or equal to "0", this only
    // shows the registration error toast.
    if(StringUtil.isBlank(phone) || StringUtil.isBlank(authCode) || StringUtil.isBlank(grade) || "0".equals(grade)){
      ToastUtil.showShortToast(getResources().getText(R.string.toast_regist_error).toString());
    }else{
      AppLog.logDebug("SelectGradeActivity", "phone:" + phone + " currentGrade:" + grade);
      // After the invite-code step, confirm opens that page again and sends only a grade update
      // rather than registering a second time.
      if(inviteCodeShown){
        openWriteInviteCode();
        requestGradeInfo();
      }else{
        registerUser();
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must exist before setClickListeners attaches listeners to them, and the receiver is
    // registered last.
    bindViews();
    onInitData();
    setClickListeners();
    onFinished();
  }
  
  public class FinishMySelftReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      try{
        SelectGradeActivity.this.finish();
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    try{
      // Guards the case where onFinished never ran; unregisterReceiver throws
      // IllegalArgumentException for a receiver that is not registered, and the catch absorbs it.
      if(finishReceiver != null){
        unregisterReceiver(finishReceiver);
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  @Override public void onError(Exception e) {
    try{
      DialogManager.getInstance().dismiss();
      // After registration only the grade update is sent, and UpdateGradeTask shows its own
      // message.
      if(!inviteCodeShown){
        ToastUtil.showShortToast(getResources().getText(R.string.toast_regist_error).toString());
      }
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("SelectGradeActivity"); 
    MobclickAgent.onPause(this);
  }
  
  @Override
  protected void onResume() {
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("SelectGradeActivity"); 
    super.onResume();
  }

  /**
   * Every success dismisses the dialog, but only the registration result (action 1) is acted upon.
   */
  @Override public  <T> void onSuccess(T data, int action) {
      try{
      DialogManager.getInstance().dismiss();
      switch(action){
        case 1:
          handleResponse(data);
          break;
        default:
          break;
      }
    }catch(Exception e){
      e.printStackTrace();
    }
  }
}
