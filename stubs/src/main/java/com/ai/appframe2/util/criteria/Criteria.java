package com.ai.appframe2.util.criteria;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AppFrame's query criteria: column equalities, which the BP query stand-ins turn
 * into "COLUMN = ?" parameters.
 */
public class Criteria {
    private final Map<String, Object> equals = new LinkedHashMap<>();

    public Criteria addEqual(String column, Object value) {
        equals.put(column, value);
        return this;
    }

    public Map<String, Object> getEquals() {
        return equals;
    }
}
