/*
 * Copies the maximum-detection parameters of each colour channel between an IAnalysis and three
 * MaximumSettings objects, ordered red, green, blue. createMaximumSettings reads the analysis
 * getters and fills each object's colour, slope and intercept maps under the keys "percentage",
 * "threshold", "delta_time" and "decreasing_coefficient". extractMaximumSettings reads the same
 * keys back from the panel's array and writes them into the analysis through the matching setters.
 * Both methods depend on the same array order and key names, so a change to either must be made in
 * both.
 */
package point.maximum;

import analyzer.IAnalysis;

import gui.AnalyzerPanel;

/**
 * Classe di utilità per lavorare con i Maximum
 */
public class MaximumUtils {
	/**
	 * crea l'array di MaximumSettings da dare in JOAratero
	 * @param analysis
	 * @return le configurazioni dei Maximum
	 */
	public static MaximumSettings[] createMaximumSettings(IAnalysis analysis) {
		// One settings object per channel; their positions in the returned array (0 red, 1 green,
		// 2 blue) are the indices extractMaximumSettings reads back.
		MaximumSettings rMaxConf = new MaximumSettings();
		MaximumSettings gMaxConf = new MaximumSettings();
		MaximumSettings bMaxConf = new MaximumSettings();
		
		
		// The same multiplier is stored as "percentage" in all three maps, so it is found
		// whichever map a maximum reads.
		rMaxConf.addColorSettingValue("percentage", analysis.getMoltiplicatore_r());
		rMaxConf.addSlopeSettingValue("percentage", analysis.getMoltiplicatore_r());
		rMaxConf.addInterceptSettingValue("percentage", analysis.getMoltiplicatore_r());
		
		// Threshold, delta time and decreasing coefficient each have a separate slope and
		// intercept value and no entry in the colour map.
		rMaxConf.addSlopeSettingValue("threshold", analysis.getThreshold_r_slope());
		rMaxConf.addInterceptSettingValue("threshold", analysis.getThreshold_r_intercept());
		
		rMaxConf.addSlopeSettingValue("delta_time", analysis.getDelta_r_slope());
		rMaxConf.addInterceptSettingValue("delta_time", analysis.getDelta_r_intercept());
		
		rMaxConf.addSlopeSettingValue("decreasing_coefficient", analysis.getDecreasing_r_slope());
		rMaxConf.addInterceptSettingValue("decreasing_coefficient", analysis.getDecreasing_r_intercept());
		
		
		
		gMaxConf.addColorSettingValue("percentage", analysis.getMoltiplicatore_g());
		gMaxConf.addSlopeSettingValue("percentage", analysis.getMoltiplicatore_g());
		gMaxConf.addInterceptSettingValue("percentage", analysis.getMoltiplicatore_g());
		
		gMaxConf.addSlopeSettingValue("threshold", analysis.getThreshold_g_slope());
		gMaxConf.addInterceptSettingValue("threshold", analysis.getThreshold_g_intercept());
		
		gMaxConf.addSlopeSettingValue("delta_time", analysis.getDelta_g_slope());
		gMaxConf.addInterceptSettingValue("delta_time", analysis.getDelta_g_intercept());
		
		gMaxConf.addSlopeSettingValue("decreasing_coefficient", analysis.getDecreasing_g_slope());
		gMaxConf.addInterceptSettingValue("decreasing_coefficient", analysis.getDecreasing_g_intercept());
		
		
		
		bMaxConf.addColorSettingValue("percentage", analysis.getMoltiplicatore_b());
		bMaxConf.addSlopeSettingValue("percentage", analysis.getMoltiplicatore_b());
		bMaxConf.addInterceptSettingValue("percentage", analysis.getMoltiplicatore_b());
		
		bMaxConf.addSlopeSettingValue("threshold", analysis.getThreshold_b_slope());
		bMaxConf.addInterceptSettingValue("threshold", analysis.getThreshold_b_intercept());
		
		bMaxConf.addSlopeSettingValue("delta_time", analysis.getDelta_b_slope());
		bMaxConf.addInterceptSettingValue("delta_time", analysis.getDelta_b_intercept());
		
		bMaxConf.addSlopeSettingValue("decreasing_coefficient", analysis.getDecreasing_b_slope());
		bMaxConf.addInterceptSettingValue("decreasing_coefficient", analysis.getDecreasing_b_intercept());
		
		
		// The order of this array is the only thing that identifies each channel.
		return new MaximumSettings[] {rMaxConf, gMaxConf, bMaxConf};
	}

