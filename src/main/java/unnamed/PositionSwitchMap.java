/*
 * Table from each CropEdges ordinal to a case number: LEFT 1, TOP 2, RIGHT 3, BOTTOM 4; any other
 * slot stays 0.
 */
package unnamed;

class PositionSwitchMap {

	static final int[] $SwitchMap$unnamed$Position = new int[CropEdges.values().length];

	static {
		// A constant absent at run time throws NoSuchFieldError; catching it leaves that slot at 0
		// instead of failing class setup.
		try {
			$SwitchMap$unnamed$Position[CropEdges.LEFT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$Position[CropEdges.TOP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$Position[CropEdges.RIGHT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$Position[CropEdges.BOTTOM.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}

}
