// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation;

import java.util.Arrays;

import org.objectweb.asm.Type;

public final class Descriptor {
    private Type[] parameterTypes = new Type[0];

    public static Descriptor newDescriptor() {
        return new Descriptor();
    }

    public Descriptor accepts(Class<?>... parameterTypes) {
        this.parameterTypes = Arrays.stream(parameterTypes).map(Type::getType).toArray(Type[]::new);
        return this;
    }

    @Override
    public String toString() {
        return Type.getMethodDescriptor(Type.VOID_TYPE, parameterTypes);
    }
}
