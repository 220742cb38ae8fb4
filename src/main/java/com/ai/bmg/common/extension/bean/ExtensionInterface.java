package com.ai.bmg.common.extension.bean;

/**
 * The class and method that a join point of an intercepted service runs.
 */
public class ExtensionInterface {
    private Class interfaceClass;
    private String methodName;

    public Class getInterfaceClass() {
        return interfaceClass;
    }

    public void setInterfaceClass(Class interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
