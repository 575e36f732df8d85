package app.dao;

/**
 * The `contacts` table; its queries are written where they are used.
 */
public interface ContactDao {
}
