package controller.com.message.send;

import controller.com.message.Message;

public class ResetMessage extends Message implements SentMessage
{
	public ResetMessage(){
		//Creo il messaggio con gli elementi nulli
		super();
		//Costruisco il byte array
		data = new byte[7];
		// Seven bytes of value 70 fill the array exactly; adding a line past the seventh throws
		// ArrayIndexOutOfBoundsException.
		int i = 0;
		data[i++] = 70;
		data[i++] = 70;
		data[i++] = 70;
		data[i++] = 70;
		data[i++] = 70;
		data[i++] = 70;
		data[i++] = 70;
		
	}
}
