/*
 * Records the chosen subject's code in the fragment's selectedSubject field. Nothing is reloaded
 * here; later reads of that field see the new code.
 */
package unnamed;

import com.dranetra.fragments.BaseAskTeacherFragment;

public class BaseAskTeacherQueryListener implements SubjectAdapter.OnSubjectSelectedListener {

    final BaseAskTeacherFragment fragment;

    public BaseAskTeacherQueryListener(BaseAskTeacherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubjectSelected(String code) {
        fragment.selectedSubject = code;
    }

}
