package com.asiainfo.bp.atom.extension.ivalues;

/**
 * Stand-in for the BP atom value of an extension enum row;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_EXTENSION_ENUM.
 */
public interface IBOBPExtensionEnumValue {
    String getExtensionEnumCode();
}
