package com.ai.bmg.engine.executer;

import com.ai.bmg.common.exception.AIExtensionExceptionUtils;
import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.exception.ExecuterException;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.camunda.bpm.dmn.engine.DmnDecision;
import org.camunda.bpm.dmn.engine.DmnDecisionRuleResult;

/*
Executer main process, used to execute an extension by extension point code and bizParas
 */
public class AIExtensioinExecuter {
    private static final Log log = LogFactory.getLog(AIExtensioinExecuter.class);
    /**
     * Looks up the tenant's implementation of extensionCode and returns a value by extension type.
     * Type 1 runs Java code, 2 returns the enum code and 3 returns document content; any other
     * type yields null.
     */
    public static <L, R> R  execute(String extensionCode, L...businessParas) throws Exception {
        //1, Get tenantId and bizAbilityId in context
        //2, query this ability and tenant extension point implement
        //3, do the extension implement
        //4, return the result
        String tenantString = BmgContext.getTenantId();
        if(tenantString == null || StringUtils.isEmpty(tenantString)){
            log.error("In execute, tenant id must be set!");
            AIExtensionExceptionUtils.throwException(ExecuterException.tenantIdNotFound);
        }
        // The tenant id must be a decimal long; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        Long tenantId = Long.parseLong(tenantString);
        if(tenantId == null){
            tenantId = 0L;
        }
        String bizAbilityString = BmgContext.getBizAbilityId();
        if(bizAbilityString == null || StringUtils.isEmpty(bizAbilityString)){
            log.error("In execute, bizAbilityString id must be set!");
            AIExtensionExceptionUtils.throwException(ExecuterException.bizAbilityIdNotFound);
        }
        // The same rule applies to the ability id: it must parse as a long.
        Long bizAbilityId = Long.parseLong(bizAbilityString);
        if(bizAbilityId == null){
            bizAbilityId = 0L;
        }
        ExtensionImplementBean extensionImplementBean =
                ExtensionMetadataHelper.inquiryTenantAbilityExtensionPoint(tenantId, bizAbilityId, extensionCode);
        if(extensionImplementBean == null){
            log.error("In execute, extensionPoint information not found! + extensionCode:" + extensionCode);
            AIExtensionExceptionUtils.throwException(ExecuterException.tenantAbilityExtensionNotFound);
        }
        log.debug("extensionImplement:" + JSON.toJSONString(extensionImplementBean));

        // The extension type must be non-null, because comparing the Integer with 1 unboxes it.
        Integer extensionType = extensionImplementBean.getExtensionPointBean().getExtensionType();
        if(extensionType == 1) {
            return doExecute(extensionImplementBean, businessParas);
        }
        else if(extensionType == 2) {
            R result = null;
            if(extensionImplementBean != null) {
                result = (R)extensionImplementBean.getExtensionEnumCode();
            }
            return result;
        }
        else if(extensionType == 3) {
            R result = null;
            if(extensionImplementBean != null) {
                result = (R)extensionImplementBean.getExtensionDocumentContent();
            }
            return result;
        }
        return null;
    }

    /*
    Do the class method
    Using java reflection,
        1, judge system default implement and then,
        2, get tenant implement, if custom,
        3, implement by decision
    beside, notice that, bizTableContext can be put into all decision table evaluation as default variables
     */
    @SuppressWarnings("unchecked")
    private static <L, R> R  doExecute(ExtensionImplementBean extensionImplement, L...businessParas) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Object object = null;
        Class exeClass = null;
        //To set to custom class if successful
        if(extensionImplement.isCustom()){
            //1, get from custom class and if get, use will be set to this client class
            exeClass = extensionImplement.getExtensionImplClass();
            // A custom implementation without a class is resolved through its decision table,
            // whose single result entry is taken as the class name.
            if(null == exeClass){
                //2, calculate the decision table content
                DmnDecision decision = extensionImplement.getDecision();
                Map<String, Object> variables = new HashMap<>();
                // 3. bizTableContext can be put into all decision table evaluation as default variables
                ExtensionMetadataHelper.variablesFromBmgContext(variables);
                // 4. the businessParas can be put into all decision table evaluation as default variables
                // declared order of extensionParas must be the same order of BusinessParas
                String paramString = extensionImplement.getExtensionPointBean().getParamString();
                // Business parameters become decision variables only when the extension point
                // declares a parameter list.
                if(null != paramString && !paramString.trim().isEmpty()){
                    ExtensionMetadataHelper.variablesFromBizParas(variables, paramString, businessParas);
                }
                // 5. evaluate the decision table using input variables
                // No matching rule gives no single result, and the default implementation is used.
                DmnDecisionRuleResult result = DecisionTableHelper.evaluateDecisionTable(decision, variables).getSingleResult();
                String implClassName = null == result ? null : (String) result.getSingleEntry();
                // 6. set the bean interface implement class
                if(null != implClassName){
                    exeClass = Class.forName(implClassName);
                }
            }
        }
        //If first not success, use default implement
        if(null == exeClass){
            // Reached for non-custom implementations, and for custom ones where both the class and
            // the decision result were absent.
            exeClass = extensionImplement.getExtensionPointBean().getDefaultImplClass();
        }
        //Get the interface implement object
        Object exeInstance = exeClass.newInstance();
        //Get executeMethod and execute after build up parameter object
        Method extensionMethod = extensionImplement.getExtensionPointBean().getExtensionMethod();
        // Without a declared extension method nothing is invoked and the result is null.
        if(null != extensionMethod){
            Class[] args = extensionMethod.getParameterTypes();
            // getMethod finds only public methods, so the implementation class must declare this
            // name and these parameter types publicly.
            Method exeMethod = exeClass.getMethod(extensionMethod.getName(), args);
            // businessParas are passed positionally, so their count and types must match the
            // declared parameters or invoke throws IllegalArgumentException.
            object = exeMethod.invoke(exeInstance, businessParas);
            if(null != object) {
                return (R) object;
            }
        }
        return null;
    }

}
