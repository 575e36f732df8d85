package model;

/**
 * A class in the reflected model.
 */
public interface ClassModel {
}
