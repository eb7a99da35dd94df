/*
 * Handles the home page config result. It announces a ConfigLoadedEvent on the default EventBus
 * and passes the config's index activity to the home page plugin view.
 */
package unnamed;

import com.dranetra.fragments.HomePageFragment;
import com.dranetra.model.ConfigModel;

import de.greenrobot.event.EventBus;

public class IndexConfigCallback implements ResultCallback {
    final HomePageFragment fragment;

    public IndexConfigCallback(final HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final Exception e) {
    }

    @Override
    public <T> void onSuccess(final T data, final int statusCode) {
        // The event is posted before the data is checked, so subscribers hear of every success,
        // even with a null config. Errors post nothing.
        EventBus.getDefault().post(new ConfigLoadedEvent());
        // Data of another type throws ClassCastException here.
        final ConfigModel config = (ConfigModel)data;
        if (config != null && config.indexActivity != null) {
            HomePageFragment.getPluginView(this.fragment).setIndexActivity(config.indexActivity);
        }
    }
}
