package com.asiainfo.bp.atom.tenant.service.interfaces;

import com.ai.appframe2.util.criteria.Criteria;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantProfileRunValue;

/**
 * Stand-in for the BP atom tenant profile query service;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_TENANT_PROFILE_RUN.
 */
public interface IBPTenantProfileRunQuerySV {
    IBOBPTenantProfileRunValue[] getBPTenantProfileRunByCriteria(Criteria criteria, int startNum, int endNum) throws Exception;
}
