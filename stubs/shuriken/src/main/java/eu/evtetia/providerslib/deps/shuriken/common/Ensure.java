// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.common;

import java.util.Optional;

/**
 * Checks that throw with the given message when they fail.
 */
public final class Ensure {
    private Ensure() {
    }

    public static <T> T notNull(T object, String message) {
        if(object == null) throw new NullPointerException(message);
        return object;
    }

    public static <T> T ensurePresent(Optional<T> optional, String message) {
        return optional.orElseThrow(() -> new IllegalStateException(message));
    }

    public static void ensureCondition(boolean condition, String message) {
        if(!condition) throw new IllegalStateException(message);
    }
}
