package it.mbs.messages.analyzer;

import controller.com.serialDevice.communication.CharAnalyzerListener;
import controller.com.serialDevice.communication.TranferByteConstants;

import java.util.Arrays;
import java.util.EventObject;

/**
 * This class provides holding self-adjusting window buffer and char analyzer
 *
 */
public class CharAnalyzer implements TranferByteConstants{

    private char[] buffer;
    private int soh_index=0;

    private CharAnalyzerListener listener;

    public CharAnalyzer() {
        this.buffer=new char[64];
        Arrays.fill(buffer, ' ');
        // '\u0001' (start of heading) marks the current write position
        buffer[soh_index]= '\u0001' ;

    }

    /**
     * Add byte to self-adjusting window buffer and post process it
     *
     * @param b single byte to insert in the buffer
     */
    public void putByte (byte b){

        char c= byteToCharEncoding(b);

        checkSoh();
        addCharacterToBuffer(c);
        checkForPattern();

    }

    /**
     * Check for patterns inside the buffer
     */
    private void checkForPattern (){
        char first= buffer[(soh_index+1)%64];
        // oldest char is an encoded TAB or ESC: a message may be complete
        if (first==ENC_TAB || first==ENC_ESC) {
            fireCharAnalyzerEvent(new EventObject(this));
        }
    }

    /**
     * Fire char analyzer event
     */
    private void fireCharAnalyzerEvent (EventObject e) {
        listener.checkForWellFormedPattern(e);
    }

    public void addListener (CharAnalyzerListener listener){
        this.listener=listener;
    }

    /**
     * Increment start of heading index
     */
    private void incrementSoh() {
        soh_index = (soh_index + 1) % 64;
        buffer[soh_index]='\u0001';
    }

    /**
     * Add character to buffer
     *
     * @param c character to enqueue in the buffer
     */
    private void addCharacterToBuffer(char c){
        this.buffer[this.soh_index] = c;
        incrementSoh();
    }

    /**
     * Check if start of heading has been found, if it's not, iterate through buffer
     * and adjust its position
     */
    private void checkSoh(){
        if (buffer[soh_index]!= '\u0001') {
            for (int i=0; i<buffer.length; i++){
                if (buffer[i]=='\u0001') soh_index=i;
            }
        }
    }

    /**
     * Return buffer representation as a String object
     *
     * @return String representation of this buffer
     */
    @Override
    public String toString (){
        char[] tmpArray = new char[64];
        for (int i=0; i<64; i++){
            tmpArray[i]=buffer[(soh_index+1+i)%64];
            if(tmpArray[i]=='\u0001') tmpArray[i]='\u0000';
        }
        return new String(tmpArray).trim();
    }

    /**
     * Translate certain ASCII bytes into ad hoc codes
     *
     * @param b the byte received
     * @return equivalent char
     */
    public static char byteToCharEncoding (byte b) {

        switch (b) {
            case CR:
                return ENC_CR;
            case NULL:
                return ENC_NULL;
            case SOH:
                return ENC_SOH;
            case LF:
                return ENC_LF;
            case TAB:
                return ENC_TAB;
            case ESC:
                return ENC_ESC;
            default:
                return (char) b;
        }

    }

}
