/*
 * Receives the floating promotion model for EvaluationActivity. When the model is complete, it
 * records it as shown for the current user and opens ImageDialogActivity with its title, url and
 * image. Failures are ignored.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.dranetra.activity.EvaluationActivity;
import com.dranetra.activity.ImageDialogActivity;
import com.dranetra.model.FloatPromoteModel;

public class EvaluationFloatPromoteCallback extends FloatPromoteCallback
{
    final EvaluationActivity activity;

    public EvaluationFloatPromoteCallback(EvaluationActivity evaluationactivity, Class modelClass)
    {
        super(modelClass);
        activity = evaluationactivity;
    }

    @Override
    protected void onFailure(String msg, int code)
    {
    }

    @Override
    protected void onParsed(FloatPromoteModel floatpromotemodel)
    {
        // A null model, or an empty image, url or title, means nothing is shown and the flag stays
        // unset.
        if(floatpromotemodel == null || TextUtils.isEmpty(floatpromotemodel.image) || TextUtils.isEmpty(floatpromotemodel.url) || TextUtils.isEmpty(floatpromotemodel.title))
        {
            return;
        } else
        {
            // The flag key is the user id followed by "_floatpromote", for example
            // "42_floatpromote", so each user has a separate flag.
            PreferenceStore.putBooleanPref((new StringBuilder()).append(UserManager.getInstance().getUid()).append("_floatpromote").toString(), Boolean.valueOf(true));
            Intent intent = new Intent(activity, ImageDialogActivity.class);
            intent.putExtra("title", floatpromotemodel.title);
            intent.putExtra("url", floatpromotemodel.url);
            intent.putExtra("image_url", floatpromotemodel.image);
            activity.startActivity(intent);
            return;
        }
    }
}
