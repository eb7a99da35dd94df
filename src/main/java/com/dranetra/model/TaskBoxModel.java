package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for the task box screen. weekcredit is a text note, while totalcredit is a double, so bean
 * totals can hold fractions.
 */
public class TaskBoxModel {
	public String weekcredit;// <!--每周学豆说明-->
	public double totalcredit;// <!--总学豆-->
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before any tasks are
	 * added.
	 */
	public List<TaskBoxSubModel> taskBoxSubModelList = new ArrayList<TaskBoxModel.TaskBoxSubModel>();

	/**
	 * Static nested class, so a row can be created without an outer TaskBoxModel.
	 */
	public static class TaskBoxSubModel {
		public static final int tv_sign_in_task_id = 1;// 签到
		public static final int tv_invite_code_task_id = 2;// 绑定邀请码
		public static final int tv_modifyhead_task_id = 4;// 修改头像
		public static final int tv_modifynick_task_id = 5;// 修改昵称
		public static final int tv_charge_task_id = 8;// 购课
		public static final int tv_take_photo_share_task_id = 9;// 拍照答题获得答案并分享
		public static final int tv_ask_teacher_task_id = 10;// 求助老师
		public static final int tv_micro_tutor_task_id = 11;// 微辅导
		public static final int tv_invite_task_id = 12;// 邀请同学、好友注册
		public static final int tv_bind_phone_task_id = 16;// 绑定手机

		/**
		 * Compare against the tv_*_task_id constants above. The ids are not contiguous, so they
		 * cannot be used as list indexes.
		 */
		public int taskid;// 1 签到 2 绑定邀请码 4 修改头像 5 修改昵称 8 购课 9 分享 10 求助老师 11 微辅导 12 邀请 16 绑定手机
		public String description;
		public String name;// <!--任务名称-->
		public String msg;// <!--任务描述-->
		public String creadit;// <!--任务获得学豆-->
		public boolean task_show;// <!--是否显示-->
		public String typename;
		public String type;
		public boolean usertaskstate_has_compleate;// 用户是否已完成任务
		/**
		 * Completion state as string codes. The field above is a boolean, so a code has to be
		 * converted before it is stored there.
		 */
		public static final String USER_TASKSTATE_HAS_COMPLEATE = "1";// 已完成
		public static final String USER_TASKSTATE_NO_COMPLEATE = "0";// 未完成
		public int usertaskstate_get_bean;// 用户已经获得学豆
		public String usertaskstate_desc;// <!--用户任务状态说明-->
		public static String TASK_SHOW_NO = "0";
		public static String TASK_SHOW_IS = "1";

	}
}
