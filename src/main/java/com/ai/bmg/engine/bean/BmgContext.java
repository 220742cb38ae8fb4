/*
 * Keeps the request context in a per-thread map. Each setter puts one fixed key into the current
 * thread's map, and the matching getter reads it back. A value set on one thread is never seen on
 * another, and it stays on that thread until the same key is set again.
 */
package com.ai.bmg.engine.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The request context of the current thread, which the engine's caller sets before it runs an
 * extension.
 */
public class BmgContext {
    /**
     * withInitial gives each thread its own empty HashMap on first use, so a getter called before
     * any setter returns null rather than throwing.
     */
    private static final ThreadLocal<Map<String, String>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    public static String getTenantId() {
        return CONTEXT.get().get("tenantId");
    }

    public static void setTenantId(String tenantId) {
        CONTEXT.get().put("tenantId", tenantId);
    }

    public static String getBizAbilityId() {
        return CONTEXT.get().get("bizAbilityId");
    }

    public static void setBizAbilityId(String bizAbilityId) {
        CONTEXT.get().put("bizAbilityId", bizAbilityId);
    }

    public static String getChannelId() {
        return CONTEXT.get().get("channelId");
    }

    public static void setChannelId(String channelId) {
        CONTEXT.get().put("channelId", channelId);
    }

    public static String getBizInteractionId() {
        return CONTEXT.get().get("bizInteractionId");
    }

    public static void setBizInteractionId(String bizInteractionId) {
        CONTEXT.get().put("bizInteractionId", bizInteractionId);
    }

    public static String getBizInteractionItemId() {
        return CONTEXT.get().get("bizInteractionItemId");
    }

    public static void setBizInteractionItemId(String bizInteractionItemId) {
        CONTEXT.get().put("bizInteractionItemId", bizInteractionItemId);
    }
}
