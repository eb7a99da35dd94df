/*
 * Subclass of the grade picker whose confirm step saves only the chosen grade to the profile
 * through SaveMaterialTask, ignoring the phone and auth code; the static openInviteCode lets
 * outside code open WriteInviteCodeActivity from an instance.
 */
package com.dranetra.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dranetra.model.MyMaterialModel;

import unnamed.ApiConstants;
import unnamed.SaveMaterialTask;
import unnamed.ToastUtil;
import unnamed.SelectGradeUploadCallback;

public class SelectGradeActivityEx extends SelectGradeActivity {
  public static void openInviteCode(SelectGradeActivityEx activity) {
    activity.startInviteCodePage();
  }
  
  private void startInviteCodePage() {
    Intent intent = new Intent(this, WriteInviteCodeActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  /**
   * Accepts only a grade that parses as a positive integer: null, "0" or "-1" show a toast, and a
   * non-number such as "x" returns silently after printing the stack trace.
   */
  @Override
  protected void initViews() {
    if(grade == null){
      ToastUtil.showShortToast("未选择年级");
    }else{
      if("0".equals(grade)){
        ToastUtil.showShortToast("未选择年级");
      }else{
        try{
          int numGrade = Integer.parseInt(grade);
          if(numGrade <= 0){
            ToastUtil.showShortToast("未选择年级");
            return;
          }
        }catch(NumberFormatException e){
          e.printStackTrace();
          return;
        }
        MyMaterialModel material = new MyMaterialModel();
        material.setGrade(grade + "");
        SaveMaterialTask request = new SaveMaterialTask(ApiConstants.editProfileUrl);
        request.setMaterial(material);
        request.setListener(new SelectGradeUploadCallback(this));
        request.request();
      }
    }
  }
}
