package ibase.common;

import ibase.exception.InternalServiceException;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A service that the hosting program hands in to the API, registered with java.util.ServiceLoader.
 */
public interface ServiceAdapter {

    /** The adapters found so far, one instance for each type. */
    Map<Class<?>, ServiceAdapter> INSTANCES = new ConcurrentHashMap<>();

    static <T extends ServiceAdapter> T getInstance(Class<T> type, String locale) throws InternalServiceException {
        ServiceAdapter adapter = INSTANCES.computeIfAbsent(type,
                t -> ServiceLoader.load(type).findFirst().orElse(null));
        if (adapter == null) {
            throw new InternalServiceException("No adapter registered for " + type.getName());
        }
        return type.cast(adapter);
    }
}
