// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation.validate;

import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;

public final class MethodDescriptor {
    final String name;
    final Class<?> returnType;
    final Class<?>[] parameterTypes;

    private MethodDescriptor(String name, Class<?> returnType, Class<?>[] parameterTypes) {
        this.name = name;
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
    }

    public static MethodDescriptor of(String name, Class<?> returnType, Class<?>... parameterTypes) {
        return new MethodDescriptor(name, returnType, parameterTypes);
    }

    public static MethodDescriptor ofWrapped(String name, ClassWrapper<?> returnType, Class<?>... parameterTypes) {
        return of(name, returnType.getWrappedClass(), parameterTypes);
    }
}
