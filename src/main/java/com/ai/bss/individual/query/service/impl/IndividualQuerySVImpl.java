/*
 * Serves the three individual lookups with canned results: each method logs a fixed message and
 * returns TestUtil.generateDataContainer output built from constant strings, so individualId never
 * affects the result.
 */
package com.ai.bss.individual.query.service.impl;

import com.ai.bmg.engine.util.TestUtil;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The type Individual query sv.
 */
public class IndividualQuerySVImpl implements IIndividualQuerySV {

    private static final Logger log = LoggerFactory.getLogger(IndividualQuerySVImpl.class);

    @Autowired
    IIndividualQuerySV iIndividualQuerySV;

    @Override
    public Object loadIndividual(String individualId) throws Exception {
        log.info("main     --> load Individual");
        // The key "Individual" and value "1" set this result apart from the two variants below,
        // which both use the key "individualId".
        return TestUtil.generateDataContainer("Individual", "1");
    }

    @Override
    public Object loadIndividual2(String individualId) throws Exception {
        log.info("Plugin   --> load Individual2");
        return TestUtil.generateDataContainer("individualId", "2");
    }

    @Override
    public Object loadIndividual3(String individualId) throws Exception {
        log.info("Plugin   --> load Individual3");
        // The value "3" is the only difference from loadIndividual2's result.
        return TestUtil.generateDataContainer("individualId", "3");
    }
}
