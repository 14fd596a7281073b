/*
 * Pairs an interface name with an integer device type; toString returns only the interface name.
 */
package controller.com;

public class ConnectionPort {

	private String _interface;
	private int deviceType;

	public ConnectionPort(String _interface, int deviceType) {
		super();

		this.deviceType = deviceType;
		this._interface = _interface;
	}

	@Override
	public String toString() {
		return _interface;
	}

	public int getDeviceType() {
		return deviceType;
	}

}
