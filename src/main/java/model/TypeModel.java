package model;

/**
 * A type in the reflected model.
 */
public interface TypeModel {
}
