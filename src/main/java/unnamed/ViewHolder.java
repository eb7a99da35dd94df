/*
 * Pairs a list position with its view in two public fields.
 */
package unnamed;

import android.view.View;

public class ViewHolder {
  public int position;
  
  public View view;
}
