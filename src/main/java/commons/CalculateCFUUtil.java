package commons;

import condition.Condition;
import condition.Status;

import dataAccess.ConfXMLReader;

import datatypes.Analysis;

import it.mbs.analyzer.util.LangTranslator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Builds CFU result labels such as "= x" or "< x", with " CFU/" and the unit appended, from a
 * count, the test criterion and a per-code option from the configuration set.
 */
public class CalculateCFUUtil {

	private static final Logger logger = Logger.getLogger(CalculateCFUUtil.class);

	/**
	 * Scientific notation with two decimals, so 5 prints as 5.00E0 and 1 as 1.00E0.
	 */
	public static final NumberFormat nf = new DecimalFormat("0.00E0");
	
	//metodo accessorio per convertire la stringa passata con virgola
	//in un double e poi passare al vero e proprio getCFUCond... fatto sotto
	public static String getCFUCondFromAnalisi(String currentCFU, String unitaMisura, String quantitaCampione, String criterio, Double cfuMax, String codiceAnalisi, Analysis analysis, boolean finishReached){
		// Only the comma is swapped, so "1,5" parses as 1.5; any other non-numeric text throws
		// NumberFormatException here.
		String cfuPrint = currentCFU.replace(",", ".");
		double cfu = Double.parseDouble(cfuPrint);
		return getCFUCondFromAnalisi(cfu, cfuPrint, unitaMisura, quantitaCampione, criterio, cfuMax, codiceAnalisi, analysis, finishReached);
	}
	
	//metodo accessorio per valutare se c'è stato un errore durante l'analisi
	public static boolean isEnded(Analysis analysis){
		//timeout, testmode e lidopen vengono spenti perché non fatali
		Condition condition = new Condition(analysis.getCondition());
		Status status = new Status(analysis.getStato());
		
		condition.setTimeout(false);
		condition.setTestMode(false);
		condition.setLidOpen(false);
		
		status.setTimeout(false);
		status.setTestMode(false);
		status.setLidOpen(false);
		
		if(analysis != null && analysis.getDescription().contains("result") && !condition.check(status)){
			return true;
		}else{
			return false;
		}
	}
	
	//metodo accessorio per calcolare il cfu dato il tempo trascorso in secondi
	public static double calculateCFU(int delta, double logIntercept, double slope){
		double hours = 0;
		// Dividing by 3600.0 keeps fractions of an hour: delta 5400 gives 1.5 h, and with
		// logIntercept 6 and slope 2 the result is 10^(6-3) = 1000.
		hours = delta/3600.0;
		return Math.pow(10, (logIntercept - slope*hours));
	}
	
