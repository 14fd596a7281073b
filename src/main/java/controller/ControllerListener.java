/*
 * Callback given a controller's new alias each time one is set.
 */
package controller;

public interface ControllerListener {
    void setAliasName(String alias);
}
