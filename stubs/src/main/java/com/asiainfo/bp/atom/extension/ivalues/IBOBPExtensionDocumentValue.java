package com.asiainfo.bp.atom.extension.ivalues;

/**
 * Stand-in for the BP atom value of an extension document row;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_EXTENSION_DOCUMENT.
 */
public interface IBOBPExtensionDocumentValue {
    String getExtensionDocumentContent();
}
