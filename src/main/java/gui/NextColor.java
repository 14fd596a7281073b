/*
 * Exposes two queries: a Color and a boolean animation flag.
 */
package gui;

import java.awt.Color;

public interface NextColor {
	boolean isAnimation();
	Color getColor();
}
