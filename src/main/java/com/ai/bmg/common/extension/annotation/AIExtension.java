package com.ai.bmg.common.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method as an extension point; PluginInterceptorImpl reads code() at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AIExtension {
    String code();

    String name();

    int type();

    String group();

    String groupName();

    String implDesc();

    String[] paramNames();

    String[] enumValue();
}
