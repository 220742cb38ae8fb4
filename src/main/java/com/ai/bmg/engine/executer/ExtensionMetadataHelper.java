package com.ai.bmg.engine.executer;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.common.extension.bean.CachedResultObject;
import com.ai.bmg.common.extension.bean.ExtensionInterface;
import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.engine.util.ExtensionMethodUtil;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.camunda.bpm.dmn.engine.DmnDecision;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads extension metadata through IMetaDataQuerySV and keeps it in a static in-memory map, where
 * entries count as valid for VALID_DURATION.
 */
public class ExtensionMetadataHelper {
    private static final Logger log = LoggerFactory.getLogger(ExtensionMetadataHelper.class);
    /**
     * Cache lifetime in milliseconds: 1000 * 60 * 5 = 300,000 ms, which is five minutes.
     */
    static long VALID_DURATION = 1000L * 60 * 5;
    static String EXTENSION_POINT_KEY = "ExtensionPoint|";
    /**
     * Lookups use two key forms: "ExtensionPoint|tenant|ability|code" for implementation beans and
     * the bare extension code for extension point beans. Only single get and put calls are
     * synchronized by Hashtable.
     */
    private static Hashtable<String, CachedResultObject> metadataCachedMap;

    static {
        metadataCachedMap = new Hashtable<>();
    }
    /*
    Put default business parameters to decision evaluation context
     */
    public static void variablesFromBmgContext(Map<String, Object> variables){
        //Check bmg context exists
        //1, check tenant id
        String tenantString = BmgContext.getTenantId();
        // Only non-empty context values become decision variables, so decision rules must cope
        // with a missing tenantId or other key.
        if(null != tenantString && !tenantString.isEmpty()){
            variables.put("tenantId", tenantString);
        }
        //2, check ability id
        String bizAbilityString = BmgContext.getBizAbilityId();
        if(null != bizAbilityString && !bizAbilityString.isEmpty()){
            variables.put("bizAbilityId", bizAbilityString);
        }
        //3, check channel id
        String channelId = BmgContext.getChannelId();
        if(null != channelId && !channelId.isEmpty()){
            variables.put("channelId", channelId);
        }
        //4, check bizInteractionId
        String bizInteractionId = BmgContext.getBizInteractionId();
        if(null != bizInteractionId && !bizInteractionId.isEmpty()){
            variables.put("bizInteractionId", bizInteractionId);
        }
        //5, check bizInteractionItemId
        String bizInteractionItemId = BmgContext.getBizInteractionItemId();
        if(null != bizInteractionItemId && !bizInteractionItemId.isEmpty()){
            variables.put("bizInteractionItemId", bizInteractionItemId);
        }
    }
    /*
    Put declared business parameters to decision evaluation context
     */
    public static <L> void variablesFromBizParas(Map<String, Object> variables, String paramString, L...businessParas){
        // paramString is a comma-separated list of "type name" declarations matched to
        // businessParas by position. For example, "String name,Long id" with ("a", 5L) gives
        // name=a and id=5. Having more parameters than declarations throws
        // ArrayIndexOutOfBoundsException.
        String[] paramPair = paramString.split(",");
        int count = 0;
        for(L param: businessParas){
            String aParamPair = paramPair[count];
            // A blank declaration skips its parameter but still advances the position.
            if(null != aParamPair && !aParamPair.trim().isEmpty()){
                // declared parameter is "type name"
                String[] aDeclaredParam = aParamPair.split(" ");
                variables.put(aDeclaredParam[1], param);
            }
            count ++;
        }
    }

    /**
     * 获取切面扩展点某个切点的实现
     * @param extensionCode 扩展点编码
     * @param type 切面的某个连接点，分别为：before、replace、after
     * @return ExtensionInterface 返回切面实现类的类，方法
     * @throws Exception
     */
    public static ExtensionInterface getAOPInfo(String extensionCode, String type) throws Exception {
        //获取租户
        String tenantId = BmgContext.getTenantId();
        //获取业务能力
        String bizAbilityId = BmgContext.getBizAbilityId();
        // The tenant and ability ids must be set and numeric, or Long.parseLong throws
        // NumberFormatException.
        ExtensionImplementBean bean = ExtensionMetadataHelper.inquiryTenantAbilityExtensionPoint(Long.parseLong(tenantId), Long.parseLong(bizAbilityId), extensionCode);
        // null is returned when no implementation is found or it names no method for this join
        // point.
        ExtensionInterface returnValue = new ExtensionInterface();
        if (null != bean) {
            //获取接口的类
            returnValue.setInterfaceClass(bean.getExtensionPointBean().getExtensionClass());
            String methodName = null;
            //组装连接点的方法
            if (type.trim().equals("before")) {
                methodName = bean.getBeforeMethodName();
            } else if (type.trim().equals("after")) {
                methodName = bean.getAfterMethodName();
            } else if (type.trim().equals("replace")) {
                methodName = bean.getReplaceMethodName();
            }
            //组装连接点切面实现的方法
            if (null == methodName || methodName.trim().isEmpty()) {
                return null;
            }
            returnValue.setMethodName(methodName);
            return returnValue;
        }
        return null;
    }

    /**
     * 获取切面扩展点前连接点的实现
     * @param extensionCode 扩展点编码
     * @return ExtensionInterface 返回切面实现类的类，方法
     * @throws Exception
     */
    public static ExtensionInterface getBeforeAOPInfo(String extensionCode) throws Exception {
        return getAOPInfo(extensionCode,"before");
    }

