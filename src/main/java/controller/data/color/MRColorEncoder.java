/*
 * Packs three 10-bit color channels into one int and unpacks them: red in bits 20 to 29, green in
 * bits 10 to 19, blue in bits 0 to 9.
 */
package controller.data.color;

public class MRColorEncoder {
	
	private int color;
	
	/**
	 * Packs 12, 1000 and 332 into 12582912 + 1024000 + 332 = 13607244, then prints each channel
	 * and the packed value.
	 */
	public static void main(String[] args) {
		int i = MRColorEncoder.mrColorsToInteger(12, 1000, 332);
		System.out.println(MRColorEncoder.getMrColor(i, 'r'));
		System.out.println(MRColorEncoder.getMrColor(i, 'G'));
		System.out.println(MRColorEncoder.getMrColor(i, 'b'));
		System.out.println(i);

	}
	
	/**
	 * Inputs are not masked, so each channel must lie in 0 to 1023 to be recovered unchanged.
	 */
	public static int mrColorsToInteger(int r, int g, int b){
		return (r<<20)|(g<<10)|b;
	}
	
	public static int getMrColor(int mr_integer, char color){
		
		switch(color){
		case 'R':
		case 'r':
			int r = (mr_integer & 0x3FF00000) >>> 20; 
			return r;
		case 'G':
		case 'g':
			int g = (mr_integer & 0x000FFC00) >>> 10; 
			return g;
		case 'B':
		case 'b':
			int b = (mr_integer & 0x000003FF); 
			return b;
		}
		// Returned for any letter other than r, g or b in either case.
		return -1;
		
	}
	
	/**
	 * Averages the red of mr_color[index[0]], the green of mr_color[index[1]] and the blue of
	 * mr_color[index[2]], dropping any remainder.
	 */
	public static int getMrColorNormalizedRatio(int[] mr_color, int[] index){
		
		int n_red = MRColorEncoder.getMrColor(mr_color[index[0]], 'R');
		int n_green = MRColorEncoder.getMrColor(mr_color[index[1]], 'G');
		int n_blue = MRColorEncoder.getMrColor(mr_color[index[2]], 'B');
		
		return (n_red + n_green + n_blue)/3;
		
	}

	/**
	 * Returns the color normalized to calibration samples
	 * 
	 * @param color
	 * @param mr_color
	 * @param calibrationSamples
	 * @param mr_index
	 * @return
	 */
	public static int normalizeColor(char color, int mr_color, int[] calibrationSamples, int[] mr_index) {
		// An unrecognized letter keeps -1, so mr_index[-1] throws.
		int index = -1;
		switch (color) {
		case 'R':
		case 'r':
			index = 0;
			break;
		case 'G':
		case 'g':
			index = 1;
			break;
		case 'B':
		case 'b':
			index = 2;
			break;
		}

		int actual_color = getMrColor(mr_color, color);
		int sampled_color = getMrColor(calibrationSamples[mr_index[index]], color);
		// Returns the measured channel relative to the calibration channel, so the result ranges from -1023 to 1023.
		return actual_color - sampled_color;
	}
	
}
