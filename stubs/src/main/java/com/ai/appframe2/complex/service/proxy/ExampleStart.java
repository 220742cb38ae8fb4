package com.ai.appframe2.complex.service.proxy;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.engine.aspect.AroundMethodInterceptorExt;
import com.ai.bmg.engine.aspect.PluginInterceptorImpl;
import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.executer.AIExtensioinExecuter;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Example start standing in for the host program (AppFrame): sets the request context, runs an
 * extension, then calls IIndividualQuerySV.loadIndividual through a proxy that runs the interceptor
 * as AppFrame's service proxy does.
 * Arguments: tenantId bizAbilityId extensionCode [param...]; the first param is also the individual id.
 */
public class ExampleStart {

    public static void main(String[] args) throws Exception {
        BmgContext.setTenantId(args[0]);
        BmgContext.setBizAbilityId(args[1]);
        Object[] params = Arrays.copyOfRange(args, 3, args.length);
        System.out.println("execute " + args[2] + ": " + AIExtensioinExecuter.execute(args[2], params));
        IIndividualQuerySV service = proxy(IIndividualQuerySV.class,
                ServiceFactory.getService(IIndividualQuerySV.class), new PluginInterceptorImpl());
        System.out.println("loadIndividual: " + service.loadIndividual(params.length > 0 ? args[3] : null));
    }

    /**
     * The service proxy's part: before; the replace extension where one exists, else the service;
     * after.
     */
    public static <T> T proxy(Class<T> serviceInterface, Object service, AroundMethodInterceptorExt interceptor) {
        return serviceInterface.cast(Proxy.newProxyInstance(serviceInterface.getClassLoader(),
                new Class[]{serviceInterface}, (proxy, method, args) -> {
                    interceptor.beforeInterceptor(service, method.getName(), args);
                    Object result = interceptor.existReplaceInterceptor(service, method) != null
                            ? interceptor.replaceInterceptor(service, method, args) : method.invoke(service, args);
                    interceptor.afterInterceptor(service, method.getName(), args);
                    return result;
                }));
    }
}
