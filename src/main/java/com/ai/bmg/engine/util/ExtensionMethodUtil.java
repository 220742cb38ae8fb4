/*
 * Finds a public method by reflection from a class (or class name), a method name, and a parameter
 * string whose comma-separated entries each start with a fully qualified type name.
 */
package com.ai.bmg.engine.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ExtensionMethodUtil {
	
	/**
	 * For example, "java.lang.String a,java.lang.Long b" gives [String.class, Long.class]. A type
	 * must directly follow each comma, because a leading space makes the first token empty and
	 * Class.forName then throws ClassNotFoundException. Primitive names such as int also fail
	 * there.
	 */
	public static Class[] toArgs(String parameterString) throws ClassNotFoundException {
		String[] paramPairs = parameterString.split(",");
		List<Class> argList = new ArrayList<Class>();
		for(String paramPair : paramPairs) {
			String[] param = paramPair.split(" ");
			String argClassTypeName = param[0].trim();
			Class arg = Class.forName(argClassTypeName);
			argList.add(arg);
		}

		return argList.toArray(new Class[0]);
	}
	
	public static Method getClassMethod(String className, String methodName, String parameterString) throws ClassNotFoundException, NoSuchMethodException {
		Class extensionClass = Class.forName(className);
		Class[] args = toArgs(parameterString);
		// getMethod finds only public methods, including inherited ones, and throws
		// NoSuchMethodException when the parameter types do not match exactly.
		return extensionClass.getMethod(methodName, args);
	}
	
	public static Method getClassMethod(Class aClass, String methodName, String parameterString) throws ClassNotFoundException, NoSuchMethodException {
		Class[] args = toArgs(parameterString);
		return aClass.getMethod(methodName, args);
	}
}