    /**
     * 获取切面扩展点后连接点的实现
     * @param extensionCode 扩展点编码
     * @return ExtensionInterface 返回切面实现类的类，方法
     * @throws Exception
     */
    public static ExtensionInterface getAfterAOPInfo(String extensionCode) throws Exception {
        return getAOPInfo(extensionCode,"after");
    }

    /**
     * 获取切面扩展点替换节点的实现
     * @param extensionCode 扩展点编码
     * @return ExtensionInterface 返回切面实现类的类，方法
     * @throws Exception
     */
    public static ExtensionInterface getReplaceAOPInfo(String extensionCode) throws Exception {
        return getAOPInfo(extensionCode,"replace");
    }

    /*
    Expose API, used to initialize decision information; null when the extension point isn't found
     */
    public static ExtensionImplementBean inquiryTenantAbilityExtensionPoint(Long tenantId, Long bizAbilityId, String extensionCode) throws Exception {
        // Example key: tenant 1, ability 2 and code "X" give "ExtensionPoint|1|2|X".
        String tenantAbilityExtensionCachedKey = EXTENSION_POINT_KEY + tenantId.toString() + "|" + bizAbilityId + "|" + extensionCode;
        //1, get the extensionPoint information and avoid duplication
        ExtensionImplementBean extensionImplementBean = (ExtensionImplementBean)metadataCachedMap.get(tenantAbilityExtensionCachedKey);
        if(extensionImplementBean != null){
            // An entry older than VALID_DURATION is treated as a miss and loaded again.
            if(extensionImplementBean.calcCachedDuration() < VALID_DURATION) {
                return (ExtensionImplementBean)extensionImplementBean.returnActualObject();
            }
        }
        //2, get extension implement bean, first
        IMetaDataQuerySV metaDataQueryService =
                (IMetaDataQuerySV)ServiceFactory.getService(IMetaDataQuerySV.class.getName());
        // The service result is used directly, so for these ids and this code it must not be null.
        extensionImplementBean = metaDataQueryService.getExtensionImplement(tenantId, bizAbilityId, extensionCode);
        String decisionXml = extensionImplementBean.getDecisionContent();
        String implClass = extensionImplementBean.getExtensionImplClassName();
        // A decision table takes precedence; when decision XML is present, the implementation
        // class name is not loaded.
        if(null != decisionXml && !decisionXml.isEmpty()){
            // 3. Parse decision XML as input stream for evaluation use
            InputStream inputStream = IOUtils.toInputStream(decisionXml, StandardCharsets.UTF_8);
            // 4. Parse decision table from the XML
            DmnDecision decision = DecisionTableHelper.parseDecision("decision", inputStream);
            //5, set to extensionImplementBean
            extensionImplementBean.setDecision(decision);
        }else if(null != implClass && !implClass.isEmpty()){
            extensionImplementBean.setExtensionImplClass(Class.forName(implClass));
        }
        //3, look up the extension point in cache
        String extensionCachedKey = extensionCode;
        // Extension point beans are keyed by code alone and are therefore shared across tenants
        // and abilities.
        ExtensionPointBean extensionPointBean = (ExtensionPointBean)metadataCachedMap.get(extensionCachedKey);
        if(extensionPointBean != null ){
            if(extensionPointBean.calcCachedDuration() < VALID_DURATION) {
                extensionPointBean = (ExtensionPointBean)extensionPointBean.returnActualObject();
                extensionImplementBean.setExtensionPointBean(extensionPointBean);
                return extensionImplementBean;
            }
        }
        //still need to creat new
        extensionPointBean = metaDataQueryService.getExtensionPoint(extensionCode);
        // A point that the source doesn't hold comes back without setHasResult: there is no extension.
        if(!extensionPointBean.isHasResult()) {
            return null;
        }
        //2, Parse Object values
        String extensionClassName = extensionPointBean.getExtensionClassName();
        int extensionType = extensionPointBean.getExtensionType();
        // Classes and methods are resolved only for Java-type (1) points that name a class;
        // extensionClassName must be non-null.
        if(!extensionClassName.isEmpty() && extensionType == 1) {//Create function java type
            // 2.1 Load extension interface class
            Class extensionClass = Class.forName(extensionClassName);
            extensionPointBean.setExtensionClass(extensionClass);
            // 2.2 Get extension method from extension interface
            String methodName = extensionPointBean.getMethodName();
            String paramString = extensionPointBean.getParamString();
            if(null != methodName && !methodName.isEmpty()) {
                Method extensionMethod = ExtensionMethodUtil.getClassMethod(extensionClass, methodName, paramString);
                extensionPointBean.setExtensionMethod(extensionMethod);
            }
            // 2.3 Load default implement
            String deFaultImplClass = extensionPointBean.getDeFaultImplClass();
            // deFaultImplClass must be non-null. An empty name leaves the default implementation
            // class unset.
            if (!deFaultImplClass.isEmpty()) {//加载默认实现类
                extensionPointBean.setDefaultImplClass(Class.forName(deFaultImplClass));
            }

        }
        //2.4, Assemble the response, applicable for the enum type
        if(extensionType == 2) {
            extensionPointBean.setDefaultValue(extensionPointBean.getExtensionEnumCode());
        }else if(extensionType == 3) {
            extensionPointBean.setDefaultValue(extensionPointBean.getExtensionDocumentContent());
        }
        if(null != extensionPointBean) {
            extensionImplementBean.setExtensionPointBean((ExtensionPointBean)extensionPointBean.returnActualObject());
        }
        // Caching the point bean under the bare code lets later lookups for any tenant reuse it
        // until it expires.
        metadataCachedMap.put(extensionCachedKey, extensionPointBean);
        return extensionImplementBean;
    }

}
