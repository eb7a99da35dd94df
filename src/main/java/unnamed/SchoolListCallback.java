/*
 * Completion handler for a school list load: it closes the progress dialog, stores the list in the
 * fragment and gives the same list to the adapter, whatever the error code.
 */
package unnamed;

import com.dranetra.fragments.SchoolFragment;
import com.dranetra.model.SchoolModel;

import java.util.List;

public class SchoolListCallback extends SchoolListTask {
    public SchoolListCallback(SchoolFragment fragment, String areaId, String areaLevel){
        super(areaId, areaLevel);
        this.fragment = fragment;
    }

    @Override
    protected void onSchoolsLoaded(List<SchoolModel> schools, int error) {
        DialogManager.getInstance().dismiss();
        SchoolFragment.setSchoolList(this.fragment, schools);
        SchoolFragment.getAdapter(this.fragment).setItems(schools);
    }

    final SchoolFragment fragment;
}
