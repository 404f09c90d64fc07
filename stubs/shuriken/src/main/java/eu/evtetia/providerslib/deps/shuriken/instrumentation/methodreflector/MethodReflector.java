// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation.methodreflector;

import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.asm.Type;

/**
 * Implements an accessor interface by calling the public methods of a wrapped class, on the
 * wrapped instance, or statically where none is set.
 */
public final class MethodReflector<T> {
    private final T reflector;

    private MethodReflector(T reflector) {
        this.reflector = reflector;
    }

    /**
     * Throws when an accessor method has no target.
     */
    public static <T> MethodReflector<T> newInstance(ClassWrapper<?> target, Class<T> accessor) {
        Map<Method, Method> targets = new HashMap<>();
        for(Method method : accessor.getMethods()) {
            targets.put(method, findTarget(target.getWrappedClass(), method));
        }
        Object instance = target.getClassInstance();
        Object proxy = Proxy.newProxyInstance(accessor.getClassLoader(), new Class<?>[]{accessor},
                (self, method, args) -> {
                    try {
                        return targets.get(method).invoke(instance, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        return new MethodReflector<>(accessor.cast(proxy));
    }

    private static Method findTarget(Class<?> targetClass, Method method) {
        TargetMethod targetMethod = method.getAnnotation(TargetMethod.class);
        String name = targetMethod == null || targetMethod.value().isEmpty() ? method.getName() : targetMethod.value();
        String desc = targetMethod == null ? "" : targetMethod.desc();
        for(Method candidate : targetClass.getMethods()) {
            if(candidate.getName().equals(name) && (desc.isEmpty()
                    ? Arrays.equals(candidate.getParameterTypes(), method.getParameterTypes())
                    : Type.getMethodDescriptor(candidate).equals(desc))) {
                return candidate;
            }
        }
        throw new IllegalArgumentException(String.format("%s has no method %s %s for %s",
                targetClass.getName(), name, desc, method));
    }

    public T getReflector() {
        return reflector;
    }
}
