/*
 * Serializable holder for a circle's id, icon URL, name and description.
 */
package unnamed;

import java.io.Serializable;

public class CircleInfoModel implements Serializable {
    public String id;

    public String iconUrl;

    public String name;

    public String description;
}