	//cfu = cfu trovato nel df valore CFU/GCU
	//cfuPrint = cfu passato sul quale fare i calcoli
	//quantitaCampione e unita di misura del campione 
	//criterio per la quale faccio i controlli su viraggio, quantitativo, qualitativo
	//cfuMax cfu massimo necessario per poter fare le analisi con successo
	//codiceAnalisi dell'analisi
	public static String getCFUCondFromAnalisi(double cfu, String cfuPrint, Object unitaMisura, String quantitaCampione, String criterio, Double cfuMax, String codiceAnalisi, Analysis analysis, boolean finishReached){
		String cfuReturn = "";
		HashMap<String,Integer> confSet = null;
		
		//valutiamo se dobbiamo verificare il set di configurazione dalle impostazioni dell'analisi
		//o dall'applicativo
		if(analysis != null && analysis.getParametri() != null && analysis.getParametri() != ""){
			// A null result falls through to the application-wide set below.
			confSet = ConfXMLReader.getConfSetFromXML(analysis.getParametri());
		}
		
		//se abbiamo un codice nullo allora consideriamo l'applicativo come riferimento
		if(confSet == null){
			confSet = ConfXMLReader.getConfSet();
		}
		
		if(analysis != null){
			// The cleared flags are written back, so the analysis passed in is changed by this
			// call.
			Condition c = new Condition(analysis.getCondition());
			c.setLidOpen(false);
			c.setTimeout(false);
			c.setTestMode(false);
			analysis.setCondition(c);
		}
		
		cfuPrint = cfuPrint.replace(",", ".");
		double uno = 1.00;
		double cinque = 5.00;
		
		// These early returns skip the option and criterion logic, and the unit is appended here
		// even when it is null.
		if(analysis != null && ((analysis.getDescription().contains("stopped by user") && cfu > uno) || (analysis.getDescription().contains("lid") && cfu > uno))){
			analysis.setCriterio(LangTranslator.getString("MBS.matrice.msg.1"));
			return "< " + cfuPrint + " CFU/" + unitaMisura;
		}
		
		if(analysis != null && analysis.getDescription().contains("disconnection")){
			analysis.setCriterio(LangTranslator.getString("MBS.matrice.msg.1"));
			return "< " + cfuPrint + " CFU/" + unitaMisura;
		}
		
		// Option 1 applies whenever codiceAnalisi has no entry in the configuration set.
		int opzione = 1;
		for(Map.Entry<String,Integer> entry : confSet.entrySet()){
			if(entry.getKey().equals(codiceAnalisi)){
				opzione = entry.getValue();
				break;
			}
		}
		
		try{
			if(criterio.contains(LangTranslator.getString("MBS.matrice.msg.1"))){
				//il viraggio è avvenuto se il cfu è maggiore del minimo indicato nel criterio
				boolean viraggioReached = false;
				
				//minimum è il cfu indicato in fondo al criterio
				double minimum = Double.parseDouble(criterio.replace(",", ".").substring(criterio.lastIndexOf(" ")).trim());
				// The index comes from the original criterio; that is valid because swapping ','
				// for '.' keeps the length. "Qualitativo  - CFU < 10,00E-1" yields "10.00E-1", so
				// minimum is 1.0 and a cfu of 1.2 counts as a turn.
				if(cfu > minimum) viraggioReached = true;

				if(viraggioReached){
					cfuReturn = "= " + cfuPrint;
					// Before finishReached the count is only an upper bound, so it is printed with
					// "<".
					if(!finishReached) cfuReturn = "< " + cfuPrint;
				}
				else{
					NumberFormat formatter = new DecimalFormat("0.00E0");
					cfuReturn = "< " + formatter.format(minimum);
				}
			}
			else{
				// Options 1 and 2 use a floor of 5 and 1. After finish, option 2 reports zero and
				// option 3 reports the translated MBS.rep.cond.1 text with quantity and unit. Any
				// other option leaves the result empty.
				switch (opzione) {
				case 1:
					if(cfu > cinque)
					{
						cfuReturn = "= " + cfuPrint;
						if(!finishReached) cfuReturn = "< " + cfuPrint;
					}
					else if(cfu <= cinque && !finishReached)
					{
						cfuReturn = "= " + nf.format(cinque);
						if(!finishReached) cfuReturn = "< " + nf.format(cinque);
					}
					else cfuReturn = "< " + nf.format(cinque);

					break;
				case 2:
					if(cfu > uno)
					{
						cfuReturn = "= " + cfuPrint;
						if(!finishReached) cfuReturn = "< " + cfuPrint;
					}
					else if(cfu <= uno && !finishReached)
					{
						cfuReturn = "= " + nf.format(uno);
						if(!finishReached) cfuReturn = "< " + nf.format(uno);
					}
					else cfuReturn = "= " + nf.format(0);
					
					break;
				case 3:
					if(cfu > uno)
					{
						cfuReturn = "= " + cfuPrint;
						if(!finishReached) cfuReturn = "< " + cfuPrint;
					}
					else if(cfu <= uno && !finishReached)
					{
						cfuReturn = "= " + nf.format(uno);
						if(!finishReached) cfuReturn = "< " + nf.format(uno);
					}
					else cfuReturn = LangTranslator.getString("MBS.rep.cond.1", new Object[]{quantitaCampione, unitaMisura});
					
					break;
				}
			}
		}
		catch(Exception e){
			// Any failure, for example a criterion whose last word is not a number, yields "", and
			// then no unit is appended.
			cfuReturn = "";
			e.printStackTrace();
			logger.error("ERROR calculating cfu: ", e);
		}

		// The unit is not appended to the option-3 text, which is recognized through the key's
		// text with " null null" removed. It is also left off empty results and a null unit.
		if(!cfuReturn.contains(LangTranslator.getString("MBS.rep.cond.1").replace(" null null", "")) && !cfuReturn.isEmpty() && unitaMisura != null) cfuReturn += " CFU/" + unitaMisura;
		
		return cfuReturn;
	}
	
	/**
	 * Prints the labels for every code as cfu goes from 10 down to 0 in 0.2 steps, first with a
	 * qualitative criterion, then with a quantitative one.
	 */
	public static void main(String[] args) {
		LangTranslator.getString("MBS.rep.cond.1");
		
		Analysis an = new Analysis();
		an.setDescription(LangTranslator.getString("MBS.gui.msg.128"));
		
		an.setCondition("1312.479");
		
		String unitaMisura = "mg";

		String criterio = "Qualitativo  - CFU < 10,00E-1";
		
		//taglio massimo permesso perché il criterio sia soddisfacibile
		Double cfuMax = 0.50;

		HashSet<String> codici = new HashSet<String>();
		codici.add("S1-MOSTRA 5");
		codici.add("S2-MOSTRA 0");
		codici.add("S3-ASSENZA");
		
		System.out.println("-------------------- CRITERIO QUALITATIVO cfu tmax: " + cfuMax + "---------------------");
		System.out.println("CRITERIO:" + criterio);
		for(String s : codici){
			System.out.println();
			System.out.println("CODICE " + s);
			for(double i=10.0; i >= 0; i = Double.sum(i, -0.2)){
				System.out.println("CurrentCFU=" + i + " - LabelCFU: " + getCFUCondFromAnalisi(Double.toString(i), unitaMisura, "1", criterio, cfuMax, s, an, true));			
			}
		}
		
		criterio = "Quantitative";
		
		System.out.println("-------------------- CRITERIO QUANTITATIVO cfu tmax: " + cfuMax + "---------------------");
		System.out.println("Analisi virata: " + !an.getDescription().equals(LangTranslator.getString("MBS.gui.msg.128")));
		
		for(String s : codici){
			System.out.println();
			System.out.println("CODICE " + s);
			for(double i=10.0; i >= 0; i = Double.sum(i, -0.2)){
				System.out.println("CurrentCFU=" + i + " - LabelCFU: " + getCFUCondFromAnalisi(Double.toString(i), unitaMisura, "1", criterio, cfuMax, s, an, true));			
			}
		}
	}


}
