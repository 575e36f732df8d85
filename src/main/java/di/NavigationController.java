package di;

/**
 * The activity component as the screens hold it; they cast it to DaggerNavigationController to
 * read its providers.
 */
public interface NavigationController {
}
