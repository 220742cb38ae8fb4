package com.ai.appframe2.bo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppFrame's DataContainer, a business object's properties by name. Only new
 * properties are ever set here, so getProperties() holds exactly those.
 */
public class DataContainer {
    private final Map<String, Object> properties = new HashMap<>();

    public Map<String, Object> getNewProperties() {
        return properties;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "DataContainer" + properties;
    }
}
