/*
 * Supplies text for a search screen. It reads the "photo" string extra from an Activity's
 * launching Intent and picks one of two string resources at random as a no-result note.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.dranetra.R;

public class NoResultText {

    private static NoResultText instance = new NoResultText();

    private NoResultText() {
    }

    public static String getPhotoExtra(Activity activity) {
        String photo = null;
        try {
            // Any exception from getIntent or getStringExtra is swallowed, and null is returned,
            // the same result as when the extra is absent.
            photo = activity.getIntent().getStringExtra("photo");
        } catch (Exception e) {

        }
        return photo;
    }

    public static String getNoResultNote(Context context) {
        String noResultNote = "";
        int min = 1;
        int max = 2;
        // Math.random() lies in [0,1), and multiplying by (2-1+1)=2 and truncating gives 0 or 1,
        // so randomNo is 1 or 2 with equal odds. For example, 0.73 becomes 1.46, then 1, then 2.
        int randomNo = (int) (Math.random() * (max - min + 1)) + min;

        switch (randomNo) {
            case 1:
                noResultNote = context.getResources().getText(R.string.searchresults_noresult_note01).toString();
                break;
            case 2:
                noResultNote = context.getResources().getText(R.string.searchresults_noresult_note02).toString();
                break;
            default:
                break;
        }

        // If the chosen resource text is blank, the method falls back to note01.
        if (StringUtil.isBlank(noResultNote)) {
            noResultNote = context.getResources().getText(R.string.searchresults_noresult_note01).toString();
        }

        return noResultNote;
    }

}
