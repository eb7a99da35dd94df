/*
 * Holds a segment between two points. On construction it computes the slope and y intercept of its
 * line, or marks the segment vertical when both ends share an x. contains tests a point against
 * the rectangle spanned by the ends.
 */
package unnamed;

public class LineSegment {
    private final FloatPoint start;
    private final FloatPoint end;
    /**
     * Slope and intercept stay NaN for a vertical segment, so check isVertical before using them.
     */
    private float slope = Float.NaN;
    private float intercept = Float.NaN;
    private boolean vertical = false;

    public LineSegment(FloatPoint start, FloatPoint end) {
        this.start = start;
        this.end = end;
        if (this.end.x - this.start.x != 0.0F) {
            // For (0,1) to (2,5), the slope is 4/2 = 2 and the intercept is 1 - 2*0 = 1.
            this.slope = (this.end.y - this.start.y) / (this.end.x - this.start.x);
            this.intercept = this.start.y - (this.slope * this.start.x);
        } else {
            this.vertical = true;
        }
    }

    public boolean isVertical() {
        return this.vertical;
    }

    /**
     * Inclusive on all four edges, and the point need not lie on the line: for (0,0) to (2,2), the
     * point (2,0) returns true.
     */
    public boolean contains(FloatPoint point) {
        float maxX = this.start.x > this.end.x ? this.start.x : this.end.x;
        float minX = this.start.x < this.end.x ? this.start.x : this.end.x;
        float maxY = this.start.y > this.end.y ? this.start.y : this.end.y;
        float minY = this.start.y < this.end.y ? this.start.y : this.end.y;
        if ((point.x >= minX) && (point.x <= maxX) && (point.y >= minY) && (point.y <= maxY)) {
            return true;
        }
        return false;
    }

    public float getSlope() {
        return this.slope;
    }

    public float getIntercept() {
        return this.intercept;
    }

    public FloatPoint getStart() {
        return this.start;
    }

    @Override
    public String toString() {
        return String.format("%s-%s", new Object[]{this.start.toString(), this.end.toString()});
    }
}
