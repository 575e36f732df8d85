package app.layout;

/**
 * Supplies a matching pair of end and start insertion policies.
 */
public interface ViewPlacerFactory {

    ViewPlacer createAppender();

    ViewPlacer createPrepender();
}
