/*
 * A SimpleSection whose prologue and epilogue do nothing, so each message gets only the inherited
 * handling, and which also registers as a SimpleAggregatorListener.
 */
package section.simple_section;

import aggregator.SimpleAggregatorListener;

import controller.com.message.AnalyzerInputMessage;

import section.SimpleSection;

public class HoldingSection extends SimpleSection implements SimpleAggregatorListener {

	public HoldingSection(boolean createFilters) {
		super(createFilters);
	}

	@Override
	public void prologue(AnalyzerInputMessage input) {
	}

	@Override
	public void epilogue(AnalyzerInputMessage input) {		
	}

	
}
