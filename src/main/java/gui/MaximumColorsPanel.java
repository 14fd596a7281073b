/*
 * Shows three MaximumPanel editors side by side, one per colour channel, and moves MaximumSettings
 * values between them and their text fields. setMaximumSettings keeps the given array and writes
 * elements 0, 1 and 2 into the red, green and blue panels. getMaximumSettings later parses the
 * fields back into those same stored objects and returns them in a new array. Both calls share the
 * stored array, so setMaximumSettings must run first, and both need the array to hold at least
 * three entries.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

import point.maximum.MaximumSettings;

public class MaximumColorsPanel extends JPanel {
	/**
	 * One editor per channel, in red, green, blue order; the Italian titles passed to MaximumPanel
	 * also pick each panel's border colour.
	 */
	private MaximumPanel rosso, verde, blu;
	/**
	 * The array last passed to setMaximumSettings, kept as the same reference; getMaximumSettings
	 * writes parsed field values into its elements.
	 */
	private MaximumSettings[] maximumSettings;

	/**
	 * Create the panel.
	 */
	public MaximumColorsPanel() {
		setLayout(new BorderLayout(0, 0));
		
		JPanel panel = new JPanel();
		add(panel, BorderLayout.CENTER);
		// A GridLayout with one row and zero columns puts any number of children in a single row,
		// so the three channel panels get equal widths.
		panel.setLayout(new GridLayout(1, 0, 0, 0));
		
		rosso = new MaximumPanel("Rosso");
		panel.add(rosso);
		
		verde = new MaximumPanel("Verde");
		panel.add(verde);
		
		blu = new MaximumPanel("Blu");
		panel.add(blu);

	}
	
	
	/**
	 * Writes seven values of ms into the red panel: the colour value keyed "percentage", plus a
	 * slope and an intercept for each of the keys "threshold", "delta_time" and
	 * "decreasing_coefficient". The toString form of each value is the text the user sees and
	 * edits.
	 */
	private void setRedConfiguration(MaximumSettings ms){
		rosso.getTxtPercentage().setText(ms.getColorValue("percentage").toString());
		rosso.getTxtThresholdSlope().setText(ms.getSlopeValue("threshold").toString());
		rosso.getTxtThresholdIntercept().setText(ms.getInterceptValue("threshold").toString());
		rosso.getTxtDeltaTimeSlope().setText(ms.getSlopeValue("delta_time").toString());
		rosso.getTxtDeltaTimeIntercept().setText(ms.getInterceptValue("delta_time").toString());
		rosso.getTxtDecreasingSlope().setText(ms.getSlopeValue("decreasing_coefficient").toString());
		rosso.getTxtDecreasingIntercept().setText(ms.getInterceptValue("decreasing_coefficient").toString());
	}
	/**
	 * Same key-to-field mapping as setRedConfiguration, applied to the green panel.
	 */
	private void setGreenConfiguration(MaximumSettings ms){
		verde.getTxtPercentage().setText(ms.getColorValue("percentage").toString());
		verde.getTxtThresholdSlope().setText(ms.getSlopeValue("threshold").toString());
		verde.getTxtThresholdIntercept().setText(ms.getInterceptValue("threshold").toString());
		verde.getTxtDeltaTimeSlope().setText(ms.getSlopeValue("delta_time").toString());
		verde.getTxtDeltaTimeIntercept().setText(ms.getInterceptValue("delta_time").toString());
		verde.getTxtDecreasingSlope().setText(ms.getSlopeValue("decreasing_coefficient").toString());
		verde.getTxtDecreasingIntercept().setText(ms.getInterceptValue("decreasing_coefficient").toString());
	}
	
	/**
	 * Same key-to-field mapping as setRedConfiguration, applied to the blue panel.
	 */
	private void setBlueConfiguration(MaximumSettings ms){
		blu.getTxtPercentage().setText(ms.getColorValue("percentage").toString());
		blu.getTxtThresholdSlope().setText(ms.getSlopeValue("threshold").toString());
		blu.getTxtThresholdIntercept().setText(ms.getInterceptValue("threshold").toString());
		blu.getTxtDeltaTimeSlope().setText(ms.getSlopeValue("delta_time").toString());
		blu.getTxtDeltaTimeIntercept().setText(ms.getInterceptValue("delta_time").toString());
		blu.getTxtDecreasingSlope().setText(ms.getSlopeValue("decreasing_coefficient").toString());
		blu.getTxtDecreasingIntercept().setText(ms.getInterceptValue("decreasing_coefficient").toString());
	}
	
	/**
	 * Reverse of setRedConfiguration: parses each red field with Double.parseDouble, stores it
	 * under the same key in ms and returns ms itself. Empty or non-numeric text throws
	 * NumberFormatException, and by then the keys handled before the failing field are already
	 * written into ms.
	 */
	private MaximumSettings getRedConfiguration(MaximumSettings ms){
		ms.addColorSettingValue("percentage", Double.parseDouble(rosso.getTxtPercentage().getText()));
		ms.addSlopeSettingValue("threshold", Double.parseDouble(rosso.getTxtThresholdSlope().getText()));
		ms.addInterceptSettingValue("threshold", Double.parseDouble(rosso.getTxtThresholdIntercept().getText()));
		ms.addSlopeSettingValue("delta_time", Double.parseDouble(rosso.getTxtDeltaTimeSlope().getText()));
		ms.addInterceptSettingValue("delta_time", Double.parseDouble(rosso.getTxtDeltaTimeIntercept().getText()));
		ms.addSlopeSettingValue("decreasing_coefficient", Double.parseDouble(rosso.getTxtDecreasingSlope().getText()));
		ms.addInterceptSettingValue("decreasing_coefficient", Double.parseDouble(rosso.getTxtDecreasingIntercept().getText()));
		return ms;
	}
	/**
	 * Same parse-and-store sequence as getRedConfiguration, reading the green panel's fields.
	 */
	private MaximumSettings getGreenConfiguration(MaximumSettings ms){
		ms.addColorSettingValue("percentage", Double.parseDouble(verde.getTxtPercentage().getText()));
		ms.addSlopeSettingValue("threshold", Double.parseDouble(verde.getTxtThresholdSlope().getText()));
		ms.addInterceptSettingValue("threshold", Double.parseDouble(verde.getTxtThresholdIntercept().getText()));
		ms.addSlopeSettingValue("delta_time", Double.parseDouble(verde.getTxtDeltaTimeSlope().getText()));
		ms.addInterceptSettingValue("delta_time", Double.parseDouble(verde.getTxtDeltaTimeIntercept().getText()));
		ms.addSlopeSettingValue("decreasing_coefficient", Double.parseDouble(verde.getTxtDecreasingSlope().getText()));
		ms.addInterceptSettingValue("decreasing_coefficient", Double.parseDouble(verde.getTxtDecreasingIntercept().getText()));
		return ms;
	}
	
	/**
	 * Same parse-and-store sequence as getRedConfiguration, reading the blue panel's fields.
	 */
	private MaximumSettings getBlueConfiguration(MaximumSettings ms){
		ms.addColorSettingValue("percentage", Double.parseDouble(blu.getTxtPercentage().getText()));
		ms.addSlopeSettingValue("threshold", Double.parseDouble(blu.getTxtThresholdSlope().getText()));
		ms.addInterceptSettingValue("threshold", Double.parseDouble(blu.getTxtThresholdIntercept().getText()));
		ms.addSlopeSettingValue("delta_time", Double.parseDouble(blu.getTxtDeltaTimeSlope().getText()));
		ms.addInterceptSettingValue("delta_time", Double.parseDouble(blu.getTxtDeltaTimeIntercept().getText()));
		ms.addSlopeSettingValue("decreasing_coefficient", Double.parseDouble(blu.getTxtDecreasingSlope().getText()));
		ms.addInterceptSettingValue("decreasing_coefficient", Double.parseDouble(blu.getTxtDecreasingIntercept().getText()));
		return ms;
	}
	
	
	/**
	 * Index 0 is red, 1 green, 2 blue. With an array of length 2, the red and green panels are
	 * filled before the third access throws ArrayIndexOutOfBoundsException.
	 */
	public void setMaximumSettings(MaximumSettings[] maximumSettingsRGB) {
		maximumSettings = maximumSettingsRGB;
		setRedConfiguration(maximumSettingsRGB[0]);
		setGreenConfiguration(maximumSettingsRGB[1]);
		setBlueConfiguration(maximumSettingsRGB[2]);		
	}
	
	public MaximumSettings[] getMaximumSettings() {
		// The array is new but its elements are the objects stored by setMaximumSettings, updated
		// in place. Called before setMaximumSettings, indexing the still-null field throws
		// NullPointerException.
		return new MaximumSettings[]{getRedConfiguration(maximumSettings[0]),getGreenConfiguration(maximumSettings[1]),getBlueConfiguration(maximumSettings[2])};
	}

}
