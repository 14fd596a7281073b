package analyzer;

/**
 * Controller attached to a station.
 */
public interface IController {
	
	public ICalibrationHandler getCalibrationHandler();	
	
	/**
	 * The flag is an int and is not a boolean.
	 */
	public void start(int station, int isCalibrationPresent);

}
