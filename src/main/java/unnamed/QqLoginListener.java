/*
 * QQ login listener for LoginFragment. On completion it fetches the QQ user info through
 * QqLoginManager for the hosting activity, and it ignores cancel and error.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dranetra.fragments.LoginFragment;

public class QqLoginListener implements IUiListener{

    final LoginFragment fragment;

    public QqLoginListener(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onComplete(Object response)
    {
        // The response object is not read here; user info comes from the separate fetch.
        QqLoginManager.create(fragment.getActivity()).fetchUserInfo();
    }

    @Override
    public void onError(UiError e)
    {
    }

}
