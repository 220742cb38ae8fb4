package com.ai.bss.individual.query.service.interfaces;

import com.ai.bmg.common.extension.annotation.AIExtension;

/**
 * The interface Individual query sv.
 */
public interface IIndividualQuerySV {

    /**
     * Load individual by id object.
     *
     * @param individualId the individual id
     * @return the object
     * @throws Exception the exception
     */
    @AIExtension(code = "IIndividualQuerySV#loadIndividual", name = "个人信息查询定制点", type = 1,
            group = "Individual Query", groupName = "个人信息查询组", implDesc = "查询个人信息",
            paramNames = { "individualId" }, enumValue = {})
    Object loadIndividual(String individualId) throws Exception;

    /**
     * Load individual 2 object.
     *
     * @param individualId the individual id
     * @return the object
     * @throws Exception the exception
     */
    Object loadIndividual2(String individualId) throws Exception;

    /**
     * Load individual 3 object.
     *
     * @param individualId the individual id
     * @return the object
     * @throws Exception the exception
     */
    Object loadIndividual3(String individualId) throws Exception;

}
