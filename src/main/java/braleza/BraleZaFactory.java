package braleza;

/**
 * Supplies a matching pair of end and start insertion policies.
 */
public interface BraleZaFactory {

    BraleZa createAppender();

    BraleZa createPrepender();
}
