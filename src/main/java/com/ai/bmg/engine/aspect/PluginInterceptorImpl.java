/*
 * Runs tenant-configured extension code around intercepted service calls. The before and after
 * hooks invoke an extension method alongside the call, and the replace hook invokes one and
 * returns its result in place of the call's. Each hook finds the intercepted object's interface
 * method by name and reads the code from its @AIExtension annotation. It then asks
 * ExtensionMetadataHelper for that join point's interface and method name, gets an instance from
 * ServiceFactory or by constructing the class, and invokes the method reflectively with the
 * intercepted arguments. For each join point, a property switches the lookup to a fixed interface
 * and method name, and the exception hook does nothing.
 */
package com.ai.bmg.engine.aspect;

import com.ai.abc.util.ReflectRequestUtils;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.common.extension.annotation.AIExtension;
import com.ai.bmg.common.extension.bean.ExtensionInterface;
import com.ai.bmg.engine.executer.ExtensionMetadataHelper;
import com.ai.bmg.engine.util.PropertyUtil;
import com.ai.bmg.engine.util.TestUtil;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;
import com.ai.bss.individual.query.service.interfaces.IPartyQuerySV;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginInterceptorImpl implements AroundMethodInterceptorExt {
    private static final Logger log = LoggerFactory.getLogger(PluginInterceptorImpl.class);

    @Override
    public void beforeInterceptor(Object instance, String methodName, Object[] args) throws Exception {
        log.info("doBefore --> 调用前连接点方法为：" + methodName + ",参数为：" + Arrays.toString(args));
        //根据instance获取到接口，根据方法名获取到方法，再根据方法获取切面的扩展点代码
        ExtensionInterface extensionInterface = getBeforeExtensionInterface(instance, methodName);
        // A null result means the metadata lookup found no implementation or no before-method
        // name, so the intercepted call goes ahead without an extension.
        if (extensionInterface != null) {
            executeInterfaceMethod(extensionInterface, args);
        }
    }

    private ExtensionInterface getBeforeExtensionInterface(Object instance, String methodName) throws Exception {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing key
        // (default "false") or any other value keeps the metadata lookup.
        boolean enableBeforeInterceptorMock = Boolean.parseBoolean(PropertyUtil.getProperty("plugin.before.interceptor.mock.enable", "false"));
        if (!enableBeforeInterceptorMock) {
            // The chain goes from the interface method to its @AIExtension code, which is "" when
            // the method or annotation is missing, and then to the before join point for the
            // tenant and ability in BmgContext.
            return ExtensionMetadataHelper.getBeforeAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)));
        } else {
            // The mock target skips the metadata lookup, but executeInterfaceMethod still resolves
            // the method by name on IIndividualQuerySV.
            ExtensionInterface extensionInterface = new ExtensionInterface();
            extensionInterface.setInterfaceClass(IIndividualQuerySV.class);
            extensionInterface.setMethodName("loadIndividual2");
            return extensionInterface;
        }
    }

    @Override
    public void afterInterceptor(Object instance, String methodName, Object[] args) throws Exception {
        log.info("doAfter  --> 调用后连接点方法为：" + methodName + ",参数为：" + Arrays.toString(args));
        ExtensionInterface extensionInterface = getAfterExtensionInterface(instance, methodName);
        if (extensionInterface != null) {
            executeInterfaceMethod(extensionInterface, args);
        }
    }

    private ExtensionInterface getAfterExtensionInterface(Object instance, String methodName) throws Exception {
        // This follows the same rule as the before hook but with its own property key, so each
        // join point's mock is switched separately.
        boolean enableAfterInterceptorMock = Boolean.parseBoolean(PropertyUtil.getProperty("plugin.after.interceptor.mock.enable", "false"));
        if (!enableAfterInterceptorMock) {
            return ExtensionMetadataHelper.getAfterAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)));
        } else {
            ExtensionInterface extensionInterface = new ExtensionInterface();
            extensionInterface.setInterfaceClass(IIndividualQuerySV.class);
            extensionInterface.setMethodName("loadIndividual3");
            return extensionInterface;
        }
    }

    @Override
    public void exceptionInterceptor(Object instance, String methodName, Object[] args) throws Exception {

    }

    @Override
    public Object replaceInterceptor(Object instance, Method method, Object[] args) throws Exception {
        log.info("doReplace--> 调用后连接点方法为：" + method.getName() + ",参数为：" + Arrays.toString(args));

        // A null lookup makes this return null, which the caller cannot tell apart from an
        // extension method that itself returned null.
        ExtensionInterface extensionInterface = existReplaceInterceptor(instance, method);
        if (extensionInterface != null) {
            Object rtn = executeInterfaceMethod(extensionInterface, args);
            TestUtil.printfDataContainerProperties(rtn);
            return rtn;
        }
        return null;
    }

    @Override
    public ExtensionInterface existReplaceInterceptor(Object instance, Method method) throws Exception {
        // Only the method name goes further, so among overloads the first declared method with
        // that name supplies the @AIExtension code.
        return getReplaceExtensionInterface(instance, method.getName());
    }

    private ExtensionInterface getReplaceExtensionInterface(Object instance, String methodName) throws Exception {
        boolean enableReplaceInterceptorMock = Boolean.parseBoolean(PropertyUtil.getProperty("plugin.replace.interceptor.mock.enable", "false"));
        if (!enableReplaceInterceptorMock) {
            return ExtensionMetadataHelper.getReplaceAOPInfo(getExtensionCode(getInterfaceMethod(instance, methodName)));
        } else {
            ExtensionInterface extensionInterface = new ExtensionInterface();
            extensionInterface.setInterfaceClass(IPartyQuerySV.class);
            extensionInterface.setMethodName("loadParty");
            return extensionInterface;
        }
    }

    /**
     * 获取接口实例
     *
     * @param interfaceClass 接口类
     */
    private Object getInterfaceInstance(Class interfaceClass) throws IllegalAccessException, InstantiationException {
        // The instance comes from ServiceFactory first. The fallback Class.newInstance throws
        // InstantiationException when the class is an interface or has no no-arg constructor.
        Object interfaceInstance = ServiceFactory.getService(interfaceClass);
        if (interfaceInstance == null) {
            interfaceInstance = interfaceClass.newInstance();
        }
        return interfaceInstance;
    }

    private Object executeInterfaceMethod(ExtensionInterface extensionInterface, Object[] args) throws InstantiationException, IllegalAccessException {
        // Objects.requireNonNull throws NullPointerException when the interface declares no method
        // with the given name.
        return executeInterfaceMethod(getInterfaceInstance(extensionInterface.getInterfaceClass()), extensionInterface.getInterfaceClass(), Objects.requireNonNull(getInterfaceMethod(extensionInterface.getInterfaceClass(), extensionInterface.getMethodName())), args);
    }

    /**
     * The Method supplies only its name and parameter types; ReflectRequestUtils.cacheExecute does
     * the actual invocation on the instance.
     */
    private Object executeInterfaceMethod(Object instance, Class originalClass, Method method, Object[] args) {
        //通过原始接口类反射调用方法
        return ReflectRequestUtils.cacheExecute(instance, originalClass, method.getName(), args, method.getParameterTypes());
    }

    private String getExtensionCode(Method method) {
        // getInterfaceMethod returns null when no declared method matches the name.
        if (method == null) {
            return "";
        }
        // A method without @AIExtension has no extension either, and also yields an empty code.
        AIExtension aiExtension = method.getAnnotation(AIExtension.class);
        return aiExtension == null ? "" : aiExtension.code();
    }

    private Method getInterfaceMethod(Object instance, String methodName) throws ClassNotFoundException {
        Class interfaceClass = getInterface(instance);
        // getDeclaredMethods returns methods in no particular order, so with overloads, which one
        // matches first is not fixed.
        for (Method method : interfaceClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }

    /**
     * This resolves the method on the extension's own interface, where the other overload resolves
     * it on the intercepted object's interface.
     */
    private Method getInterfaceMethod(Class interfaceClass, String methodName) {
        for (Method method : interfaceClass.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return method;
            }
        }
        return null;
    }

    private Class getInterface(Object instance) throws ClassNotFoundException {
        String interfaceName = "";
        // The loop keeps the last interface listed, so a class implementing A and then B resolves
        // to B. With no interfaces the name stays empty, and Class.forName throws
        // ClassNotFoundException.
        for (Class clazz : instance.getClass().getInterfaces()) {
            interfaceName = clazz.getName();
        }
        return Class.forName(interfaceName);
    }

    /**
     * This applies the same last-interface rule as getInterface but returns the name without
     * loading the class, and gives an empty string when there are no interfaces.
     */
    private String getInterfaceName(Object instance) throws ClassNotFoundException {
        String interfaceName = "";
        for (Class clazz : instance.getClass().getInterfaces()) {
            interfaceName = clazz.getName();
        }
        return interfaceName;
    }

}
