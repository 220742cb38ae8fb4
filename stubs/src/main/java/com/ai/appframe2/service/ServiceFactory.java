package com.ai.appframe2.service;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for AppFrame's ServiceFactory. services.properties on the classpath names the
 * implementation class of each service interface; a system property of the same name overrides it
 * for a run. Each call gives a new instance, or null where no implementation is named.
 */
public class ServiceFactory {
    private static final Properties services = new Properties();

    static {
        try (InputStream in = ServiceFactory.class.getClassLoader().getResourceAsStream("services.properties")) {
            if (in != null) {
                services.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("services.properties can't be read", e);
        }
    }

    public static Object getService(Class serviceInterface) {
        return getService(serviceInterface.getName());
    }

    public static Object getService(String serviceName) {
        String implClassName = System.getProperty(serviceName, services.getProperty(serviceName));
        if (implClassName == null) {
            return null;
        }
        try {
            return Class.forName(implClassName.trim()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Service " + serviceName + " can't be made", e);
        }
    }
}
