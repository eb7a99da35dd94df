/*
 * Serializable record of an item's id, name, icon, description, time and status, all held as
 * strings.
 */
package unnamed;

import java.io.Serializable;

public class ModelInfo implements Serializable {
	public String id;
	public String name;
	public String icon;
	public String desc;
	public String time;
	public String status;
}
