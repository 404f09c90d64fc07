// Stand-in of the maker's helper library, written from its callers.
package eu.evtetia.providerslib.deps.shuriken.instrumentation;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;

import static org.objectweb.asm.Opcodes.*;

public final class ClassTools {
    private ClassTools() {
    }

    public static String unqualifyName(String name) {
        return name.replace('.', '/');
    }

    public static void generateSimpleSuperConstructor(ClassVisitor classVisitor, Class<?> superClass) {
        MethodVisitor mv = classVisitor.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null);
        mv.visitCode();
        mv.visitVarInsn(ALOAD, 0);
        mv.visitMethodInsn(INVOKESPECIAL, Type.getInternalName(superClass), "<init>", "()V", false);
        mv.visitInsn(RETURN);
        mv.visitMaxs(1, 1);
        mv.visitEnd();
    }
}
