/*
 * Builds a closed polygon from an ordered list of points and answers point-in-polygon queries.
 * PolygonBuilder records an edge between each consecutive pair of points and grows a bounding box
 * as it goes. build adds the edge from the last point back to the first. contains first rejects
 * points outside the box, then casts a segment from just left of the box to the point and counts
 * the edges it crosses, where an odd count means the point is inside. containsPolygon applies
 * contains to every vertex of another polygon.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

	public static class PolygonBuilder {

		private List<FloatPoint> points = new ArrayList<FloatPoint>();
		private List<LineSegment> edges = new ArrayList<LineSegment>();
		private Bounds bounds = null;
		private boolean first = true;
		private boolean closed = false;

		public PolygonBuilder() {
		}

		private void validate() {

			if(points.size() < 3) {

				throw new RuntimeException("Polygon must have at least 3 points");
			}
		}

		/**
		 * The first point sets all four limits. After that, each axis can only move outward on one
		 * side: since minX <= maxX, a value above maxX cannot also be below minX, so else-if is
		 * enough.
		 */
		private void expandBounds(FloatPoint point) {

			if(first) {
				bounds = new Bounds();
				bounds.maxX = point.x;
				bounds.minX = point.x;
				bounds.maxY = point.y;
				bounds.minY = point.y;
				first = false;
			} else {

				if(point.x > bounds.maxX) {
					bounds.maxX = point.x;
				} else if(point.x < bounds.minX) {
					bounds.minX = point.x;
				}

				if(point.y > bounds.maxY) {
					bounds.maxY = point.y;
				} else if(point.y < bounds.minY) {
					bounds.minY = point.y;
				}
			}

		}

		public PolygonBuilder addPoint(FloatPoint point) {

			if(this.closed) {

				points = new ArrayList<FloatPoint>();
				closed = false;
			}

			expandBounds(point);
			points.add(point);

			// From the second point onward, each point adds an edge from the previous point. For
			// points A, B and C, this adds AB and BC, and build then adds CA.
			if(points.size() > 1) {

				LineSegment segment = new LineSegment(points.get(points.size()-2), point);
				edges.add(segment);
			}

			return this;
		}

		public Polygon build() {
			// Fewer than three points throws RuntimeException, so there is always a first and a
			// last point to join.
			validate();

			if(!closed) {

				edges.add(new LineSegment(points.get(points.size()-1), points.get(0)));
			}

			return new Polygon(edges, bounds);
		}
	}

	static class Bounds {
		public float maxX, minX, maxY, minY;

		private Bounds() {
			maxX = Float.NEGATIVE_INFINITY;
			minX = Float.NEGATIVE_INFINITY;
			maxY = Float.NEGATIVE_INFINITY;
			minY = Float.NEGATIVE_INFINITY;
		}
	}

	private final List<LineSegment> edges;
	private final Bounds bounds;

	private Polygon(List<LineSegment> edges, Bounds bounds) {

		this.edges = edges;
		this.bounds = bounds;
	}

	public static PolygonBuilder builder() {
		return new PolygonBuilder();
	}

	/**
	 * Finds where the two lines cross and counts it only if that point lies on both segments.
	 * Parallel non-vertical lines, and two vertical lines, never count. When one line is vertical,
	 * the other line's slope and intercept give y at that x.
	 */
	private boolean intersects(LineSegment ray, LineSegment edge) {

		FloatPoint intersection = null;

		if(!ray.isVertical() && !edge.isVertical()) {

			if(ray.getSlope() - edge.getSlope() == 0) {
				return false;
			}

			float X = (edge.getIntercept() - ray.getIntercept()) / (ray.getSlope() - edge.getSlope());
			float Y = edge.getSlope() * X + edge.getIntercept();
			intersection = new FloatPoint(X, Y);

		} else if(ray.isVertical() && !edge.isVertical()) {

			float X = ray.getStart().x;
			float Y = edge.getSlope() * X + edge.getIntercept();
			intersection = new FloatPoint(X, Y);


		} else if(!ray.isVertical() && edge.isVertical()) {

			float X = edge.getStart().x;
			float Y = ray.getSlope() * X + ray.getIntercept();
			intersection = new FloatPoint(X, Y);

		} else {

			return false;
		}

		return edge.contains(intersection) && ray.contains(intersection);
	}
	// 检查内多边形的每个顶点是否都在外多边形内
	static public boolean containsPolygon(Polygon polygonOutside,
									Polygon polygonInside){
		//取出内多边形每条边的起点
		List<FloatPoint> point2List = new ArrayList<FloatPoint>();
		// Each edge's start point is a vertex, so these are all the vertices of the inner polygon.
		// With no edges, the loop is skipped and the result is true.
		for(int i=0;i<polygonInside.edges.size();i++) {
			point2List.add(polygonInside.edges.get(i).getStart());
		}

		//依次检查每个点
		boolean flag = true;
		for(int j=0;j<point2List.size();j++) {
			flag = polygonOutside.contains(point2List.get(j));
			if (flag == false){
				break;
			}
		}
		return flag;
	}
	private LineSegment createRay(FloatPoint point) {

		// The start is pushed left of the box by 1% of its width. For a box spanning x 0..10 this
		// is 0.1, so the segment starts at (-0.1, minY).
		float FUDGE_FACTOR = (bounds.maxX - bounds.minX) / 100;

		FloatPoint start = new FloatPoint(bounds.minX - FUDGE_FACTOR, bounds.minY);
		return new LineSegment(start, point);
	}

	private boolean isInBounds(FloatPoint point) {

		// The edges of the box count as inside.
		return (point.x < bounds.minX) ? false :
				(point.x > bounds.maxX) ? false :
						(point.y < bounds.minY) ? false :
								(point.y > bounds.maxY) ? false : true;
	}

	public boolean contains(FloatPoint point) {
		boolean contains = false;
		if(isInBounds(point)) {
			int intersections = 0;

			LineSegment ray = createRay(point);

			for(LineSegment segment : edges) {

				if(intersects(ray, segment)) {
					intersections++;
				}

			}

			contains = intersections % 2 == 1;
		}

		return contains;
	}
}
