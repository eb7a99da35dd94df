package unnamed;

import com.umeng.update.UmengDownloadListener;
import com.dranetra.activity.HomeActivity;

public class HomeDownloadListener
    implements UmengDownloadListener
{

    final HomeActivity activity;

    public HomeDownloadListener(HomeActivity homeactivity)
    {
        activity = homeactivity;
    }

    /**
     * The activity finishes whatever result the download reports.
     */
    @Override
    public void OnDownloadEnd(int result, String file)
    {
        activity.dismissDownloadDialog();
        activity.finish();
    }

    @Override
    public void OnDownloadStart()
    {
    }

    @Override
    public void OnDownloadUpdate(int progress)
    {
        // progress is shown as a percentage, for example "42%".
        activity.downloadPercentView.setText((new StringBuilder()).append(String.valueOf(progress)).append("%").toString());
    }
}
