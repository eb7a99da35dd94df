/*
 * Parses the ranking reply JSON and fills the ranking screen. Both cup counts are stored on the
 * activity, and the cup view shows the count that matches the current page. The challenge and win
 * counts go into their own text views.
 */
package unnamed;

import com.dranetra.activity.ActivityPKRink;

import org.json.JSONObject;

public class RinkDataCallback implements ResultCallback {
    final ActivityPKRink activity;

    public RinkDataCallback(ActivityPKRink activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public <T> void onSuccess(T result, int action) {
        String info = (String) result;
        // A JSON parse error is caught and ignored, leaving the views unchanged; the String cast
        // above sits outside the try.
        try {
            JSONObject jsonObject = new JSONObject(info);
            // optInt falls back to 0 when a key is missing or not numeric, so a partial reply
            // still fills every view.
            ActivityPKRink.setPkCupCount(activity, jsonObject.optInt("pk_rank_num", 0));
            ActivityPKRink.setWorldCupCount(activity, jsonObject.optInt("world_rank_num", 0));
            int challengeCount = jsonObject.optInt("bat_count", 0);
            int winCount = jsonObject.optInt("bat_win_count", 0);

            // Page 0 shows the PK cup count; any other page shows the world cup count.
            if (activity.currentPage == 0) {
                activity.cupNumView.setText("" + ActivityPKRink.getPkCupCount(activity));
            } else {
                activity.cupNumView.setText("" + ActivityPKRink.getWorldCupCount(activity));
            }

            activity.pkNumView.setText("已挑战" + challengeCount + "场");
            activity.winCountView.setText("" + winCount);
        } catch (Exception ignored) {
        }
    }
}
