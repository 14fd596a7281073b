/*
 * Keeps pending Email objects in a blocking queue with the default capacity and mirrors it to
 * persistence/mails.dat with Java serialization after every successful offer and take. load,
 * called from the MailSender constructor, appends the saved mails back without writing the file.
 */
package mailSender;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

class MyLinkedBlockingQueue extends LinkedBlockingQueue<Email> implements Serializable {
	@Override
	public boolean offer(Email e) {
		boolean added = super.offer(e);
		if(added)
			store();
		return added;
	}

	@Override
	public Email take() throws InterruptedException {
		Email e = super.take();
		if(e != null)
			store();	
		return e;
	}

	// persists the whole queue so pending mails survive a restart
	private void store(){
		try {
			try (
					OutputStream file = new FileOutputStream( "persistence" + File.separator + "mails.dat" );
					OutputStream buffer = new BufferedOutputStream( file );
					ObjectOutput output = new ObjectOutputStream( buffer );
					){
				// This serializes every queued Email, so an Email that is not Serializable makes
				// the write fail with a printed exception.
				output.writeObject(this);
			}
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
	}

	public void load(){
		try {
			File f = new File("persistence" + File.separator + "mails.dat");
			// With no file the queue stays empty; a file that cannot be read is printed and
			// nothing is added.
			if(f.exists()){
				InputStream file = new FileInputStream( f );
				InputStream buffer = new BufferedInputStream( file );
				ObjectInput input = new ObjectInputStream ( buffer );
				MyLinkedBlockingQueue recoveredMails = (MyLinkedBlockingQueue) input.readObject();
				for(Email mail : recoveredMails){
					// super.offer skips store, so restoring does not rewrite the file once per
					// mail.
					super.offer(mail);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
