/*
 * Event handing an OutputData and a Status to analyzer listeners; both are stored as given at
 * construction and exposed through read-only getters.
 */
package analyzer;

import condition.Status;

import java.util.EventObject;

import output.OutputData;

public class DataOutputEvent extends EventObject {
    
    private OutputData data;   
    private Status status;
    
    
    public DataOutputEvent(Object source, OutputData data, Status status) {
        super(source);
        this.data = data;
        this.status = status;
        
    }

    public OutputData getOutputData() {
        return data;
    }
        
    public Status getStatus() {
        return status;
    }
    
}
