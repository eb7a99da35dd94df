package unnamed;

import android.widget.RadioGroup;

import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;

public class TeacherTypeChangeListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final AskTeacherActivity activity;

    public TeacherTypeChangeListener(AskTeacherActivity askteacheractivity)
    {
        activity = askteacheractivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Any other checked id selects tab 1. This includes -1, which the group reports when it is
        // cleared.
        if(i == R.id.radio_ask_teacher)
            AskTeacherActivity.switchTabFor(activity, 0);
        else
            AskTeacherActivity.switchTabFor(activity, 1);
    }
}
