package model;

/**
 * Any element of the reflected model.
 */
public interface ModelElement {
}
