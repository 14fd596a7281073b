package controller.com.message;

/**
 * IDeviceMessage is the root interface of all types of messages which are 
 * received from a device.
 *
 */
public interface IDeviceMessage {

}
