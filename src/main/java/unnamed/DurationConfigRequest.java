package unnamed;

import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.teacher.model.DirectDurationConfigModel;

/**
 * The direct-ask duration settings (setup/durationconfig); kept on the fragment for its header tip.
 * A failure leaves the tip empty.
 */
public class DurationConfigRequest extends GsonRequestTask<DirectDurationConfigModel> {
    final MyStarTeacherListFragment fragment;

    public DurationConfigRequest(MyStarTeacherListFragment fragment, Class<DirectDurationConfigModel> modelClass) {
        super(ApiConstants.durationConfigUrl, modelClass);
        this.fragment = fragment;
    }

    @Override
    protected void onParsed(DirectDurationConfigModel config) {
        MyStarTeacherListFragment.setDurationConfig(fragment, config);
    }
}
