package com.asiainfo.bp.atom.tenant.ivalues;

/**
 * Stand-in for the BP atom value of a tenant-ability row;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_TENANT_REL_ABILITY.
 */
public interface IBOBPTenantRelAbilityValue {
    String getBusinessIdentityCode();
}
