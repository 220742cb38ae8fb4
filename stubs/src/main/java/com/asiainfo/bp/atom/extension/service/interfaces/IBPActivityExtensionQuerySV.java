package com.asiainfo.bp.atom.extension.service.interfaces;

import com.ai.appframe2.util.criteria.Criteria;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPActivityExtensionValue;

/**
 * Stand-in for the BP atom activity extension query service;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_ACTIVITY_EXTENSION.
 */
public interface IBPActivityExtensionQuerySV {
    IBOBPActivityExtensionValue[] getBPActivityExtensionByCriteria(Criteria criteria, int startNum, int endNum) throws Exception;
}
