package reflection;

import java.lang.reflect.Method;

/**
 * Reflective calls for code that must not link against a class at build time. A method that is
 * missing or fails yields null, so callers decide what a null means.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Method getMethod(Object target, String name, Class<?>... parameterTypes) {
        return target == null ? null : getStaticMethod(target.getClass(), name, parameterTypes);
    }

    public static Method getStaticMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
