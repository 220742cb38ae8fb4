package com.ai.abc.util.serializer;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the abc serializer of business objects: writes them as JSON through fastjson.
 */
public class BusinessObjectsSerializer {

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }
}
