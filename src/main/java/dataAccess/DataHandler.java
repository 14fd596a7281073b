package dataAccess;

import mimeNex.Create;
import mimeNex.Delete;
import mimeNex.Read;
import mimeNex.Update;

import java.util.HashMap;

/**
 * Every operation returns null. Callers get no record map back from any CRUD action.
 */
public class DataHandler extends AbstractDataAccess {
    /**
     * Construct a data handler
     *
     * @param dbPath the db path
     * @param params the parameters
     */
    public DataHandler(String dbPath, String[] params) {
        // dbPath and params are only forwarded to AbstractDataAccess.
        super(dbPath, params);
    }

    @Override
    protected HashMap<String, Object> doSelectSingleRecord(Read action) {
        return null;
    }

    @Override
    protected HashMap<String, Object> doSelectAll(Read action) {
        return null;
    }

    @Override
    protected HashMap<String, Object> doUpdate(Update action) {
        return null;
    }

    @Override
    protected HashMap<String, Object> doDelete(Delete action) {
        return null;
    }

    @Override
    protected HashMap<String, Object> doCreate(Create action) {
        return null;
    }
}
