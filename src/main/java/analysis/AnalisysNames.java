/*
 * Fixed set of named constants; their ordinals follow the declaration order shown.
 */
package analysis;

public enum AnalisysNames {

    BACTERIUM, STUFF, T1R, T2R, T3R, PERC_R, Y1, T1G, T2G, T3G, PERC_G, Y2, T1B, T2B, T3B, PERC_B, Y3, A, B, TEMPERATURE, DERIVATIVE, LR, LG, LB, FR, FG, FB
}
