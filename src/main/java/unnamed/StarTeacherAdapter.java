package unnamed;

import android.content.Context;

/**
 * The rows of both tabs of the star teachers' "my teachers" screen; a followed and an asked
 * teacher show the same card.
 */
public class StarTeacherAdapter extends AnswerAdapter {

    public StarTeacherAdapter(Context context, int selectPosition) {
        super(context);
    }
}
