package com.ai.abc.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the abc utility that invokes service methods by reflection, looking each method up
 * once.
 */
public class ReflectRequestUtils {
    private static final Map<String, Method> methods = new ConcurrentHashMap<>();

    public static Object cacheExecute(Object instance, Class clazz, String methodName, Object[] args, Class[] parameterTypes) {
        String key = clazz.getName() + "#" + methodName + Arrays.toString(parameterTypes);
        try {
            Method method = methods.get(key);
            if (method == null) {
                method = clazz.getMethod(methodName, parameterTypes);
                methods.put(key, method);
            }
            return method.invoke(instance, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(methodName + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(methodName + " can't be called", e);
        }
    }
}
