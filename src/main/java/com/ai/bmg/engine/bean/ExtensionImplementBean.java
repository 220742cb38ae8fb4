/*
 * Holds one tenant's implementation of an extension point: the implementation class name, an
 * optional decision-table text, the names of its before, after and replace methods, and the
 * point's own metadata bean. The Class and DmnDecision fields are set apart from the name and
 * content they come from, so they stay null until something sets them. The enum code and document
 * content are not stored here; they are read through the linked point bean.
 */
package com.ai.bmg.engine.bean;

import com.ai.bmg.common.extension.bean.CachedResultObject;

import org.camunda.bpm.dmn.engine.DmnDecision;

/**
 * A tenant's implementation of an extension point for one ability. The loaded class and parsed
 * decision are transient, so they stay out of its JSON.
 */
public class ExtensionImplementBean extends CachedResultObject {
    private boolean custom;
    private String extensionImplClassName;
    private transient Class extensionImplClass;
    private String decisionContent;
    /**
     * Set only through setDecision. A bean rebuilt from JSON has decisionContent but a null
     * decision until one is set again.
     */
    private transient DmnDecision decision;
    private String beforeMethodName;
    private String afterMethodName;
    private String replaceMethodName;
    /**
     * Both delegating getters at the end read through this field, so they throw
     * NullPointerException while it is unset.
     */
    private ExtensionPointBean extensionPointBean;

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public String getExtensionImplClassName() {
        return extensionImplClassName;
    }

    public void setExtensionImplClassName(String extensionImplClassName) {
        this.extensionImplClassName = extensionImplClassName;
    }

    public Class getExtensionImplClass() {
        return extensionImplClass;
    }

    public void setExtensionImplClass(Class extensionImplClass) {
        this.extensionImplClass = extensionImplClass;
    }

    public String getDecisionContent() {
        return decisionContent;
    }

    public void setDecisionContent(String decisionContent) {
        this.decisionContent = decisionContent;
    }

    public DmnDecision getDecision() {
        return decision;
    }

    public void setDecision(DmnDecision decision) {
        this.decision = decision;
    }

    public String getBeforeMethodName() {
        return beforeMethodName;
    }

    public void setBeforeMethodName(String beforeMethodName) {
        this.beforeMethodName = beforeMethodName;
    }

    public String getAfterMethodName() {
        return afterMethodName;
    }

    public void setAfterMethodName(String afterMethodName) {
        this.afterMethodName = afterMethodName;
    }

    public String getReplaceMethodName() {
        return replaceMethodName;
    }

    public void setReplaceMethodName(String replaceMethodName) {
        this.replaceMethodName = replaceMethodName;
    }

    public ExtensionPointBean getExtensionPointBean() {
        return extensionPointBean;
    }

    public void setExtensionPointBean(ExtensionPointBean extensionPointBean) {
        this.extensionPointBean = extensionPointBean;
    }

    /**
     * ExtensionPointBean answers both this getter and getExtensionDocumentContent from its single
     * defaultValue. The two therefore return the same string for any point, and the point's type
     * decides which meaning applies.
     */
    public String getExtensionEnumCode() {
        return extensionPointBean.getExtensionEnumCode();
    }

    public String getExtensionDocumentContent() {
        return extensionPointBean.getExtensionDocumentContent();
    }
}
