/*
 * Creates a module object from its class name by reflection and checks that it implements
 * ModuleRegistrar. Each failure is turned into an unchecked exception with a message.
 */
package f.c.a.module;

public final class ModuleLoader {

    public static ModuleRegistrar instantiateModule(String str) {
        Class cls;
        try {
            // Loads the class by its fully qualified name. An unknown name becomes an
            // IllegalArgumentException that keeps the cause.
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object obj;
        try {
            // newInstance needs an accessible no-argument constructor. Abstract classes fail with
            // InstantiationException and inaccessible constructors with IllegalAccessException,
            // and both are rethrown as RuntimeException.
            obj = cls.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, e);
        }
        // A class that loads and constructs but does not implement ModuleRegistrar is rejected
        // after it has been constructed.
        if (!(obj instanceof ModuleRegistrar)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + obj);
        }
        return (ModuleRegistrar) obj;
    }
}
