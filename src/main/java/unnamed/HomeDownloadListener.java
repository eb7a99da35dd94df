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
     * The activity finishes whatever result code i reports.
     */
    @Override
    public void OnDownloadEnd(int i, String s)
    {
        activity.dismissDownloadDialog();
        activity.finish();
    }

    @Override
    public void OnDownloadStart()
    {
    }

    @Override
    public void OnDownloadUpdate(int i)
    {
        // i is shown as a percentage, for example "42%".
        activity.downloadPercentView.setText((new StringBuilder()).append(String.valueOf(i)).append("%").toString());
    }
}
