package ibase.rest.api.jobs.v1;

/**
 * Thrown by the API when a requested resource does not exist.
 */
public class NotFoundException extends Exception {
}
