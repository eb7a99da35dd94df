/*
 * Typed access to the "rong_extends" SharedPreferences file, opened in private mode. Getters
 * return "" or false when a key is absent. Every setter writes through commit(), which blocks
 * until the write finishes, and its boolean result is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("WorldReadableFiles")
public class TutorPreferences {
  private Context context;

  private SharedPreferences preferences;

  public TutorPreferences(Context context) {
    this.context = context;
    preferences = context.getSharedPreferences("rong_extends", Context.MODE_PRIVATE);
  }

  public String getMicroCoachTargetId() {
    return preferences.getString("micro_coach_target_id", "");
  }

  public boolean isTokenCorrect() {
    return preferences.getBoolean("token_correct", false);
  }

  public String getTutorId() {
    return preferences.getString("tutor_id", "");
  }

  /**
   * Generic access to the same file, so putString("tutor_id", x) has the same effect as
   * setTutorId(x).
   */
  public String getString(String key) {
    return preferences.getString(key, "");
  }

  public void putString(String key, String value) {
    preferences.edit().putString(key, value).commit();
  }

  /**
   * is_called is written here but no getter in this class reads it.
   */
  public void setCalled(boolean isCalled) {
    preferences.edit().putBoolean("is_called", isCalled).commit();
  }

  public void setMicroCoachTargetId(String targetId) {
    preferences.edit().putString("micro_coach_target_id", targetId).commit();
  }

  public void setTokenCorrect(boolean isTokenCorrect) {
    preferences.edit().putBoolean("token_correct", isTokenCorrect).commit();
  }

  public void setTutorId(String tutorId) {
    preferences.edit().putString("tutor_id", tutorId).commit();
  }
}
