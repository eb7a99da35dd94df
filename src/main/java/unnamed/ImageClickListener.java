/*
 * Opens the image browser on the teacher avatar URL captured when the detail loaded.
 * TeacherDetailCallback attaches it to the avatar icon.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.ImagBroswerActivity;

class ImageClickListener implements View.OnClickListener {

    final TeacherDetailCallback callback;
    final String header;

    ImageClickListener(TeacherDetailCallback callback, String header) {
        this.callback = callback;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        // A blank header makes the tap do nothing.
        if (StringUtil.isNotBlank(header)) {
            ImagBroswerActivity.start(header);
        }
    }
}
