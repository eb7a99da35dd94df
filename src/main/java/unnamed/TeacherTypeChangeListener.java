/*
 * Switches the tab of AskTeacherActivity when the teacher type radio selection changes.
 */
package unnamed;

import android.widget.RadioGroup;

import com.dranetra.R;
import com.dranetra.activity.AskTeacherActivity;

public class TeacherTypeChangeListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final AskTeacherActivity activity;

    public TeacherTypeChangeListener(AskTeacherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // The radio_ask_teacher button selects tab 0; any other checked id, including -1 when the
        // group is cleared, selects tab 1.
        if(checkedId == R.id.radio_ask_teacher)
            AskTeacherActivity.switchTabFor(activity, 0);
        else
            AskTeacherActivity.switchTabFor(activity, 1);
    }
}
