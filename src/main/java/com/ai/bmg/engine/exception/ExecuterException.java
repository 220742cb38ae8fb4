package com.ai.bmg.engine.exception;

/**
 * Each entry pairs an English message with its Chinese counterpart and is passed whole to
 * AIExtensionExceptionUtils.throwException.
 */
public interface ExecuterException {
    // tenantId not found
    String[] tenantIdNotFound = new String[]{"TenantId not found", "未找到租户信息!"};
    // bizAbilityId not found
    String[] bizAbilityIdNotFound = {"bizAbilityId not found", "未找到商业能力编号!"};
    // tenantAbilityExtension not found
    String[] tenantAbilityExtensionNotFound = {"tenantAbilityExtensionNotFound not found", "未查询到该租户该业务能力的扩展点信息，包括扩展点的缺省实现!"};

    // find extension point data failed
    String[] findExtensionFromRedisFailed = {"Find extension from redis failed", "从Redis查询扩展点数据失败!"};

    // find tenant extension implement data failed
    String[] findExtensionImplFromRedisFailed = {"Find tenant extension implement from redis failed", "从Redis查询租户实现扩展点数据失败!"};

}
