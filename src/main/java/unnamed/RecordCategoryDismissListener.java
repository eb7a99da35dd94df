/*
 * When the course popup closes, sets the course button's right-hand compound drawable to the down
 * arrow. The null arguments clear its left, top and bottom drawables.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.dranetra.R;
import com.dranetra.activity.ActivityPKRecord;

public class RecordCategoryDismissListener implements PopupWindow.OnDismissListener {

    final ActivityPKRecord activity;

    public RecordCategoryDismissListener(ActivityPKRecord activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Drawable img_off = activity.getResources().getDrawable(R.drawable.pk_arrowdown);
        activity.courseButton.setCompoundDrawablesWithIntrinsicBounds(null, null, img_off, null);
    }

}