	/**
	 * Estrae i dati dei Maximum estratti da JOAratero e li inserisce nell'istanza IAnalysis
	 * @param analysis
	 * @param analysisPanel
	 */
	public static IAnalysis extractMaximumSettings(IAnalysis analysis, AnalyzerPanel analysisPanel) {
		// getMaximumSettingsRGB is called three times and must return at least three entries in
		// red, green, blue order, or the array access throws.
		MaximumSettings rMaxConf = analysisPanel.getMaximumSettingsRGB()[0];
		MaximumSettings gMaxConf = analysisPanel.getMaximumSettingsRGB()[1];
		MaximumSettings bMaxConf = analysisPanel.getMaximumSettingsRGB()[2];

		// Only the colour map's "percentage" is read back, so a different value in the slope or
		// intercept copy is not carried into the analysis; each value is cast to Double, so a
		// value of another type throws ClassCastException.
		analysis.setMoltiplicatore_r((Double)rMaxConf.getColorSetting().get("percentage"));
		
		analysis.setThreshold_r_slope((Double)rMaxConf.getSlopeSetting().get("threshold"));
		analysis.setThreshold_r_intercept((Double)rMaxConf.getInterceptSetting().get("threshold"));
		
		analysis.setDelta_r_slope((Double)rMaxConf.getSlopeSetting().get("delta_time"));
		analysis.setDelta_r_intercept((Double)rMaxConf.getInterceptSetting().get("delta_time"));
		
		analysis.setDecreasing_r_slope((Double)rMaxConf.getSlopeSetting().get("decreasing_coefficient"));
		analysis.setDecreasing_r_intercept((Double)rMaxConf.getInterceptSetting().get("decreasing_coefficient"));
		
		
		
		analysis.setMoltiplicatore_g((Double)gMaxConf.getColorSetting().get("percentage"));
		
		analysis.setThreshold_g_slope((Double)gMaxConf.getSlopeSetting().get("threshold"));
		analysis.setThreshold_g_intercept((Double)gMaxConf.getInterceptSetting().get("threshold"));
		
		analysis.setDelta_g_slope((Double)gMaxConf.getSlopeSetting().get("delta_time"));
		analysis.setDelta_g_intercept((Double)gMaxConf.getInterceptSetting().get("delta_time"));
		
		analysis.setDecreasing_g_slope((Double)gMaxConf.getSlopeSetting().get("decreasing_coefficient"));
		analysis.setDecreasing_g_intercept((Double)gMaxConf.getInterceptSetting().get("decreasing_coefficient"));
		
		
		
		analysis.setMoltiplicatore_b((Double)bMaxConf.getColorSetting().get("percentage"));
		
		analysis.setThreshold_b_slope((Double)bMaxConf.getSlopeSetting().get("threshold"));
		analysis.setThreshold_b_intercept((Double)bMaxConf.getInterceptSetting().get("threshold"));
		
		analysis.setDelta_b_slope((Double)bMaxConf.getSlopeSetting().get("delta_time"));
		analysis.setDelta_b_intercept((Double)bMaxConf.getInterceptSetting().get("delta_time"));
		
		analysis.setDecreasing_b_slope((Double)bMaxConf.getSlopeSetting().get("decreasing_coefficient"));
		analysis.setDecreasing_b_intercept((Double)bMaxConf.getInterceptSetting().get("decreasing_coefficient"));
		
		// The analysis passed in is updated in place and is the object returned.
		return analysis;
	}
}
