package ibase.common;

/**
 * Marker for factories that provide data access objects.
 */
public interface DAOFactory {
}
