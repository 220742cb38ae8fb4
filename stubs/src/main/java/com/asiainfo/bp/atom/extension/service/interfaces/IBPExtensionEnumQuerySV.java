package com.asiainfo.bp.atom.extension.service.interfaces;

import com.ai.appframe2.util.criteria.Criteria;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionEnumValue;

/**
 * Stand-in for the BP atom extension enum query service;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_EXTENSION_ENUM.
 */
public interface IBPExtensionEnumQuerySV {
    IBOBPExtensionEnumValue[] getBPExtensionEnumByCriteria(Criteria criteria, int startNum, int endNum) throws Exception;
}
