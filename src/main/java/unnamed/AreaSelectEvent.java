/*
 * Plain event object naming a selected area and its level.
 */
package unnamed;

public class AreaSelectEvent {
	
	public static enum AreaLevel {
		PROVINCE,CITY,SCHOOL;
	}

	public AreaLevel level;
	public String areaId;
}
