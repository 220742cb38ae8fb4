package com.asiainfo.bp.atom.tenant.ivalues;

/**
 * Stand-in for the BP atom value of a tenant profile row;
 * the BP query stand-in (BPJdbcQuerySVImpl) answers it from BP_TENANT_PROFILE_RUN.
 */
public interface IBOBPTenantProfileRunValue {
    String getBeforeMethodName();

    String getAfterMethodName();

    String getReplaceMethodName();

    String getExtensionImplClass();

    String getDecisionContent();
}
