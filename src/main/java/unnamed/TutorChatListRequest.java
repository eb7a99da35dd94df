/*
 * Requests one page of chat messages for a tutor id and turns the decrypted "list" array into a
 * LinkedList of ChatMessage objects handed to onResult. Page, page size and tutor id are fixed at
 * construction and sent by getParams. onResponse checks the code, decrypts msg, and copies each
 * list entry field by field, while onError reports -1. A null list with code 0 means success with
 * nothing to show: an empty msg, or a missing or empty list. A non-zero server code is forwarded
 * with a null list and the server message dropped.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TutorChatListRequest extends BaseRequest{

    private static final String TAG = TutorChatListRequest.class.getSimpleName();

    /**
     * Copied into the request body unchanged; no range is checked here.
     */
    private int page = 0;
    private int pageSize = 0;
    private String tutorId = null;


    /**
     * messages is null for empty results and every failure; code is 0 on success, -1 for transport
     * or parse errors, or otherwise the server's own value.
     */
    public abstract void onResult(LinkedList<ChatMessage> messages,int code);


    public TutorChatListRequest(int page, int pageSize,String tutorId) {
        super(ApiConstants.tutorDetailUrl);
        this.page = page;
        this.pageSize = pageSize;
        this.tutorId = tutorId;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            json.put("page",page);
            // The wire key is lowercase "pagesize", unlike the field name.
            json.put("pagesize",pageSize);
            json.put("tutor_id",tutorId);
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {
        onResult(null,-1);
    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            String code = jsonObject.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            if(code.equals("0")){
                String msg=jsonObject.optString("msg");
                if(null==msg||msg.length()==0){
                    onResult(null,0);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    // Text that is not a JSON object throws here and ends in the catch as (null,
                    // -1).
                    JSONObject msgJson = new JSONObject(msgString);
                    if(null == msgJson){
                        onResult(null, 0);
                    } else {
                        // optJSONArray gives null when "list" is absent or not an array, which is
                        // reported the same as an empty page.
                        JSONArray array = new JSONObject(msgString).optJSONArray("list");
                        if(null == array || array.length() == 0){
                            onResult(null, 0);
                        } else {
                            LinkedList<ChatMessage> chatMessages = new LinkedList<ChatMessage>();
                            for(int i=0;i<array.length();i++){
                                // optJSONObject gives null for an entry that is not an object; the
                                // optString call below then throws and the whole page is reported
                                // as (null, -1).
                                JSONObject object=array.optJSONObject(i);
                                ChatMessage chatMessage = new ChatMessage();
                                // Missing string fields come back as "" and missing numeric fields
                                // as 0, so no field here is left null by a missing key.
                                chatMessage.detailId = object.optString("detail_id");
                                chatMessage.tutorId = object.optString("tutor_id");
                                chatMessage.rongId = object.optString("rong_id");
                                chatMessage.fromUserId = object.optString("from_user_id");
                                chatMessage.toUserId = object.optString("to_user_id");
                                chatMessage.timeStamp = object.optLong("time_stamp");
                                chatMessage.type = object.optInt("type");
                                chatMessage.createTime = object.optLong("create_time");
                                chatMessage.contentType = object.optString("content_type");
                                // When "content" is absent, content, extra, imageUri and user keep
                                // whatever ChatMessage initialises them to.
                                JSONObject contentObj = object.optJSONObject("content");
                                if(null != contentObj){
                                    chatMessage.content = contentObj.optString("content");
                                    chatMessage.extra = contentObj.optString("extra");
                                    chatMessage.imageUri = contentObj.optString("imageUri");
                                    JSONObject userObj = contentObj.optJSONObject("user");
                                    if(null != userObj){
                                        // UserInfo is an inner class, so it needs an enclosing
                                        // ChatMessage instance; a fresh one supplies it rather
                                        // than chatMessage.
                                        chatMessage.user = new ChatMessage().new UserInfo();
                                        chatMessage.user.id = userObj.optString("id");
                                        chatMessage.user.icon = userObj.optString("icon");
                                        chatMessage.user.name = userObj.optString("name");
                                    }
                                }
                                // Messages keep the server's array order.
                                chatMessages.add(chatMessage);
                            }
                            onResult(chatMessages,0);
                        }
                    }
                }
            }else{
                // On a non-zero code only the code is forwarded; the server's message is not
                // passed on.
                onResult(null,Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }
}
