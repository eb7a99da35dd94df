/*
 * Static selection state shared across the process; both ids start at -1.
 */
package unnamed;

public class SelectedItemState {
    public static int selectedId = -1;
    public static int pendingId = -1;
    public static String keyword = "";
    public SelectedItemState(){

    }
}
