package com.asiainfo.bp.atom.extension.ivalues;

/**
 * Stand-in for the BP atom value of an activity extension row;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_ACTIVITY_EXTENSION.
 */
public interface IBOBPActivityExtensionValue {
    String getExtensionCode();

    int getExtensionType();

    String getExtensionClass();

    String getMethodName();

    String getParamString();

    String getDefaultClassPath();
}
