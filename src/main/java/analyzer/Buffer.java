package analyzer;

/**
 * Single-slot hand-off between one producer and one consumer; put waits while full, get waits
 * while empty.
 */
public class Buffer<T> {
    
    protected T element;
    protected boolean flagSet = false;
    
    public int max;
    public int index = 0;
    
    public Buffer(int max) {
    	this.max = max;
    }
    
    public synchronized T get() {
        // Uses if rather than a loop, so a spurious wakeup or a second waiter can pass with the
        // slot in the wrong state.
        if(!flagSet) {
            try {
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        flagSet = false;
        notify();
        return this.element;
    }
    
    /**
     * Restituisce true se nessuna package e' stata posta nel buffer.
     * 
     * @return
     */
    public boolean isAvailable() {
    	// Not synchronized, so the result may already be out of date when read.
    	return !flagSet;
    }

    public synchronized void put(T element) {
        if(flagSet)
            try {
                wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        this.element = element;
        flagSet = true;
        notify();
    }
}
