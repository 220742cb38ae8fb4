package com.asiainfo.bp.atom.extension.service.interfaces;

import com.ai.appframe2.util.criteria.Criteria;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionDocumentValue;

/**
 * Stand-in for the BP atom extension document query service;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_EXTENSION_DOCUMENT.
 */
public interface IBPExtensionDocumentQuerySV {
    IBOBPExtensionDocumentValue[] getBPExtensionDocumentByCriteria(Criteria criteria, int startNum, int endNum) throws Exception;
}
