package section;

import aggregator.SimpleAggregatorEvent;
import aggregator.SimpleAggregatorListener;
import aggregator.ols.OLSDataPointComputedEvent;
import aggregator.ols.OLSEstimators;
import aggregator.ols.OrdinaryLeastSquares;
import aggregator.ols.XiYi;

import controller.com.message.AnalyzerInputMessage;

import java.util.LinkedList;

import led.RGB;

import output.OLSOutputData;

import point.DataPoint;

/**
 * Questa è una Section che riceve i dati grezzi, utilizza la procedura dei minimi quadrati (classe {@link aggregator.ols.OrdinaryLeastSquares})
 * per la determinazione di un punto per ciascun canale, ne affida lo studio alle sottoclassi
 * ed emette i dati creando un {@link output.OLSOutputData}.
 */
public abstract class OLSSection extends AbstractSection implements SimpleAggregatorListener {

	/**
	 * filtri per l'smoothing
	 * @uml.property  name="r_filter"
	 * @uml.associationEnd  
	 */
	private OrdinaryLeastSquares r_filter;
	
	/**
	 * filtri per l'smoothing
	 * @uml.property  name="g_filter"
	 * @uml.associationEnd  
	 */
	private OrdinaryLeastSquares g_filter;
	
	/**
	 * filtri per l'smoothing
	 * @uml.property  name="b_filter"
	 * @uml.associationEnd  
	 */
	private OrdinaryLeastSquares b_filter;
	
	
	/**
	 * @uml.property  name="outputData"
	 */
	private OLSOutputData outputData;
	
	
	public OLSSection() {}
	
	/**
	 * Inizializza la {@link aggregator.ols.OrdinaryLeastSquares} solo se createOLS è 'true'
	 * @param createOLS
	 */
	public OLSSection(boolean createOLS) {
		if(createOLS)
			setOLSFilters(new OrdinaryLeastSquares[]{new OrdinaryLeastSquares(), new OrdinaryLeastSquares(), new OrdinaryLeastSquares()});
	}

	/**
	 * Imposto l'array di filtri di tipo {@link aggregator.ols.OrdinaryLeastSquares}
	 * @param filters Array di filtri da impostare dove all'indice 0 si trova
	 * il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu.
	 */
	public OLSSection(OrdinaryLeastSquares[] filters) {
		setOLSFilters(filters);
	}
	
	/**
	 * Ritorna l'array di {@link aggregator.ols.OrdinaryLeastSquares}
	 * @return OrdinaryLeastSquares[] array con riferimenti ai filtri.
	 * 		All'indice 0 si trova il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu
	 * @uml.property  name="OLSFilters"
	 */
	public OrdinaryLeastSquares[] getOLSFilters() {
		// A new array on each call: replacing entries in it does not change the filters in use.
		return new OrdinaryLeastSquares[] {r_filter, g_filter, b_filter};
	}
	
	/**
	 * Imposto l'array di filtri di tipo {@link aggregator.ols.OrdinaryLeastSquares}
	 * @param filters Array di filtri da impostare dove all'indice 0 si trova
	 * il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu.
	 * @uml.property  name="oLSFilters"
	 */
	public void setOLSFilters(OrdinaryLeastSquares[] filters) {
		r_filter = filters[0];
		g_filter = filters[1];
		b_filter = filters[2];
		
		// Clearing the old listeners first makes this section the only listener, so a filter
		// shared with another section stops serving that section.
		r_filter.removeAllListeners();
		g_filter.removeAllListeners();
		b_filter.removeAllListeners();
		
		r_filter.addListener(this);
		g_filter.addListener(this);
		b_filter.addListener(this);
	}
	

	public void removeAllFiltersListeners() {
		r_filter.removeAllListeners();
		g_filter.removeAllListeners();
		b_filter.removeAllListeners();
	}
	
	/**
	 * Implemento il metodo dataReady di {@link section.AbstractSection}
	 */
	@Override
	public void dataReady(AnalyzerInputMessage input) {
		super.dataReady(input);
		RGB rgb = input.getRGB();
		int time = input.getSeconds();
		r_filter.insertIntoXY(time, rgb.getR());
		g_filter.insertIntoXY(time, rgb.getG());
		b_filter.insertIntoXY(time, rgb.getB());
	}

