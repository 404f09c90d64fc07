// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation.validate;

import eu.evtetia.providerslib.deps.shuriken.common.Ensure;
import eu.evtetia.providerslib.deps.shuriken.reflect.ClassWrapper;

public final class Validate {
    private Validate() {
    }

    public static void checkClass(ClassDescriptor descriptor) {
        for(Class<?> type : descriptor.types) {
            Ensure.ensureCondition(type.isAssignableFrom(descriptor.checkedClass), descriptor.checkedClass + " is no " + type);
        }
    }

    public static void checkMethods(ClassWrapper<?> checkedClass, MethodDescriptor... methods) throws NoSuchMethodException {
        for(MethodDescriptor method : methods) {
            Ensure.ensureCondition(checkedClass.getWrappedClass().getMethod(method.name, method.parameterTypes)
                    .getReturnType() == method.returnType, method.name + " returns no " + method.returnType);
        }
    }
}
