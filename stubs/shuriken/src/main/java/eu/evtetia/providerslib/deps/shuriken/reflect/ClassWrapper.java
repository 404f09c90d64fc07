// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.reflect;

public final class ClassWrapper<T> {
    private final Class<T> wrappedClass;
    private Object classInstance;

    ClassWrapper(Class<T> wrappedClass, Object classInstance) {
        this.wrappedClass = wrappedClass;
        this.classInstance = classInstance;
    }

    public Class<T> getWrappedClass() {
        return wrappedClass;
    }

    public Object getClassInstance() {
        return classInstance;
    }

    public void setClassInstance(Object classInstance) {
        this.classInstance = classInstance;
    }
}
