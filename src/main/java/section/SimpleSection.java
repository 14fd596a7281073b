package section;

import aggregator.SimpleAggregator;
import aggregator.SimpleAggregatorEvent;
import aggregator.SimpleAggregatorListener;
import aggregator.ols.XiYi;

import controller.com.message.AnalyzerInputMessage;

import java.util.LinkedList;

import led.RGB;

import output.OutputData;

/**
 * Utilizzare questa classe se si è interessati solo alla riproduzione del RAW DATA.
 * Per utilizzare questa variante, utilizzare il costruttore a vuoto {@link SimpleSection#SimpleSection()} oppure
 * {@link SimpleSection#SimpleSection(boolean)} se è richesto il {@link aggregator.SimpleAggregator}.
 */
public abstract class SimpleSection extends AbstractSection implements SimpleAggregatorListener {

	/**
	 * filtri aggregatori di valori
	 * @uml.property  name="r_filter"
	 * @uml.associationEnd  
	 */
	private SimpleAggregator r_filter;
	
	/**
	 * filtri aggregatori di valori
	 * @uml.property  name="g_filter"
	 * @uml.associationEnd  
	 */
	private SimpleAggregator g_filter;
	
	/**
	 * filtri aggregatori di valori
	 * @uml.property  name="b_filter"
	 * @uml.associationEnd  
	 */
	private SimpleAggregator b_filter;
	
	
	private OutputData outputData;
	
	
	public SimpleSection() {}
	
	/**
	 * Inizializza il {@link SimpleAggregator} solo se createDataAggregator è 'true'
	 * @param createDataAggregator
	 */
	public SimpleSection(boolean createDataAggregator) {
		// With false, no filters exist, and dataReady or setAggregateWidth would fail until
		// filters are set.
		if(createDataAggregator) {
			r_filter = new SimpleAggregator();
			g_filter = new SimpleAggregator();
			b_filter = new SimpleAggregator();
			r_filter.addListener(this);
			g_filter.addListener(this);
			b_filter.addListener(this);
		}
	}
	
	/**
	 * Inizializzo il filtro di aggregazione
	 * @param rAggregatedWidth
	 * @param gAggregatedWidth
	 * @param bAggregatedWidth
	 */
	public SimpleSection(int rAggregatedWidth, int gAggregatedWidth, int bAggregatedWidth) {
		setDataAggregatorFilters(new SimpleAggregator[]{new SimpleAggregator(rAggregatedWidth), new SimpleAggregator(gAggregatedWidth), new SimpleAggregator(bAggregatedWidth)});
	}

	/**
	 * Imposto l'array di {@link SimpleAggregator}
	 * @param filters Array di filtri da impostare dove all'indice 0 si trova
	 * il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu.
	 */
	public SimpleSection(SimpleAggregator[] filters) {
		setDataAggregatorFilters(filters);
	}
	
	/**
	 * Imposto l'array di filtri di tipo {@link SimpleAggregator}
	 * @param filters Array di filtri da impostare dove all'indice 0 si trova
	 * il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu.
	 *
	 * @uml.property  name="dataAggregatorFilters"
	 */
	public void setDataAggregatorFilters(SimpleAggregator[] filters) {
		// Index 0 is red, 1 green, 2 blue; the array must hold at least three entries.
		r_filter = filters[0];
		g_filter = filters[1];
		b_filter = filters[2];
		
		// Old listeners are removed so this section is the only one each filter notifies.
		r_filter.removeAllListeners();
		g_filter.removeAllListeners();
		b_filter.removeAllListeners();
		
		r_filter.addListener(this);
		g_filter.addListener(this);
		b_filter.addListener(this);
	}
	
	/**
	 * Ritorna l'array di {@link SimpleAggregator}
	 * @return SimpleAggregator[] array con riferimenti ai filtri.
	 * 		All'indice 0 si trova il filtro dell'emissione rossa, all'indice 1 quello verde, e all'indice 2 quello blu
	 *
	 * @uml.property  name="dataAggregatorFilters"
	 */
	public SimpleAggregator[] getDataAggregatorFilters() {
		// A new array on each call; changing it does not replace the filters in use.
		return new SimpleAggregator[] {r_filter, g_filter, b_filter};
	}
	
	/**
	 * Implemento il metodo dataReady di {@link AbstractSection}
	 */
	@Override
	public void dataReady(AnalyzerInputMessage input) {
		super.dataReady(input);
		RGB rgb = input.getRGB();
		int time = input.getSeconds();
		
		// All three channels share the same time value taken from the message.
		XiYi r_point = new XiYi(time, rgb.getR());
		XiYi g_point = new XiYi(time, rgb.getG());
		XiYi b_point = new XiYi(time, rgb.getB());
		
		r_filter.insertIntoXY(r_point);
		g_filter.insertIntoXY(g_point);
		b_filter.insertIntoXY(b_point);
	}

	/**
	 * Imposto l'ampiezza della finestra di aggregazione
	 * @param width Ampiezza della finestra di aggregazione
	 */
	public void setAggregateWidth(int width) {
		r_filter.setRange(width);
		g_filter.setRange(width);
		b_filter.setRange(width);
	}

	/**
	 * Callback invovata dal {@link SimpleAggregator}. In base alla sorgente invocante si va a valorizzare
	 * il colore all'interno dell'istanza {@link OutputData} interna.
	 * Quando tutti i colori sono stati valorizzati, si invoca il metodo {@link SimpleSection#outputDataReady(OutputData)} in modo che i ricevitori
	 * delle notifiche possano accedere ai dati.
	 */
	@Override
	public void aggregatedPointReady(SimpleAggregatorEvent e) {
		SimpleAggregator source = (SimpleAggregator)e.getSource();
		// Red must arrive first because it creates the record; green or blue first would throw on
		// a null outputData.
		if(source == r_filter) {
			outputData = new OutputData();
			outputData.setRed(e.getPoint().getValue());
		}
		else if(source == g_filter) {
			outputData.setGreen(e.getPoint().getValue());
		}
		else if(source == b_filter) {
			outputData.setBlue(e.getPoint().getValue());
			// Blue closes the record, takes its time from the blue point and hands it to the
			// sender queue.
			outputData.setTime(e.getPoint().getTime());
			outputDataReady(outputData);
			// Cleared after sending, so toString throws until the next red value arrives.
			outputData = null;
		}
	}
	
	/**
	 * Nella classe {@link AbstractSection} è implementato l'OutputDataSender per inviare ai {@link SectionListener} il dato da inviare
	 * @param data
	 */
	private void outputDataReady(OutputData data) {
		fireOutputDataReady(data, getStatus());
	}
	
	@Override
	public String toString() {
		return outputData.toString();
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
}
