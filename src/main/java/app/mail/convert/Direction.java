/*
 * Enum of message directions whose toString returns the label given to its constructor.
 */
package app.mail.convert;

public enum Direction {
    IN("in"), OUT("out"), INV("");

    public final String label;

    Direction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
