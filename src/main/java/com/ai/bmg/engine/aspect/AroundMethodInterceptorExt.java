package com.ai.bmg.engine.aspect;

import com.ai.appframe2.complex.service.proxy.interfaces.AroundMethodInterceptor;
import com.ai.bmg.common.extension.bean.ExtensionInterface;

import java.lang.reflect.Method;

/**
 * Extends the around interceptor with a replace step. existReplaceInterceptor reports the
 * extension found for a method, and replaceInterceptor runs it and yields its result.
 */
public interface AroundMethodInterceptorExt extends AroundMethodInterceptor {

    /**
     * 替换节点
     *
     * @param instance   服务类
     * @param method     切面方法
     * @param methodArgs 方法参数
     * @return 返回接口方法替代值
     */
    Object replaceInterceptor(Object instance, Method method, Object[] methodArgs) throws Exception;

    /**
     * 替换节点
     *
     * @param instance 服务类
     * @param method   切面方法
     * @return 返回替换节点的扩展接口信息
     */
    ExtensionInterface existReplaceInterceptor(Object instance, Method method) throws Exception;

}
