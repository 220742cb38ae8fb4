package com.ai.appframe2.complex.service.proxy.interfaces;

/**
 * Stand-in for AppFrame's around-method interceptor, which its service proxy calls around each
 * service method (see ExampleStart for that proxy's part).
 */
public interface AroundMethodInterceptor {

    void beforeInterceptor(Object instance, String methodName, Object[] args) throws Exception;

    void afterInterceptor(Object instance, String methodName, Object[] args) throws Exception;

    void exceptionInterceptor(Object instance, String methodName, Object[] args) throws Exception;
}
