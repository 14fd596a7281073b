/*
 * Carries the left, top and right points of a found maximum from a detector to its listeners. Each
 * getter returns a three-row matrix of time and one measure, with rows in left, right, top order
 * and -1 in place of some missing points.
 */
package point.maximum;

import java.util.EventObject;

import point.OLSDataPoint;

public class MaximumFoundEvent extends EventObject {
	
	private OLSDataPoint top;
	private OLSDataPoint left;
	private OLSDataPoint right;
	
	public MaximumFoundEvent(AbstractMaximum source, OLSDataPoint left, OLSDataPoint top, OLSDataPoint right) {
		super(source);
		this.top = top;
		this.left = left;
		this.right = right;
	}
	
	/**
	 * Sets only left; right and top stay null, which is how ColorMaximum reports a hit.
	 */
	public MaximumFoundEvent(AbstractMaximum source, OLSDataPoint left) {
		super(source);
		this.left = left;
	}
	
	/**
	 * Requires left and top; only a null right turns into -1.
	 */
	public double[][] getSlopeDescriptorDblMatrix () {
		return new double[][] {
			{left.getTime(), left.getOLSEstimators().getSlope()},
			{(right == null ? -1 : right.getTime()), (right == null ? -1 : right.getOLSEstimators().getSlope())},
			{top.getTime(), top.getOLSEstimators().getSlope()}
		};
	}
	
	public double[][] getInterceptDescriptorDblMatrix () {
		return new double[][] {
			{left.getTime(), left.getOLSEstimators().getIntercept()},
			{(right == null ? -1 : right.getTime()), (right == null ? -1 : right.getOLSEstimators().getIntercept())},
			{(top == null ? -1 : top.getTime()), (top == null ? -1 : top.getOLSEstimators().getIntercept())}
		};
	}
	
	public double[][] getColorDescriptorDblMatrix () {
		return new double[][] {
			{left.getTime(), left.getValue()},
			{(right == null ? -1 : right.getTime()), (right == null ? -1 : right.getValue())},
			{(top == null ? -1 : top.getTime()), (top == null ? -1 : top.getValue())}
		};
	}

}
