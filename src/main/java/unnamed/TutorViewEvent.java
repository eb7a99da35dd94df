package unnamed;

import android.view.View;

/**
 * The row of a tutoring notice whose start button was shown, with its message id.
 */
public class TutorViewEvent {
    public int position;
    public View view;
}
