// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.reflect;

import java.util.Optional;

public final class Reflect {
    private Reflect() {
    }

    public static Optional<ClassWrapper<?>> getClass(String name) {
        return getClass(name, Reflect.class.getClassLoader());
    }

    public static Optional<ClassWrapper<?>> getClass(String name, ClassLoader classLoader) {
        try {
            return Optional.of(new ClassWrapper<>(Class.forName(name, true, classLoader), null));
        } catch (ClassNotFoundException e) {
            return Optional.empty();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> ClassWrapper<T> wrapInstance(T instance) {
        return new ClassWrapper<>((Class<T>) instance.getClass(), instance);
    }
}
