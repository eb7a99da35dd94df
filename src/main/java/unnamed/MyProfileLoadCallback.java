/*
 * Fills MyFragment's profile header from a MyPersonCenterModel. It hands the model to
 * updateUserInfo and saveCounts, then sets each text, image and rating whose source field is
 * usable. Blank or unparsable fields mostly leave their view as it was. The exceptions are the
 * collection and teacher counts, and an ask count that is present but not positive, which show
 * "0".
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.fragments.MyFragment;
import com.dranetra.model.MyPersonCenterModel;

public class MyProfileLoadCallback implements ResultCallback
{
    final MyFragment fragment;

    public MyProfileLoadCallback(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e)
    {
        // Any load failure only shows the shared network-busy message.
        ErrorMessages.showNetworkBusy();
    }

    @Override
    public <T> void onSuccess(T data, int statusCode)
    {
        // Anything that is not a MyPersonCenterModel, including null, is ignored.
        if (data == null || (data instanceof MyPersonCenterModel == false)) {
            return;
        }

        MyPersonCenterModel model = (MyPersonCenterModel) data;
        if (model == null) {
            return;
        }

        fragment.updateUserInfo(model);
        fragment.saveCounts(model);

        // Example: "12" shows 12, while "abc" or "-3" shows "0". A blank count leaves the text
        // unchanged.
        if (StringUtil.isNotBlank(model.getQuestion_count()))
        {
            int askNum = 0;
            try
            {
                askNum = Integer.parseInt(model.getQuestion_count());
            }
            catch (Exception ignore){

            }
            if(askNum > 0)
            {
                MyFragment.getAskNumText(fragment).setText(model.getQuestion_count());
            }
            else
            {
                MyFragment.getAskNumText(fragment).setText("0");
            }
        }

        if (StringUtil.isNotBlank(model.getStudy_bean_count())) {
            // A bean count of "30" appears as "(30豆)".
            MyFragment.getXuedouText(fragment).setText("(" + model.getStudy_bean_count() + "豆)");
        }

        if (StringUtil.isNotBlank(model.getName())) {
            MyFragment.getNameText(fragment).setText(model.getName());
        }

        if (model.getGrade() != null)
        {
            try
            {
                // A grade that is not a number is skipped. A number whose GradeDictionary name is
                // blank also leaves the text alone.
                int gradeId = Integer.parseInt(model.getGrade());
                String gradeText = GradeDictionary.getInstance().getGradeName(Integer.valueOf(gradeId));
                if (StringUtil.isNotBlank(gradeText)) {
                    MyFragment.getGradeText(fragment).setText(gradeText);
                }
            }
            catch (NumberFormatException ignore){

            }
        }

        // "1" and "2" pick the two sex icons, and any other value keeps the current image.
        if ("1".equals(model.getSex()))
        {
            MyFragment.getSexView(fragment).setImageResource(R.drawable.sex_man);
        }
        else if ("2".equals(model.getSex()))
        {
            MyFragment.getSexView(fragment).setImageResource(R.drawable.sex_woman);
        }

        if (StringUtil.isNotBlank(model.getHeader()))
        {
            try
            {
                // The avatar is drawn through RoundAvatarDisplayer, with head_tea_default for an
                // empty uri. Loader exceptions are printed and skipped.
                DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.head_tea_default).displayer(new RoundAvatarDisplayer(0)).build();
                ImageLoader loader = ImageLoader.getInstance();
                loader.displayImage(model.getHeader(), MyFragment.getAvatarView(fragment), displayOptions);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (StringUtil.isNotBlank(model.getFav_count()))
        {
            // The count is cached under "my_collection_count" only when it is non-blank. A blank
            // count shows "0" and leaves the cache as it was.
            PreferenceStore.putStringPref("my_collection_count", model.getFav_count());
            MyFragment.getCollectionNumText(fragment).setText(model.getFav_count());
        }
        else
        {
            MyFragment.getCollectionNumText(fragment).setText("0");
        }

        try
        {
            if (StringUtil.isNotBlank(model.getStar()))
            {
                // For example, "4.5" sets a 4.5 rating, while a non-numeric star value is printed
                // and leaves the rating unchanged.
                float rate = Float.parseFloat(model.getStar());
                MyFragment.getRatingBar(fragment).setRating(rate);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only this branch makes the teacher count visible. The "0" case sets the text but leaves
        // the visibility as it was.
        if(MyFragment.isPositive(model.getTeacher_count()))
        {
            MyFragment.getTeacherNumText(fragment).setText("" + model.getTeacher_count());
            MyFragment.getTeacherNumText(fragment).setVisibility(View.VISIBLE);
        }
        else
        {
            MyFragment.getTeacherNumText(fragment).setText("0");
        }

    }

}
