/*
 * Column indexes 0 to 26, one per field, that MatrixRow.setValue switches on.
 */
package util;

interface MatrixRowConstants {
	int BACTERIUM = 0, STUFF = 1, T1R = 2, T2R = 3, T3R = 4, PERC_R = 5, Y1 = 6, T1G = 7, T2G = 8, T3G = 9, PERC_G = 10, Y2 = 11, T1B = 12, T2B = 13, T3B = 14, PERC_B = 15, Y3 = 16, A = 17, B = 18, TEMPERATURE = 19, DERIVATIVE = 20, LR = 21, LG = 22, LB = 23, FR = 24, FG = 25, FB = 26;
}
