/*
 * Loads a teacher's detail page. getParams encrypts the version, the stored token and an optional
 * t_id, and onResponse decrypts the "msg" payload and fills one TeacherDetailModel with profile
 * fields and nested lists. The tutor id and listener are plain fields set through setters, so they
 * must be in place before the request body is built. Outcomes go to the ResultCallback: onSuccess
 * with the model, or onError with the Volley error, the parse exception or an exception carrying
 * the server message. With no listener set, results are dropped.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.EvaluateLabelModel;
import com.dranetra.model.TeacherDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherDetailTask extends BaseRequest {

	public TeacherDetailTask(String url) {
		super(url);
	}

	/**
	 * Read by getParams when the body is built; a blank value leaves t_id out of the request.
	 */
	private String tutorId;
	/**
	 * Optional; every callback site checks it for null.
	 */
	private ResultCallback listener;

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public void setTutorId(String tutorId) {
		this.tutorId = tutorId;
	}

	@Override
	public Map<String, String> getParams() {
		try {
			JSONObject json = new JSONObject();
			json.put("v", ApiConstants.versionName);
			json.put("token", YGTApplication.getInstance().getStoredUuid());
			if (StringUtil.isNotBlank(tutorId)) {
				json.put("t_id", tutorId);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("parameter", DesCrypto.encrypt(json.toString()));
			AppLog.logDebug("TeacherDetailTask", "getParams()");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the body is reported through onError as well as the null
			// return.
			if (listener != null) {
				listener.onError(e);
			}
			return null;
		}
	}

	@Override
	public void onError(VolleyError error) {
		error.printStackTrace();
		if (listener != null) {
			listener.onError(error);
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			AppLog.logDebug("TeacherDetailTask", "response:" + response);
			// Filled in section by section; it reaches onSuccess only after every section below
			// parses without throwing.
			TeacherDetailModel data = new TeacherDetailModel();
			JSONObject json;
			String code;
			json = new JSONObject(response);
			code = json.optString("code");
			if (ApiConstants.zeroString.equals(code)) {
				String msg = json.optString("msg");
				// Unlike the optional sections, msg is not checked for emptiness. If the decrypted
				// text is not a JSON object, the parse throws and the catch reports it through
				// onError.
				String decoded = DesCrypto.decrypt(msg);
				JSONObject detailJson = new JSONObject(decoded);
				AppLog.logWarning("TeacherDetailTask", "拉取信息的的返回值=" + decoded);
				data.subject = detailJson.optString("subject");
				data.grade = detailJson.optString("grade");
				data.header = detailJson.optString("header");
				data.header_thumb = detailJson.optString("header_thumb");
				data.name = detailJson.optString("name");
				data.score = detailJson.optString("score");
				data.star = detailJson.optString("star");
				data.audio_desc = detailJson.optString("audio_desc");
				data.desc = detailJson.optString("desc");
				data.stu_count = detailJson.optString("stu_count");
				data.fans_count = detailJson.optString("fans_count");
				data.follow = detailJson.optString("follow");
				data.left_topic = detailJson.optString("left_topic");
				data.answer_quality = detailJson.optString("answer_quality");
				// Server keys and model fields differ here: province feeds city, sex feeds gender
				// and favourable_comment feeds haopinglv.
				data.city = detailJson.optString("province");
				data.gender = detailJson.optString("sex");
				data.answer_count = detailJson.optString("answer_count");
				data.haopinglv = detailJson.optString("favourable_comment");
				/******** 家教所有的服务 ********/
				data.service = new ArrayList<TeacherDetailModel.TeacherServiceModel>();
				// service and answerlist are parsed unconditionally. When a key is missing,
				// optString gives "" and new JSONArray("") throws, so the whole response ends in
				// onError. On success both lists are non-null, though possibly empty.
				String services = detailJson.optString("service");
				JSONArray array = new JSONArray(services);
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						TeacherDetailModel.TeacherServiceModel service = new TeacherDetailModel.TeacherServiceModel();
						// Each service entry is an object whose fields sit under a "p" key. An
						// entry without "p" makes getJSONObject throw, which fails the whole
						// response.
						JSONObject item = array.getJSONObject(i).getJSONObject(
								"p");
						AppLog.logDebug("TeacherDetailTask", "_json:" + item);
						service.ser_id = item.optString("ser_id");
						service.t_id = item.optString("t_id");
						service.service_type = item.optString("service_type");
						service.price = item.optString("price");
						service.discount_price = item
								.optString("discount_price");
						service.ser_quota = item.optString("ser_quota");
						service.ser_time = item.optString("ser_time");
						service.desc = item.optString("desc");
						service.star = item.optString("star");
						service.ser_status = item.optString("ser_status");
						service.order_count = item.optString("order_count");
						service.tag = item.optString("tag");
						service.ctag = item.optString("ctag");
						data.service.add(service);
					}
				}// end service
				/******* ---------------解答列表-------------***/
				data.answerlist = new ArrayList<TeacherDetailModel.AnswerListModel>();
				String answer_string = detailJson.optString("answerlist");
				JSONArray answer_array = new JSONArray(answer_string);
				if (answer_array != null && answer_array.length() > 0) {
					for (int j = 0; j < answer_array.length(); j++) {
						TeacherDetailModel.AnswerListModel answer = new TeacherDetailModel.AnswerListModel();
						JSONObject item = answer_array.getJSONObject(j)
								.getJSONObject("p");
						AppLog.logDebug("TeacherDetailTask", "_json:" + item);
						answer.q_id = item.optString("q_id");
						answer.name = item.optString("name");
						answer.header = item.optString("header");
						answer.header_thumb = item.optString("header_thumb");
						answer.subject = item.optString("subject");
						answer.grade = item.optString("grade");
						answer.content = new TeacherDetailModel.AnswerContentModel();
						// content is required on each answer; getJSONObject throws when it is
						// absent, unlike the optString reads around it.
						JSONObject contentJson = item.getJSONObject("content");
						answer.content.content = contentJson.optString("content");
						answer.content.photo = contentJson.optString("photo");
						answer.content.photo_thumb = contentJson
								.optString("photo_thumb");
						answer.type = item.optString("type");
						answer.message = item.optString("message");
						answer.image = item.optString("image");
						answer.update_time = item.optString("update_time");
						answer.left_time = item.optString("left_time");
						// The server key is "new", stored in is_new.
						answer.is_new = item.optString("new");
						data.answerlist.add(answer);
					}
				}// end answerlist
				/******* -------------------情况------------************/
				String situation = detailJson.optString("situation");
				if (StringUtil.isNotBlank(situation)) {
					JSONObject json_situation = new JSONObject(situation);
					data.situation = new TeacherDetailModel.SituationModel();
					data.situation.topic_user = json_situation
							.optString("topic_user");
					data.situation.adopt_rate = json_situation
							.optString("adopt_rate");
					data.situation.answer_star = json_situation
							.optString("answer_star");
				} // end situation
				/******** ------------------标签 -----------------******/
				String label = detailJson.optString("label");
				if (StringUtil.isNotBlank(label)) {
					JSONArray label_array = new JSONArray(label);
					if (label_array != null && label_array.length() > 0) {
						// label, certList and commentsList are allocated only when their array has
						// entries, so they are null rather than empty when the server sends none.
						data.label = new ArrayList<EvaluateLabelModel>();
						for (int k = 0; k < label_array.length(); k++) {
							JSONObject item = label_array.getJSONObject(k)
									.getJSONObject("p");
							if (item != null) {
								EvaluateLabelModel model = new EvaluateLabelModel(
										item.optString("qel_content"));
								data.label.add(model);
							}
						}
					}
				}// end label
				/******** ---------------------相关证书------------**********/
				String cert = detailJson.optString("cer");
				if (StringUtil.isNotBlank(cert)) {
					JSONArray cert_array = new JSONArray(cert);
					if (cert_array != null && cert_array.length() > 0) {
						data.certList = new ArrayList<TeacherDetailModel.CertModel>();
						for (int i = 0; i < cert_array.length(); i++) {
							// Certificate entries are read directly, without the "p" wrapper used
							// by services, answers and labels; name maps to cert_name and state to
							// status.
							JSONObject item = cert_array.getJSONObject(i);
							if (item != null) {
								TeacherDetailModel.CertModel cert_model = new TeacherDetailModel.CertModel();
								cert_model.cert_name = item.optString("name");
								cert_model.status = item.optString("state");
								data.certList.add(cert_model);
							}
						}
					}
				}// end cert
				/**** --------------------评价-----------***/
				String evaluate = detailJson.optString("evaluate");
				if (StringUtil.isNotBlank(evaluate)) {
					JSONObject evaluateJson = new JSONObject(evaluate);
					// hasmore defaults to false when absent. Once evaluate is present, its list
					// must be a JSON array, or the parse throws.
					data.hasmore_comments = evaluateJson.optBoolean("hasmore");
					String list = evaluateJson.optString("list");
					JSONArray list_array = new JSONArray(list);
					if (list_array != null && list_array.length() > 0) {
						data.commentsList = new ArrayList<TeacherDetailModel.CommentsModle>();
						for (int i = 0; i < list_array.length(); i++) {
							JSONObject commentJson = list_array.getJSONObject(i);
							if (commentJson != null) {
								TeacherDetailModel.CommentsModle item = new TeacherDetailModel.CommentsModle();
								item.name = commentJson.optString("name");
								item.content = commentJson.optString("content");
								item.score = commentJson.optString("score");
								item.createtime = commentJson.optString("createtime");
								data.commentsList.add(item);
							}
						}
					}

				}
			} else {
				// A non-zero code shows the server's msg as a toast and also passes it to onError
				// wrapped in an Exception, then returns before onSuccess.
				ToastUtil.showShortToast(json.optString("msg"));
				if (listener != null) {
					listener.onError(new Exception(json.optString("msg")));
				}
				return;
			}
			// Non-zero codes are reported through onError instead. The second argument
			// is always 1.
			if (listener != null) {
				listener.onSuccess(data, 1);
			}
		} catch (Exception e) {
			// A JSON or decrypt failure anywhere in the parse lands here, so no partly filled
			// model is delivered.
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
