package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of one certification application, plus the form data for each kind named by the
 * CERT_TYPE_ codes.
 */
public class MyCertificateModel {
	public int cert_status;// 申请状态：0：未申请 1：审核中 2：刚拒绝 3：已通过
	public String cert_status_desc;// 认证状态描述
	public String cert_img;// 已通过的认证图片url 或者 审核中的图片
	public String cert_name;// 认证名称
	
	public String rl_realname; //认证的真实姓名
	public String rl_idcard_num; //身份证号
	public String rl_idcard_handlheld_url; //手持身份证照片url
	public String rl_idcard_url;//身份证照片url
	/**
	 * Both label lists start empty rather than null, but being public they can be reassigned.
	 */
	public List<LabelModel> xueli_IdentityDatas = new ArrayList<LabelModel>(); ; //身份选中：0:本科在校生 1：本科以上在读生
	public String xuli_admiss_time; //录取时间
	public String xueli_school;//学校名
	public String xueli_department;//院系
	public String xueli_major;//专业
	public String xueli_stucert_out_url;//学生证信息页照片
	public String xueli_stucert_inner_url;//学生证个人信息页照片
	
	/**
	 * String flags for selection, while LabelModel.select is a boolean.
	 */
	public static final String SELECT_IS = "1";
	public static final String SELECT_NO = "0";
	public static final String CERT_TYPE_REAL_NAME = "0";
	public static final String CERT_TYPE_TEAL = "1";
	public static final String CERT_TYPE_XUELI = "2";
	public static final String CERT_TYPE_ZHICHENG = "3";
	
	/**
	 * Values of cert_status. An unset int reads 0, meaning not yet applied.
	 */
	public static final int STATUS_APPLY_NOT = 0;//未申请
	public static final int STATUS_AUDIT_WAIT = 1;//审核中
	public static final int STATUS_AUDIT_REJECT = 2;//已拒绝
	public static final int STATUS_AUDIT_APPROVED = 3;//已通过
	
	public String tea_category;//学科分类id 
	public String tea_subject;//学科分类名
	public String tea_cert_url;//教师资格证图片url
	
	public List<LabelModel> zhicheng_titleDatas =new ArrayList<LabelModel>(); //职称数据 如 一级教师 二级教师
	public String zhicheng_url;//职称照片url 
	
	/**
	 * Static nested class, so it can be created without a MyCertificateModel instance.
	 */
	public static class LabelModel{
		public String key;// 专业学科数据 如 语文 数学
		public String text;//显示
		public String name;//职称数据 一级教师 二级教师
		public boolean select;
	}
	
}
