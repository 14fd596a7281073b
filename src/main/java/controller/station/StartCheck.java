package controller.station;

import controller.Station;

import it.mbs.analyzer.util.MBSLoggerUtil;

import org.apache.log4j.Logger;

/**
 * <class>StartCheck</class> personalizza anche lo start della stazione.
 * Il controller invia il segnale di start alla stazione per rilevare dati.
 * Finché dalla stazione non arriva alcun dato, il messaggio di start
 * viene reinviato periodicamente.
 */
public class StartCheck extends Thread{
	
	private static final Logger logger = Logger.getLogger(StartCheck.class);
	
	private int timeSliceRilevamentoDati;
	private Integer contatoreSecondi;
	private Boolean stop;
	private Station station;
	private int temp;

	
	
	
	public StartCheck(Station station, int t){
		MBSLoggerUtil.saveLogProperty();
		this.station = station;
		stop = false;
		timeSliceRilevamentoDati = 30;
		contatoreSecondi = 0;
		this.temp = t;
	}
	
	/**
	 * Stops resending the start signal, since data arrived from the station.
	 * 
	 * 
	 * @param data from incoming controller messages for this station
	 */
	public void check(Object data){
		// Stop is a Boolean rebound on each assignment, so these blocks lock whichever object stop
		// held when entered.
		synchronized(stop){
			if(stop){
				return;
			}
		}
		
		synchronized(stop){
			stop = true;
		}
	}
	
	
	public void exit(){
		// close the start check for good.
		synchronized(stop){
			stop = true;
		}
	}
	
	
	
	public void run(){

		try {
			// Waits one full slice before the first resend, giving the station time to answer the
			// first start.
			Thread.sleep(timeSliceRilevamentoDati*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

    	
    	// The counter is never changed here, so only stop ends this loop.
    	while(contatoreSecondi!=-1 && !stop){
    		
			try {
				logger.info("Reinvio segnale di start" + station.getId());
				System.out.println("Reinvio segnale di start" + station.getId());
				synchronized(stop){
					// Rechecked under the lock so no start is sent after check or exit has run.
					if(!stop){
						station.getController().start(station.getId(),temp);
						logger.info("Start resend");
	    				System.out.println("Start resend");

					}
				}
			
				Thread.sleep(timeSliceRilevamentoDati*1000);
		    	
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	
    	synchronized(stop){
    		stop = true;
    	}
		// The station drops its reference to this check once resending ends.
		station.removeStartCheck();
		
	}
	/**
	 * 
	 * @return true if this station check is still checking, false otherwise
	 */
	public boolean isActive(){
		// read stopped value
		boolean value;
		synchronized(stop){
			value = !stop;
		}
		return value;
	}
}
