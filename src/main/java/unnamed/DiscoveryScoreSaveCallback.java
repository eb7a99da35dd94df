/*
 * Stores the bean number reported by ShareBeanNumberTask as an int preference under
 * ConfigModel.SP_STU_INVITE_GIFT_SCORE.
 */
package unnamed;

import com.dranetra.fragments.DiscoveryFragment;
import com.dranetra.model.ConfigModel;

public class DiscoveryScoreSaveCallback extends ShareBeanNumberTask
{
    final DiscoveryFragment fragment;

    public DiscoveryScoreSaveCallback(DiscoveryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBeanNumber(int beanNumber)
    {
        PreferenceStore.putIntPref(ConfigModel.SP_STU_INVITE_GIFT_SCORE, beanNumber);
    }
}
