/*
 * Generates, with ASM, a class under the ActionBarAPI class name whose static methods forward to a
 * library Actionbar provider. The Actionbar arrives through the static injectProviders method and
 * is kept in a static field that every sendActionBar and sendActionBarToAllPlayers overload reads,
 * so injection has to happen before any of them is called or the forwarded call throws a
 * NullPointerException. generate returns the finished class bytes; loading them is left to the
 * caller.
 */
package eu.evtetia.providerslib.stubs;

import com.google.inject.Inject;

import eu.evtetia.providerslib.ProvidersLib;
import eu.evtetia.providerslib.api.Actionbar;
import eu.evtetia.providerslib.deps.asm.AnnotationVisitor;
import eu.evtetia.providerslib.deps.asm.ClassVisitor;
import eu.evtetia.providerslib.deps.asm.ClassWriter;
import eu.evtetia.providerslib.deps.asm.FieldVisitor;
import eu.evtetia.providerslib.deps.asm.Type;
import eu.evtetia.providerslib.deps.asm.commons.GeneratorAdapter;
import eu.evtetia.providerslib.deps.asm.util.CheckClassAdapter;
import eu.evtetia.providerslib.deps.asm.util.TraceClassVisitor;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.ClassTools;
import eu.evtetia.providerslib.deps.shuriken.instrumentation.Descriptor;

import java.io.PrintWriter;

import org.bukkit.entity.Player;

import static eu.evtetia.providerslib.deps.asm.Opcodes.*;

/**
 * Stub class generator for ActionbarAPI
 */
public class ActionBarAPIStub extends AbstractStubClassGenerator {
    private static final Type ACTIONBAR = Type.getType(Actionbar.class);

    public ActionBarAPIStub() {
        super("com.connorlinfoot.actionbarapi.ActionBarAPI", "ActionBarAPI");
    }

    @Override
    public byte[] generate() {
        // Dotted name turned into the slash form bytecode uses, e.g.
        // com/connorlinfoot/actionbarapi/ActionBarAPI.
        String providedClassInternalName = ClassTools.unqualifyName(getProvidedClass());
        Type providedClass = Type.getObjectType(providedClassInternalName);
        // ASM computes stack frames and the max stack and local sizes, so the method bodies below
        // emit none of them.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
        ClassVisitor cv;

        if(ProvidersLib.DEBUG) {
            // In debug mode the class is checked and printed as text to standard output on its way
            // to the writer; the returned bytes still come from cw.
            cv = new CheckClassAdapter(new TraceClassVisitor(cw, new PrintWriter(System.out)), false);
        } else cv = cw;

        // Class
        cv.visit(V1_8, ACC_PUBLIC|ACC_SUPER, providedClassInternalName, null, Type.getInternalName(Object.class), null);

        // Fields
        FieldVisitor fv = cv.visitField(ACC_PRIVATE|ACC_STATIC, "actionbar", Type.getDescriptor(Actionbar.class), null, null);
        fv.visitEnd();

        // Constructors
        ClassTools.generateSimpleSuperConstructor(cv, Object.class);

        // Init method
        String desc = Descriptor.newDescriptor().accepts(Actionbar.class).toString();
        // Static setter, annotated with Guice's Inject at runtime, that takes the Actionbar and
        // stores it in the actionbar field.
        GeneratorAdapter ga = new GeneratorAdapter(cv.visitMethod(ACC_PRIVATE|ACC_STATIC, "injectProviders", desc, null, null),
                ACC_PRIVATE|ACC_STATIC, "injectProviders", desc);

        ga.visitCode();

        AnnotationVisitor av = ga.visitAnnotation(Type.getDescriptor(Inject.class), true);
        av.visitEnd();

        ga.loadArgs();
        ga.putStatic(providedClass, "actionbar", ACTIONBAR);
        // returnValue emits a plain return because every generated method is void.
        ga.returnValue();
        ga.endMethod();

        // sendActionBar(Player, String)
        desc = Descriptor.newDescriptor().accepts(Player.class, String.class).toString();
        ga = new GeneratorAdapter(cv.visitMethod(ACC_PUBLIC|ACC_STATIC, "sendActionBar", desc, null, null),
                ACC_PUBLIC|ACC_STATIC, "sendActionBar", desc);

        ga.visitCode();

        ga.getStatic(providedClass, "actionbar", ACTIONBAR);
        ga.loadArgs();
        // The stub reuses its own descriptor here, so Actionbar.sendActionbar must accept exactly
        // a Player and a String.
        ga.visitMethodInsn(INVOKEVIRTUAL, ACTIONBAR.getInternalName(), "sendActionbar", desc, false);
        ga.returnValue();
        ga.endMethod();

        // sendActionBar(Player, String, int)
        desc = Descriptor.newDescriptor().accepts(Player.class, String.class, int.class).toString();
        ga = new GeneratorAdapter(cv.visitMethod(ACC_PUBLIC|ACC_STATIC, "sendActionBar", desc, null, null),
                ACC_PUBLIC|ACC_STATIC, "sendActionBar", desc);

        ga.visitCode();

        ga.getStatic(providedClass, "actionbar", ACTIONBAR);
        ga.loadArgs();
        // Duration is divided by 20
        ga.visitIntInsn(BIPUSH, 20);
        // loadArgs left the int on top of the stack, so IDIV divides only that value: 100 becomes
        // 5, 30 becomes 1, and anything below 20 becomes 0.
        ga.visitInsn(IDIV);
        ga.visitMethodInsn(INVOKEVIRTUAL, ACTIONBAR.getInternalName(), "sendActionbar", desc, false);
        ga.returnValue();
        ga.endMethod();

        // sendActionBarToAllPlayers(String)
        desc = Descriptor.newDescriptor().accepts(String.class).toString();
        ga = new GeneratorAdapter(cv.visitMethod(ACC_PUBLIC|ACC_STATIC, "sendActionBarToAllPlayers", desc, null, null),
                ACC_PUBLIC|ACC_STATIC, "sendActionBarToAllPlayers", desc);

        ga.visitCode();

        ga.getStatic(providedClass, "actionbar", ACTIONBAR);
        ga.loadArgs();
        // Broadcast variant: maps onto Actionbar.broadcastActionbar with the same String-only
        // descriptor.
        ga.visitMethodInsn(INVOKEVIRTUAL, ACTIONBAR.getInternalName(), "broadcastActionbar", desc, false);
        ga.returnValue();
        ga.endMethod();

        // sendActionBarToAllPlayers(String, int)
        desc = Descriptor.newDescriptor().accepts(String.class, int.class).toString();
        ga = new GeneratorAdapter(cv.visitMethod(ACC_PUBLIC|ACC_STATIC, "sendActionBarToAllPlayers", desc, null, null),
                ACC_PUBLIC|ACC_STATIC, "sendActionBarToAllPlayers", desc);

        ga.visitCode();

        ga.getStatic(providedClass, "actionbar", ACTIONBAR);
        ga.loadArgs();
        ga.visitIntInsn(BIPUSH, 20);
        // Same truncating division as the single-player overload, before calling
        // broadcastActionbar with a String and an int.
        ga.visitInsn(IDIV);
        ga.visitMethodInsn(INVOKEVIRTUAL, ACTIONBAR.getInternalName(), "broadcastActionbar", desc, false);
        ga.returnValue();
        ga.endMethod();

        // All done
        cv.visitEnd();

        return cw.toByteArray();
    }
}
