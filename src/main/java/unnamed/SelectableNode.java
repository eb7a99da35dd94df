/*
 * A named, coded node with a list of children and two boolean flags; clearSelection resets the
 * selected flag of each direct child.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SelectableNode {
    public String name;
    public String code;
    public List<Object> children = new ArrayList<>();
    public boolean selected;
    public boolean checked;

    public SelectableNode() {
    }

    /**
     * Each child is cast to SelectableNode, so any other type in children throws
     * ClassCastException; a null list is skipped.
     */
    public void clearSelection() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ((SelectableNode) children.get(i)).selected = false;
            }
        }
    }

    public String getName() {
        return name;
    }
}
