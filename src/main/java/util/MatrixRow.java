/*
 * Holds one row of numeric values as typed fields. setValue fills the field chosen by a column
 * index from MatrixRowConstants, parsing the text as an int or a double, and the getters read the
 * values back. Fields that have not been set read as zero. Rows are gathered in the HashSet that
 * Repository exposes, and since MatrixRow does not override equals or hashCode, two rows holding
 * equal values both stay in that set.
 */
package util;

public class MatrixRow implements MatrixRowConstants{

	/**
	 * Integer columns. The r, g and b groups each follow the same index order: t1, t2, t3, then a
	 * perc double, then a y value.
	 */
	private int bacterium, stuff, t1r, t2r, t3r, y1, t1g, t2g, t3g, y2, t1b, t2b, t3b, y3, temperature, derivative, lr, lg, lb, fr, fg, fb;
	private double perc_r, perc_g, perc_b, a, b;

	public MatrixRow() {}

	/**
	 * The index must be one of the MatrixRowConstants values, and each index always writes the
	 * same field, so a later call overwrites an earlier one. Integer.parseInt throws
	 * NumberFormatException for text such as "3.5" or null, and Double.parseDouble throws for null
	 * or unparsable text; neither is caught here. Example: setValue(5, "0.75") sets perc_r to
	 * 0.75.
	 */
	public void setValue(int index, String value)
	{
		switch(index) {
		case BACTERIUM:
			this.bacterium = Integer.parseInt(value);
			break;
		case STUFF:
			this.stuff = Integer.parseInt(value);
			break;
		case T1R:
			this.t1r = Integer.parseInt(value);
			break;
		case T2R:
			this.t2r = Integer.parseInt(value);
			break;
		case T3R:
			this.t3r = Integer.parseInt(value);
			break;
		// PERC_R, PERC_G, PERC_B, A and B are the only columns parsed as double.
		case PERC_R:
			this.perc_r = Double.parseDouble(value);
			break;
		case Y1:
			this.y1 = Integer.parseInt(value);
			break;
		case T1G:
			this.t1g = Integer.parseInt(value);
			break;
		case T2G:
			this.t2g = Integer.parseInt(value);
			break;
		case T3G:
			this.t3g = Integer.parseInt(value);
			break;
		case PERC_G:
			this.perc_g = Double.parseDouble(value);
			break;
		case Y2:
			this.y2 = Integer.parseInt(value);
			break;
		case T1B:
			this.t1b = Integer.parseInt(value);
			break;
		case T2B:
			this.t2b = Integer.parseInt(value);
			break;
		case T3B:
			this.t3b = Integer.parseInt(value);
			break;
		case PERC_B:
			this.perc_b = Double.parseDouble(value);
			break;
		case Y3:
			this.y3 = Integer.parseInt(value);
			break;
		case A:
			this.a = Double.parseDouble(value);
			break;
		case B:
			this.b = Double.parseDouble(value);
			break;
		case TEMPERATURE:
			this.temperature = Integer.parseInt(value);
			break;
		case DERIVATIVE:
			this.derivative = Integer.parseInt(value);
			break;
		case LR:
			this.lr = Integer.parseInt(value);
			break;
		case LG:
			this.lg = Integer.parseInt(value);
			break;
		case LB:
			this.lb = Integer.parseInt(value);
			break;
		case FR:
			this.fr = Integer.parseInt(value);
			break;
		case FG:
			this.fg = Integer.parseInt(value);
			break;
		case FB:
			this.fb = Integer.parseInt(value);
			break;
		// Any index outside 0 to 26 is ignored and leaves the row unchanged.
		default:
			break;
		}
	}

	public double getB() {
		return b;
	}

	public int getStuff() {
		return stuff;
	}

	public int getT1r() {
		return t1r;
	}

	public int getT2r() {
		return t2r;
	}

	public int getT3r() {
		return t3r;
	}

	public double getPerc_r() {
		return perc_r;
	}

	public int getY1() {
		return y1;
	}

	public int getT1g() {
		return t1g;
	}

	public int getT2g() {
		return t2g;
	}

	public int getT3g() {
		return t3g;
	}

	public double getPerc_g() {
		return perc_g;
	}

	public int getY2() {
		return y2;
	}

	public int getT1b() {
		return t1b;
	}

	public int getT2b() {
		return t2b;
	}

	public int getT3b() {
		return t3b;
	}

	public double getPerc_b() {
		return perc_b;
	}

	public int getY3() {
		return y3;
	}

	public double getA() {
		return a;
	}

	public int getBacterium() {
		return bacterium;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getDerivative() {
		return derivative;
	}

	public int getLr() {
		return lr;
	}

	public int getLg() {
		return lg;
	}

	public int getLb() {
		return lb;
	}

	public int getFr() {
		return fr;
	}

	public int getFg() {
		return fg;
	}

	public int getFb() {
		return fb;
	}

}
