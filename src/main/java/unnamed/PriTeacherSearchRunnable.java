/*
 * Toggles the soft keyboard for the search activity; it is a Runnable so it can be posted to run
 * later.
 */
package unnamed;

import com.dranetra.activity.PriTeacherSearchActivity;

public class PriTeacherSearchRunnable implements Runnable
{
    final PriTeacherSearchActivity activity;

    public PriTeacherSearchRunnable(PriTeacherSearchActivity act)
    {
        activity=act;
    }

    @Override
    public void run()
    {
        SoftInputManager.getInstance(activity).toggleKeyboard();
    }
}
