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
        // Uses a loop, so a spurious wakeup re-checks the slot state before taking the element.
        boolean interrupted = false;
        while(!flagSet) {
            try {
                wait();
            } catch (Exception e) {
                interrupted = true;
            }
        }
        flagSet = false;
        notify();
        if(interrupted)
            Thread.currentThread().interrupt();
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
        boolean interrupted = false;
        while(flagSet)
            try {
                wait();
            } catch (Exception ex) {
                interrupted = true;
            }
        this.element = element;
        flagSet = true;
        notify();
        if(interrupted)
            Thread.currentThread().interrupt();
    }
}
