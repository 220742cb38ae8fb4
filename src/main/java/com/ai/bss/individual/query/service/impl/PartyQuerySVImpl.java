package com.ai.bss.individual.query.service.impl;

import com.ai.bmg.engine.util.TestUtil;
import com.ai.bss.individual.query.service.interfaces.IPartyQuerySV;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type Party query sv.
 */
public class PartyQuerySVImpl implements IPartyQuerySV {

    private static final Logger log = LoggerFactory.getLogger(PartyQuerySVImpl.class);

    /**
     * Load party object.
     *
     * @param partyId the party id
     * @return the object
     */
    @Override
    public Object loadParty(String partyId) {
        log.info("Plugin   --> load Party");
        // partyId is ignored; every call returns the container TestUtil builds from the fixed pair
        // "PartyId", "Party 2".
        return TestUtil.generateDataContainer("PartyId", "Party 2");
    }

}
