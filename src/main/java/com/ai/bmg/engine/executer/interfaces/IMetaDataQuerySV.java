package com.ai.bmg.engine.executer.interfaces;

import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;

/**
 * Implemented against the database and against an HTTP endpoint in front of Redis. Both mark found
 * data with setHasResult.
 */
public interface IMetaDataQuerySV {
    /**
     * 
     * Title: getExtensionPoint().<br>
     * Description: 查询扩展点元数据<br>
     * @param extensionCode
     * @return
     */
    public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception;

    /**
     * 
     * Title: getExtensionImplement().<br>
     * Description: 查询扩展点实现元数据<br>
     * @param tenantId
     * @param bizAbilityId
     * @param extensionCode
     * @return
     */
    public ExtensionImplementBean getExtensionImplement(Long tenantId, Long bizAbilityId, String extensionCode)
            throws Exception;
}
