package app.ui.ids;

/**
 * What an EmptyClickListener is created for.
 */
public interface ListenerHost {
}
