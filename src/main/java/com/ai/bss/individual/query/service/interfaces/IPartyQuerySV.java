package com.ai.bss.individual.query.service.interfaces;

/**
 * The interface Party query sv.
 */
public interface IPartyQuerySV {

    /**
     * Load party object.
     *
     * @param partyId the party id
     * @return the object
     */
    Object loadParty(String partyId);
}
