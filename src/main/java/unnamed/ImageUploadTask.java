/*
 * Uploads an image file to ApiConstants.uploadImageUrl and returns the stored URL. getImgContent
 * reads the file bytes and encodes them with Base642.encode. getJsonParams adds a "prd" field,
 * which defaults to "qas" when environment is empty. onMessage takes "url" from the reply JSON and
 * passes it to onResult.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadTask extends GsonRequestTask {
    private static final String logTag = ImageUploadTask.class.getSimpleName();
    private String imagePath;
    private String environment;

    /**
     * @param uploadPath 上传的图片的路径
     * @param environment 图片的功能
     */
    public ImageUploadTask(String uploadPath, String environment) {
        super(ApiConstants.uploadImageUrl);
        imagePath = uploadPath;
        this.environment = environment;
    }

    @Override
    public String getImgContent() {
        String contentStr = null;
        // An empty path yields null content; a read failure is only printed and leaves content
        // null before it is encoded.
        if (!TextUtils.isEmpty(imagePath)) {
            //读取图片文件内容并编码
            byte[] content = null;
            try {
                content = CommonUtil.readFileBytes(new File(imagePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            contentStr = Base642.encode(content);
        }
        return contentStr;
    }


    @Override
    public JSONObject getJsonParams() {
        JSONObject object = super.getJsonParams();
        try{
            object.put("prd",TextUtils.isEmpty(environment)?"qas":environment);
        }catch (Exception e){
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected void onMessage(String message) {
        try {
            AppLog.logDebug(logTag, logTag + " : " + message);
            JSONObject json = new JSONObject(message);
            String url = json.optString("url");
            onResult(url);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be parsed ends in onFailure with an empty message and -1.
            onFailure("", -1);
        }
    }
}
