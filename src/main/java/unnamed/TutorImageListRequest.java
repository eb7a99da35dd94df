/*
 * Requests one page of a tutor's images for the "student" user type and turns the decrypted "list"
 * array into TutorImageModel entries passed to onResult(images, code). onResponse checks the code
 * and decrypts msg, then hands the text to parser. parser makes the onResult call for the payload
 * and also returns the list, though onResponse does not use the return value. Transport errors
 * reach onError, which does nothing, so no onResult follows them.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.TutorImageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TutorImageListRequest extends BaseRequest{

    private static final String TAG = TutorListTask.class.getSimpleName();

    private int mPage;
    private int mPageSize;
    private String mTutorId;


    /**
     * images is null for empty results and for failures; code is 0 on success, -1 for parse
     * errors, or otherwise the server's value.
     */
    public abstract void onResult(List<TutorImageModel> images,int code);

    public TutorImageListRequest(int page, int pageSize, String tutorId) {
        super(ApiConstants.tutorPicListUrl);
        mPage = page;
        mPageSize = pageSize;
        mTutorId = tutorId;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String>  map= null;
        try {
            JSONObject json = new JSONObject();
            json.put("v", ApiConstants.versionName);
            json.put("token", YGTApplication.getInstance().getStoredUuid());
            // Page values are copied as given; the keys are "page" and "pagesize".
            json.put("page",mPage);
            json.put("pagesize",mPageSize);
            json.put("tutor_id",mTutorId);
            // The user type is fixed to "student" for every request from this class.
            json.put("user_type","student");
            map = new HashMap<String, String>();
            map.put("parameter", DesCrypto.encrypt(json.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onResponse(String string) {
        try {
            JSONObject responseJson = new JSONObject(string);
            String code = responseJson.optString("code");
            AppLog.logDebug(TAG, "string:" + string);
            if(code.equals("0")){
                String msg=responseJson.optString("msg");
                if(null==msg||msg.length()==0){
                    onResult(null,0);
                }else{
                    String msgString=DesCrypto.decrypt(msg);
                    AppLog.logDebug(TAG, "msgString:" + msgString);
                    // parser reports its own outcome through onResult, so nothing more is called
                    // here on this branch.
                    parser(msgString);
                }
            }else{
                // The server's message is dropped; only the code is forwarded.
                onResult(null,Integer.parseInt(code));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onResult(null,-1);
        }
    }

    /**
     * Parses the decrypted payload and returns the list, or null when there was none or parsing
     * failed. Each outcome is reported through onResult from inside this method.
     */
    private List<TutorImageModel> parser(String msgString){
        List<TutorImageModel> tutorImages = null;
        try{
            JSONObject msgJson = new JSONObject(msgString);
            if(null==msgJson){
                onResult(null,0);
                return tutorImages;
            }else{
                final JSONArray array = msgJson.optJSONArray("list");
                // A missing, non-array or empty "list" is reported as (null, 0) and the method
                // returns null.
                if(null == array || array.length() == 0){
                    onResult(null,0);

                } else {
                    List<TutorImageModel> images = new ArrayList<TutorImageModel>();
                    for(int i=0;i<array.length();i++){
                        // A non-object entry is null here, the optString below throws, and the
                        // catch reports (null, -1) because tutorImages is still unset.
                        JSONObject object=array.optJSONObject(i);
                        TutorImageModel imageModel = new TutorImageModel();
                        // Missing keys become "", so each object entry yields a model.
                        imageModel.id = object.optString("id");
                        imageModel.create_time = object.optString("create_time");
                        imageModel.image = object.optString("image");
                        images.add(imageModel);
                    }
                    // Assigned before onResult so that an exception thrown by the callback itself
                    // is not followed by a second (null, -1) report.
                    tutorImages = images;
                    onResult(images,0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(null == tutorImages){
                onResult(null,-1);
            }
        }
       return tutorImages;
    }
}
