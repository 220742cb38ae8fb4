package com.ai.bmg.common.exception;

/**
 * Raises the engine's errors from the message pairs of ExecuterException.
 */
public class AIExtensionExceptionUtils {

    /**
     * @param messages the English message and its Chinese counterpart
     */
    public static void throwException(String[] messages) throws Exception {
        throw new Exception(String.join(" ", messages));
    }
}
