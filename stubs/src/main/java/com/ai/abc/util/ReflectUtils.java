package com.ai.abc.util;

import java.lang.reflect.Field;

/**
 * Stand-in for the abc utility that reads a field by reflection.
 */
public class ReflectUtils {

    public static Object getFieldValue(Object object, Class clazz, String fieldName) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }
}
