/*
 * Static helpers the API implementations share: turning a locale string into a Locale, wrapping a
 * ResourceBundle as a Translator, and building a plain-text error Response whose message is also
 * logged as a warning.
 */
package ibase.common;

import ibase.exception.InternalServiceException;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Helpers shared by the API implementations: locales, messages and error responses.
 */
public class ServiceUtil {

    /**
     * Gives the messages of a resource bundle by key.
     */
    public interface Translator {
        /**
         * Returns the message stored under the key.
         */
        String message(String key);
    }

    public static Locale getLocale(String locale) {
        if (locale == null || locale.isEmpty()) {
            return Locale.getDefault();
        }
        // Underscores become hyphens, so a form such as pt_BR is read as the language tag pt-BR;
        // null or empty gives the JVM default locale instead.
        return Locale.forLanguageTag(locale.replace('_', '-'));
    }

    public static Translator getTranslator(ResourceBundle bundle) {
        // A key missing from the bundle makes getString throw MissingResourceException.
        return bundle::getString;
    }

    public static Response buildException(Response.Status status, Logger logger, InternalServiceException ex) {
        return buildException(status, logger, ex.getMessage());
    }

    public static Response buildException(Response.Status status, Logger logger, String message) {
        logger.warning(message);
        return Response.status(status).entity(message).type(MediaType.TEXT_PLAIN).build();
    }
}
