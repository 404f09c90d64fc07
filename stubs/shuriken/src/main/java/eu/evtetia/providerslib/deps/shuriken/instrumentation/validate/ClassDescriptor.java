// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation.validate;

import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;

public final class ClassDescriptor {
    final Class<?> checkedClass;
    final Class<?>[] types;

    private ClassDescriptor(Class<?> checkedClass, Class<?>[] types) {
        this.checkedClass = checkedClass;
        this.types = types;
    }

    public static ClassDescriptor ofWrapped(ClassWrapper<?> checkedClass, Class<?>... types) {
        return new ClassDescriptor(checkedClass.getWrappedClass(), types);
    }
}
