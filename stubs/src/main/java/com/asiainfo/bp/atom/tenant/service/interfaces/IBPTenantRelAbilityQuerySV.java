package com.asiainfo.bp.atom.tenant.service.interfaces;

import com.ai.appframe2.util.criteria.Criteria;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantRelAbilityValue;

/**
 * Stand-in for the BP atom tenant-ability query service;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_TENANT_REL_ABILITY.
 */
public interface IBPTenantRelAbilityQuerySV {
    IBOBPTenantRelAbilityValue[] getBPTenantRelAbilityByCriteria(Criteria criteria, int startNum, int endNum) throws Exception;
}
