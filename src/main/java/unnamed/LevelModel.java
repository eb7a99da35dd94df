package unnamed;

import java.io.Serializable;

/**
 * A member's level in a circle: a level, b all levels, c score, d score of the next level.
 */
public class LevelModel implements Serializable {
    public String a;
    public String b;
    public String c;
    public String d;
}