	/**
	 * Quando arriva un nuovo punto dalle {@link aggregator.ols.OrdinaryLeastSquares},
	 * affido lo studio dei dati alle sottoclassi.
	 * Quando ho ricevuto tutti i canali mando l'{@link output.OLSOutputData} ottenuto.
	 */
	@Override
	public void aggregatedPointReady(SimpleAggregatorEvent evt) {
		// The cast assumes every event comes from an OrdinaryLeastSquares filter.
		OLSDataPointComputedEvent e = (OLSDataPointComputedEvent)evt;
		OrdinaryLeastSquares source = (OrdinaryLeastSquares)e.getSource();
		// The red event must come first because it creates outputData; green or blue arriving
		// first would hit a null outputData.
		if(source == r_filter) {
			outputData = new OLSOutputData();
			outputData.setRed(e.getPoint().getValue());
			outputData.setRedEstimators(e.getEstimators());
//			studio dei dati RED
			olsRedDataComputed(e.getPoint(), e.getEstimators());
		}
		else if(source == g_filter) {
			outputData.setGreen(e.getPoint().getValue());
			outputData.setGreenEstimators(e.getEstimators());
//			studio dei dati GREEN
			olsGreenDataComputed(e.getPoint(), e.getEstimators());
		}
		else if(source == b_filter) {
			outputData.setBlue(e.getPoint().getValue());
			outputData.setBlueEstimators(e.getEstimators());
//			studio dei dati BLUE
			olsBlueDataComputed(e.getPoint(), e.getEstimators());
			// The blue event closes the record: the time comes from the blue point, then the
			// record is sent and outputData is cleared.
			outputData.setTime(e.getPoint().getTime());
			outputDataReady(outputData);
			// After this reset, toString throws until the next red event arrives.
			outputData = null;
		}
	}
	
	/**
	 * Studio dei dati RED
	 */
	public abstract void olsRedDataComputed(DataPoint point, OLSEstimators estimators);
	
	/**
	 * Studio dei dati GREEN
	 */
	public abstract void olsGreenDataComputed(DataPoint point, OLSEstimators estimators);
	
	/**
	 * Studio dei dati BLUE
	 */
	public abstract void olsBlueDataComputed(DataPoint point, OLSEstimators estimators);
	
	/**
	 * Generazione dei dati con le medie per l'esportazione su file
	 * @return
	 */
	public abstract String printMeans();
	
	/**
	 * Generazione dei dati con i massimi/minimi per l'esportazione su file
	 * @return
	 */
	public abstract String printMaximum();
	
	/**
	 * Nella classe {@link section.AbstractSection} è implementato l'OutputDataSender per inviare ai {@link section.SectionListener} il dato da inviare
	 * @param data
	 */
	protected void outputDataReady(OLSOutputData data) {
		fireOutputDataReady(data, getStatus());
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Valid only between a red event and the end of the blue event, because outputData is
		// otherwise null.
		builder.append(outputData.toString());
		builder.append("\t");
		builder.append(printMeans());
		builder.append("\t");
		builder.append(printMaximum());
		builder.append("\n");
		return builder.toString();
	}

	public void setSmoothingRange(int smoothRange) {
		r_filter.setSmoothingRange(smoothRange);
		g_filter.setSmoothingRange(smoothRange);
		b_filter.setSmoothingRange(smoothRange);
	}
	
	public void setAggregateWidth(int width) {
		r_filter.setRange(width);
		g_filter.setRange(width);
		b_filter.setRange(width);
	}
	
	@Override
	public void setXiYiSeries(LinkedList<XiYi>[] linkedLists) {
		r_filter.setXiYi(linkedLists[0]);
		g_filter.setXiYi(linkedLists[1]);
		b_filter.setXiYi(linkedLists[2]);
	}
	
	@Override
	public LinkedList<XiYi>[] getXiYiSeries() {
		// An unchecked cast is needed because Java cannot create a generic array directly.
		return (LinkedList<XiYi>[])new LinkedList[]{r_filter.getXiYi(), g_filter.getXiYi(), b_filter.getXiYi()};
	}

	/**
	 * @return
	 * @uml.property  name="outputData"
	 */
	public OLSOutputData getOutputData() {
		return outputData;
	}
}
