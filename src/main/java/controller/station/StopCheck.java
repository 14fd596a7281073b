package controller.station;

import controller.Station;

/**
 * <class>StopCheck</class> personalizza lo stop della stazione.
 * Il controller reinvia il segnale di stop alla stazione se questa
 * continua a inviare dati durante l'ascolto.
 */
public class StopCheck extends Thread{
	
	private int timeoutAttivazioneInSecondi;
	private int timeSliceRilevamentoDati;
	private Integer contatoreSecondi;
	private Boolean stop;
	private Boolean ascolta;
	private Station station;
	
	
	public StopCheck(Station station){
		this.station = station;
		stop = false;
		ascolta = false;
		timeoutAttivazioneInSecondi = 10;
		timeSliceRilevamentoDati = 10;
		contatoreSecondi = 0;
	}
	
	/**
	 * check if the station is still active. 
	 * 
	 * 
	 * @param data from incoming controller messages for this station
	 */
	public void check(Object data){
		
		synchronized(stop){
			if(stop){
				return;
			}
		}
		synchronized(ascolta){
			// Data while listening means the station is still running, so its start check is ended
			// before stop is sent again.
			if(ascolta){
				// send the stop to the station again
				if(station.getStartCheck()!=null){
					station.getStartCheck().exit();
				}
				station.getController().stopStation(station.getId());
				System.out.println("Stop resend");
				
			}
		}
		synchronized(contatoreSecondi){
			// Resetting the counter restarts the 10 second listening window on every data arrival.
			contatoreSecondi = 0;
		}
	}
	
	
	
	public void run(){

		try {
			Thread.sleep(timeoutAttivazioneInSecondi*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

    	
    	// Ends once 10 seconds pass with no incoming data.
    	while(contatoreSecondi<timeSliceRilevamentoDati){
    		
			try {
				contatoreSecondi++;
				ascolta = true;
				System.out.println("ascolto attivo = " + ascolta);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    	
    	synchronized(stop){
    		stop = true;
    	}
		// The station drops its reference to this check once listening ends.
		station.removeStopCheck();
		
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
	
	
	public void exit(){
		// close.
		synchronized(stop){
			stop = true;
		}
	}
}
