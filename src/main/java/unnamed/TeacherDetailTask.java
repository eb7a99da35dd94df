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

/**
 * Loads one teacher's profile for tutorId. The request JSON is encrypted into a single form field.
 * The response "msg" is decrypted and parsed into a TeacherDetailModel, which is handed to
 * listener.
 */
public class TeacherDetailTask extends BaseRequest {

	public TeacherDetailTask(String url) {
		super(url);
	}

	private String tutorId;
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
			// t_id is left out when blank, and the request is still sent without it.
			if (StringUtil.isNotBlank(tutorId)) {
				json.put("t_id", tutorId);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("parameter", DesCrypto.encrypt(json.toString()));
			AppLog.logDebug("TeacherDetailTask", "getParams()");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			// On a build failure the listener hears onError and the caller gets a null map instead
			// of parameters.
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
			TeacherDetailModel data = new TeacherDetailModel();
			JSONObject json;
			String code;
			json = new JSONObject(response);
			code = json.optString("code");
			// Only a code equal to ApiConstants.zeroString is parsed. Any other code shows the
			// server's msg as a toast.
			if (ApiConstants.zeroString.equals(code)) {
				String str = json.optString("msg");
				// Here msg is ciphertext. It must be decrypted before it can be parsed as JSON.
				String string = DesCrypto.decrypt(str);
				JSONObject json2 = new JSONObject(string);
				AppLog.logWarning("TeacherDetailTask", "拉取信息的的返回值=" + string);
				data.subject = json2.optString("subject");
				data.grade = json2.optString("grade");
				data.header = json2.optString("header");
				data.header_thumb = json2.optString("header_thumb");
				data.name = json2.optString("name");
				data.score = json2.optString("score");
				data.star = json2.optString("star");
				data.audio_desc = json2.optString("audio_desc");
				data.desc = json2.optString("desc");
				data.stu_count = json2.optString("stu_count");
				data.fans_count = json2.optString("fans_count");
				data.follow = json2.optString("follow");
				data.left_topic = json2.optString("left_topic");
				data.answer_quality = json2.optString("answer_quality");
				// Some server keys differ from the field names: "province" goes to city, "sex" to
				// gender and "favourable_comment" to haopinglv.
				data.city = json2.optString("province");
				data.gender = json2.optString("sex");
				data.answer_count = json2.optString("answer_count");
				data.haopinglv = json2.optString("favourable_comment");
				/******** 家教所有的服务 ********/
				data.service = new ArrayList<TeacherDetailModel.TeacherServiceModel>();
				// service is required. A missing key gives "" and new JSONArray("") throws, which
				// fails the whole response into onError. The service list is always non-null after
				// this, possibly empty.
				String _service = json2.optString("service");
				JSONArray array = new JSONArray(_service);
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						TeacherDetailModel.TeacherServiceModel service = new TeacherDetailModel.TeacherServiceModel();
						// Each element wraps its fields in a "p" object. A missing "p" throws and
						// aborts the whole parse.
						JSONObject _json = array.getJSONObject(i).getJSONObject(
								"p");
						AppLog.logDebug("TeacherDetailTask", "_json:" + _json);
						service.ser_id = _json.optString("ser_id");
						service.t_id = _json.optString("t_id");
						service.service_type = _json.optString("service_type");
						service.price = _json.optString("price");
						service.discount_price = _json
								.optString("discount_price");
						service.ser_quota = _json.optString("ser_quota");
						service.ser_time = _json.optString("ser_time");
						service.desc = _json.optString("desc");
						service.star = _json.optString("star");
						service.ser_status = _json.optString("ser_status");
						service.order_count = _json.optString("order_count");
						service.tag = _json.optString("tag");
						service.ctag = _json.optString("ctag");
						data.service.add(service);
					}
				}// end service
				/******* ---------------解答列表-------------***/
				data.answerlist = new ArrayList<TeacherDetailModel.AnswerListModel>();
				// answerlist is required in the same way as service.
				String answer_string = json2.optString("answerlist");
				JSONArray answer_array = new JSONArray(answer_string);
				if (answer_array != null && answer_array.length() > 0) {
					for (int j = 0; j < answer_array.length(); j++) {
						TeacherDetailModel.AnswerListModel answer = new TeacherDetailModel.AnswerListModel();
						JSONObject _json = answer_array.getJSONObject(j)
								.getJSONObject("p");
						AppLog.logDebug("TeacherDetailTask", "_json:" + _json);
						answer.q_id = _json.optString("q_id");
						answer.name = _json.optString("name");
						answer.header = _json.optString("header");
						answer.header_thumb = _json.optString("header_thumb");
						answer.subject = _json.optString("subject");
						answer.grade = _json.optString("grade");
						answer.content = new TeacherDetailModel.AnswerContentModel();
						// Every answer must carry a "content" object, or the whole parse fails.
						JSONObject object = _json.getJSONObject("content");
						answer.content.content = object.optString("content");
						answer.content.photo = object.optString("photo");
						answer.content.photo_thumb = object
								.optString("photo_thumb");
						answer.type = _json.optString("type");
						answer.message = _json.optString("message");
						answer.image = _json.optString("image");
						answer.update_time = _json.optString("update_time");
						answer.left_time = _json.optString("left_time");
						answer.is_new = _json.optString("new");
						data.answerlist.add(answer);
					}
				}// end answerlist
				/******* -------------------情况------------************/
				String situoation = json2.optString("situation");
				// situation, label, cer and evaluate are optional. When blank, their model fields
				// stay null.
				if (StringUtil.isNotBlank(situoation)) {
					JSONObject json_situation = new JSONObject(situoation);
					data.situation = new TeacherDetailModel.SituationModel();
					data.situation.topic_user = json_situation
							.optString("topic_user");
					data.situation.adopt_rate = json_situation
							.optString("adopt_rate");
					data.situation.answer_star = json_situation
							.optString("answer_star");
				} // end situation
				/******** ------------------标签 -----------------******/
				String label = json2.optString("label");
				if (StringUtil.isNotBlank(label)) {
					JSONArray label_array = new JSONArray(label);
					if (label_array != null && label_array.length() > 0) {
						// The label list is created only for a non-empty array, so "[]" also
						// leaves data.label null.
						data.label = new ArrayList<EvaluateLabelModel>();
						for (int k = 0; k < label_array.length(); k++) {
							JSONObject _json = label_array.getJSONObject(k)
									.getJSONObject("p");
							if (_json != null) {
								EvaluateLabelModel model = new EvaluateLabelModel(
										_json.optString("qel_content"));
								data.label.add(model);
							}
						}
					}
				}// end label
				/******** ---------------------相关证书------------**********/
				String cert = json2.optString("cer");
				if (StringUtil.isNotBlank(cert)) {
					JSONArray cert_array = new JSONArray(cert);
					if (cert_array != null && cert_array.length() > 0) {
						data.certList = new ArrayList<TeacherDetailModel.CertModel>();
						for (int i = 0; i < cert_array.length(); i++) {
							// Certificate elements are read directly, not from a "p" wrapper.
							// "name" maps to cert_name and "state" to status.
							JSONObject _json = cert_array.getJSONObject(i);
							if (_json != null) {
								TeacherDetailModel.CertModel cert_model = new TeacherDetailModel.CertModel();
								cert_model.cert_name = _json.optString("name");
								cert_model.status = _json.optString("state");
								data.certList.add(cert_model);
							}
						}
					}
				}// end cert
				/**** --------------------评价-----------***/
				String evaluate = json2.optString("evaluate");
				if (StringUtil.isNotBlank(evaluate)) {
					JSONObject obj = new JSONObject(evaluate);
					// optBoolean gives false when hasmore is missing.
					data.hasmore_comments = obj.optBoolean("hasmore");
					String list = obj.optString("list");
					// Once evaluate is present, its "list" is required, or the parse fails.
					JSONArray list_array = new JSONArray(list);
					if (list_array != null && list_array.length() > 0) {
						data.commentsList = new ArrayList<TeacherDetailModel.CommentsModle>();
						for (int i = 0; i < list_array.length(); i++) {
							JSONObject _json = list_array.getJSONObject(i);
							if (_json != null) {
								TeacherDetailModel.CommentsModle item = new TeacherDetailModel.CommentsModle();
								item.name = _json.optString("name");
								item.content = _json.optString("content");
								item.score = _json.optString("score");
								item.createtime = _json.optString("createtime");
								data.commentsList.add(item);
							}
						}
					}

				}
			} else {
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
			// Exceptions thrown inside listener.onSuccess are also caught here and reported again
			// through onError.
			e.printStackTrace();
			if (listener != null) {
				listener.onError(e);
			}
		}
	}
}
