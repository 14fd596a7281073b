package datatypes;

import java.io.Serializable;

/**
 * Java bean with the same fields as the relative DB table. Provides getters
 * and setters for internal fields. No additional methods are needed.
 *
 */
public abstract class DataTypes implements Serializable {

}
