/*
 * Reads extension point metadata and tenant-specific implementation metadata through database
 * query services obtained from ServiceFactory. getExtensionPoint copies the first activity
 * extension row with the given code into an ExtensionPointBean, then uses its extension type to
 * decide whether a default value comes from an enum row, from a document row, or from nowhere.
 * getExtensionImplement first maps the tenant and ability to a business identity code through a
 * relation row, then looks up the profile run row for that identity and extension code. Both
 * methods always return a non-null bean, and setHasResult is called only when a matching row is
 * found, so callers must check that flag rather than test for null.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.appframe2.util.criteria.Criteria;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPActivityExtensionValue;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionDocumentValue;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionEnumValue;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPActivityExtensionQuerySV;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPExtensionDocumentQuerySV;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPExtensionEnumQuerySV;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantProfileRunValue;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantRelAbilityValue;
import com.asiainfo.bp.atom.tenant.service.interfaces.IBPTenantProfileRunQuerySV;
import com.asiainfo.bp.atom.tenant.service.interfaces.IBPTenantRelAbilityQuerySV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetaDataQueryDBSVImpl implements IMetaDataQuerySV {

    private static final Logger log = LoggerFactory.getLogger(MetaDataQueryDBSVImpl.class);

    /**
     * Each query service is fetched once, when the instance is built, and every call on this
     * instance then reuses it.
     */
    private IBPActivityExtensionQuerySV activityExtensionQuery =
            (IBPActivityExtensionQuerySV) ServiceFactory.getService(IBPActivityExtensionQuerySV.class);
    private IBPExtensionEnumQuerySV extensionEnumQuery =
            (IBPExtensionEnumQuerySV) ServiceFactory.getService(IBPExtensionEnumQuerySV.class);
    private IBPExtensionDocumentQuerySV extensionDocumentQuerySV =
            (IBPExtensionDocumentQuerySV) ServiceFactory.getService(IBPExtensionDocumentQuerySV.class);
    private IBPTenantRelAbilityQuerySV tenantRelAbilityQuerySV =
            (IBPTenantRelAbilityQuerySV) ServiceFactory.getService(IBPTenantRelAbilityQuerySV.class);
    private IBPTenantProfileRunQuerySV tenantProfileRunQuerySV =
            (IBPTenantProfileRunQuerySV) ServiceFactory.getService(IBPTenantProfileRunQuerySV.class);

    @Override
    public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception {
        Criteria activityExtensionCondition = new Criteria();
        // Only rows whose DATA_STATUS equals 1 are considered, here and in every other query in
        // this class.
        activityExtensionCondition.addEqual("DATA_STATUS", 1)
                .addEqual("EXTENSION_CODE", extensionCode);
        IBOBPActivityExtensionValue[] activityExtensions =
                activityExtensionQuery.getBPActivityExtensionByCriteria(activityExtensionCondition, -1, -1);
        ExtensionPointBean bean = new ExtensionPointBean();
        // With a null or empty result the bean is returned with no fields set and hasResult never
        // called.
        if (null != activityExtensions && activityExtensions.length > 0) {
            // When several rows match, only the first one in the order the query service returns
            // is used.
            IBOBPActivityExtensionValue activityExtension = activityExtensions[0];
            bean.setHasResult();
            bean.setExtensionCode(extensionCode);
            bean.setExtensionType(activityExtension.getExtensionType());
            bean.setDeFaultImplClass(activityExtension.getDefaultClassPath());
            bean.setExtensionClassName(activityExtension.getExtensionClass());
            bean.setMethodName(activityExtension.getMethodName());
            bean.setParamString(activityExtension.getParamString());

            // The type decides where the default value comes from: 2 reads an enum code, 3 reads
            // document content, and any other type leaves the default value unset.
            int extensionType = activityExtension.getExtensionType();
            bean.setExtensionType(extensionType);
            if (extensionType == 2) {
                Criteria enumCondition = new Criteria();
                enumCondition.addEqual("EXTENSION_CODE", extensionCode)
                        .addEqual("DATA_STATUS", 1)
                        .addEqual("EXTENSION_DEFAULT_FLAG", 1);
                // Only enum rows flagged EXTENSION_DEFAULT_FLAG = 1 qualify; if none exist,
                // hasResult is already set but the default value stays empty.
                IBOBPExtensionEnumValue[] enums = extensionEnumQuery.getBPExtensionEnumByCriteria(enumCondition, -1, -1);
                if (null != enums && enums.length > 0) {
                    IBOBPExtensionEnumValue enumValue = enums[0];
                    bean.setDefaultValue(enumValue.getExtensionEnumCode());
                }
            } else if (extensionType == 3) {
                Criteria condition = new Criteria();
                // The row's own code matches extensionCode because of the filter above, so either
                // value gives the same query.
                condition.addEqual("EXTENSION_CODE", activityExtension.getExtensionCode())
                        .addEqual("DATA_STATUS", 1);
                IBOBPExtensionDocumentValue[] extensionDocumentValues =
                        extensionDocumentQuerySV.getBPExtensionDocumentByCriteria(condition, -1, -1);
                if (null != extensionDocumentValues && extensionDocumentValues.length > 0) {
                    IBOBPExtensionDocumentValue value = extensionDocumentValues[0];
                    bean.setDefaultValue(value.getExtensionDocumentContent());
                }
            }
        }
        return bean;
    }

    @Override
    public ExtensionImplementBean getExtensionImplement(Long tenantId, Long bizAbilityId, String extensionCode)
            throws Exception {
        ExtensionImplementBean extensionImplementBean = new ExtensionImplementBean();
        Criteria tenantRelAbilityCondition = new Criteria();
        // longValue() is called on both ids, so a null tenantId or bizAbilityId throws
        // NullPointerException before any query runs.
        tenantRelAbilityCondition.addEqual("TENANT_ID", tenantId.longValue())
                .addEqual("ABILITY_ID", bizAbilityId.longValue())
                .addEqual("DATA_STATUS", 1);
        IBOBPTenantRelAbilityValue[] tenantRelAbilities =
                tenantRelAbilityQuerySV.getBPTenantRelAbilityByCriteria(tenantRelAbilityCondition, -1, -1);
        // If the tenant has no relation row for this ability, the bean goes back with neither
        // hasResult nor setCustom called.
        if (null != tenantRelAbilities && tenantRelAbilities.length > 0) {
            Criteria condition = new Criteria();
            // The business identity code of the first relation row is the key that links the
            // tenant and ability to profile run rows.
            condition
                    .addEqual("BUSINESS_IDENTITY_CODE", tenantRelAbilities[0]
                            .getBusinessIdentityCode())
                    .addEqual("EXTENSION_CODE", extensionCode)
                    .addEqual("DATA_STATUS", 1);

            IBOBPTenantProfileRunValue[] tenantProfileRunValues =
                    tenantProfileRunQuerySV.getBPTenantProfileRunByCriteria(condition, -1, -1);

            if (null != tenantProfileRunValues && tenantProfileRunValues.length > 0) {
                // hasResult and custom = true are set only when a profile run row exists, and all
                // method names and the decision content come from its first row.
                extensionImplementBean.setHasResult();
                IBOBPTenantProfileRunValue tenantProfileRunValue = tenantProfileRunValues[0];
                extensionImplementBean.setBeforeMethodName(tenantProfileRunValue.getBeforeMethodName());
                extensionImplementBean.setAfterMethodName(tenantProfileRunValue.getAfterMethodName());
                extensionImplementBean.setReplaceMethodName(tenantProfileRunValue.getReplaceMethodName());
                extensionImplementBean.setExtensionImplClassName(tenantProfileRunValue.getExtensionImplClass());
                extensionImplementBean.setCustom(true);
                extensionImplementBean.setDecisionContent(tenantProfileRunValue.getDecisionContent());
            } else {
                // The tenant and ability are related but have no profile run for this extension
                // code, so the bean reports custom = false and hasResult stays unset.
                extensionImplementBean.setCustom(false);
            }
        }
        return extensionImplementBean;
    }
}
