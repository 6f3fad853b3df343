package ibase.exception;

/**
 * Thrown when a service the API depends on fails or cannot be reached.
 */
public class InternalServiceException extends Exception {

    public InternalServiceException(String message) {
        super(message);
    }
}
