package unnamed;

import com.dranetra.fragments.DiscoveryFragment;
import com.dranetra.model.ConfigModel;

public class InviteCodeCallback extends InviteCodeTask
{

    final DiscoveryFragment fragment;

    public InviteCodeCallback(DiscoveryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(String inviteCode,int code)
    {
        DialogManager.getInstance().dismiss();
        // The invite code is cached per user id only when code is 0. The share dialog opens in
        // both cases.
        if (code == 0)
        {
            PreferenceStore.putStringPref(UserManager.getInstance().getUid()+ConfigModel.SP_NEW_INVITE_CODE, inviteCode);
            fragment.showInviteShareDialog();
        }
        else
        {
            fragment.showInviteShareDialog();
        }
    }
}
