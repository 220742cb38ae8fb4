/*
 * Describes one extension point: its code, its type, the interface class and method name it binds
 * to, the method's parameter declaration, the default implementation class name and a default
 * value. Each class or method name has a paired transient field for the loaded Class or Method,
 * which is set on its own and is null until then.
 */
package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.CachedResultObject;

import java.lang.reflect.Method;

/**
 * Metadata of an extension point. The enum code of a type 2 point and the document content of a
 * type 3 point are both held as its default value. Loaded classes and methods are transient, so
 * they stay out of its JSON.
 */
public class ExtensionPointBean extends CachedResultObject {
    /**
     * Has only a setter in this class, so nothing here reads the code back.
     */
    private String extensionCode;
    private Integer extensionType;
    private String extensionClassName;
    private transient Class extensionClass;
    private String methodName;
    /**
     * In the metadata the tests use, this is a comma-separated list of "fully.qualified.Type name"
     * entries, for example "java.lang.String individualId".
     */
    private String paramString;
    private transient Method extensionMethod;
    /**
     * Holds the default implementation class name as text. The next field, spelled the same but
     * with a lower-case f, holds the loaded Class. The JSON in MetaDataQueryRedisSVImplTest uses
     * this spelling as its key.
     */
    private String deFaultImplClass;
    private transient Class defaultImplClass;
    /**
     * This is the only field behind getExtensionEnumCode and getExtensionDocumentContent, so the
     * two always return the same value.
     */
    private String defaultValue;

    public void setExtensionCode(String extensionCode) {
        this.extensionCode = extensionCode;
    }

    public Integer getExtensionType() {
        return extensionType;
    }

    public void setExtensionType(Integer extensionType) {
        this.extensionType = extensionType;
    }

    public String getExtensionClassName() {
        return extensionClassName;
    }

    public void setExtensionClassName(String extensionClassName) {
        this.extensionClassName = extensionClassName;
    }

    public Class getExtensionClass() {
        return extensionClass;
    }

    public void setExtensionClass(Class extensionClass) {
        this.extensionClass = extensionClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getParamString() {
        return paramString;
    }

    public void setParamString(String paramString) {
        this.paramString = paramString;
    }

    public Method getExtensionMethod() {
        return extensionMethod;
    }

    public void setExtensionMethod(Method extensionMethod) {
        this.extensionMethod = extensionMethod;
    }

    public String getDeFaultImplClass() {
        return deFaultImplClass;
    }

    public void setDeFaultImplClass(String deFaultImplClass) {
        this.deFaultImplClass = deFaultImplClass;
    }

    public Class getDefaultImplClass() {
        return defaultImplClass;
    }

    public void setDefaultImplClass(Class defaultImplClass) {
        this.defaultImplClass = defaultImplClass;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getExtensionEnumCode() {
        return defaultValue;
    }

    public String getExtensionDocumentContent() {
        return defaultValue;
    }
}
