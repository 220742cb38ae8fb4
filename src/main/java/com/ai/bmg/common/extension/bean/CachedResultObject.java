package com.ai.bmg.common.extension.bean;

/**
 * Base of the metadata beans kept in the engine's cache: records when it was made and whether the
 * metadata source found a result for it.
 */
public class CachedResultObject {
    private final transient long createdTime = System.currentTimeMillis();
    private boolean hasResult;

    public boolean isHasResult() {
        return hasResult;
    }

    public void setHasResult() {
        this.hasResult = true;
    }

    /**
     * Milliseconds since this object was made.
     */
    public long calcCachedDuration() {
        return System.currentTimeMillis() - createdTime;
    }

    public Object returnActualObject() {
        return this;
    }
}
