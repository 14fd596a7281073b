package analyzer;

/**
 * Controller attached to a station.
 */
public interface IController {
	
	public ICalibrationHandler getCalibrationHandler();	
	
	/**
	 * The temperature is one of the ReceivedMessage.TEMPERATURE_ codes.
	 */
	public void start(int stationId, int temperatureCode);

}
