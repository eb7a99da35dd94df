/*
 * Grade credit request whose result updates the fragment's credit balance. Both success and
 * failure first dismiss the progress dialog.
 */
package unnamed;

import com.dranetra.fragments.CheckUpTaskFragment;

public class CheckUpTaskCallback extends GradeCreditTask {

    final CheckUpTaskFragment fragment;

    public CheckUpTaskCallback(CheckUpTaskFragment fragment, String grade) {
        super(grade);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object result) {
        DialogManager.getInstance().dismiss();
        // A null result clears the stored credit but leaves the balance text as it was. A non-null
        // result is cast to String, stored, and shown with a unit suffix.
        if (null == result) {
            CheckUpTaskFragment.setCredit(fragment, null);
        } else {
            CheckUpTaskFragment.setCredit(fragment, (String) result);
            fragment.xuedouText.setText(CheckUpTaskFragment.getCredit(fragment) + "学豆");
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
    }

}
