package unnamed;

import com.dranetra.teacher.fragment.MyStarTeacherListFragment;
import com.dranetra.teacher.model.StarTeacherModel;

/**
 * One page of the teachers the student has asked (student/topiclist), in the followed list's form.
 */
public class AskedTeachersRequest extends FollowedTeachersRequest {

    public AskedTeachersRequest(MyStarTeacherListFragment fragment, Class<StarTeacherModel> modelClass, int page, int pageSize) {
        super(ApiConstants.topicListUrl, fragment, modelClass, page, pageSize);
    }
}
