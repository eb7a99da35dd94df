package unnamed;

/**
 * The scroll calls ScrollerAdapter and OverScrollerAdapter make on their scroller, written from
 * those two subclasses.
 */
public abstract class ScrollEngine {

    public abstract void fling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean computeScrollOffset();

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
