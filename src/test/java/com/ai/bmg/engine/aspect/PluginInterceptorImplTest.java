/*
 * Calls IIndividualQuerySV through ExampleStart.proxy and checks two things: the result, and which
 * service methods ran in which order, using the shared calls list. Before each test, a system
 * property makes ServiceFactory build RecordingIndividualQuerySV, and the ability id is set to 1;
 * the tenant id then selects which rows apply. The property is cleared after each test, but the
 * BmgContext values stay on the thread.
 */
package com.ai.bmg.engine.aspect;

import com.ai.appframe2.complex.service.proxy.ExampleStart;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.util.PropertyUtil;
import com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl;
import com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * PluginInterceptorImpl as the example start's service proxy runs it, on the rows of bp-rows.sql.
 */
public class PluginInterceptorImplTest {
    /**
     * Static, so the service instances that ServiceFactory builds and the tests share one log. It
     * is cleared before each test and between cases within a test.
     */
    static final List<String> calls = new ArrayList<>();

    /** The intercepted service, recording which of its methods run. */
    public static class RecordingIndividualQuerySV extends IndividualQuerySVImpl implements IIndividualQuerySV {
        /**
         * Each override logs its own name and argument before delegating to the parent, so the log
         * order matches the order in which the proxy and interceptor called the methods.
         */
        @Override
        public Object loadIndividual(String individualId) throws Exception {
            calls.add("loadIndividual " + individualId);
            return super.loadIndividual(individualId);
        }

        @Override
        public Object loadIndividual2(String individualId) throws Exception {
            calls.add("loadIndividual2 " + individualId);
            return super.loadIndividual2(individualId);
        }

        @Override
        public Object loadIndividual3(String individualId) throws Exception {
            calls.add("loadIndividual3 " + individualId);
            return super.loadIndividual3(individualId);
        }
    }

    @BeforeEach
    void recordService() {
        calls.clear();
        // ServiceFactory reads this system property ahead of services.properties, so getService
        // returns the recording subclass.
        System.setProperty(IIndividualQuerySV.class.getName(), RecordingIndividualQuerySV.class.getName());
        BmgContext.setBizAbilityId("1");
    }

    @AfterEach
    void restoreService() {
        System.clearProperty(IIndividualQuerySV.class.getName());
    }

    private Object loadIndividual(String tenantId) throws Exception {
        BmgContext.setTenantId(tenantId);
        // Only loadIndividual is called on the proxy. Any other method name in calls must
        // therefore come from what the interceptor ran.
        return ExampleStart.proxy(IIndividualQuerySV.class, ServiceFactory.getService(IIndividualQuerySV.class),
                new PluginInterceptorImpl()).loadIndividual("7");
    }

    @Test
    void runsTheTenantsBeforeReplaceAndAfterMethods() throws Exception {
        // For tenant 1 the log shows loadIndividual2, then loadIndividual3, then loadIndividual2,
        // and loadIndividual never runs. The original is replaced, and the proxy returns the
        // replacing call's result, individualId=3.
        assertEquals("DataContainer{individualId=3}", loadIndividual("1").toString());
        assertEquals(List.of("loadIndividual2 7", "loadIndividual3 7", "loadIndividual2 7"), calls);
    }

    @Test
    void leavesWhatTheTenantDoesNotNameAsItWas() throws Exception {
        // Tenant 2 names nothing, so only the original runs and its result, Individual=1, comes
        // back unchanged.
        assertEquals("DataContainer{Individual=1}", loadIndividual("2").toString());
        assertEquals(List.of("loadIndividual 7"), calls);
        calls.clear();
        // Tenant 3 logs loadIndividual2 after the original. So it has only an after method, and
        // the result is still the original's.
        assertEquals("DataContainer{Individual=1}", loadIndividual("3").toString());
        assertEquals(List.of("loadIndividual 7", "loadIndividual2 7"), calls);
        calls.clear();
        BmgContext.setTenantId("1");
        // Tenant 1 again, but calling loadIndividual2 directly: only that method runs. Tenant 1's
        // before, replace and after methods therefore apply to loadIndividual alone.
        assertEquals("DataContainer{individualId=2}", ExampleStart.proxy(IIndividualQuerySV.class,
                ServiceFactory.getService(IIndividualQuerySV.class), new PluginInterceptorImpl()).loadIndividual2("7").toString());
        assertEquals(List.of("loadIndividual2 7"), calls);
    }

    @Test
    void mockModeRunsFixedMethodsWithoutMetadata() throws Exception {
        // Reaches PropertyUtil's static Properties by reflection so the three mock switches can be
        // turned on. The finally block sets them to false, so later tests run with mock mode off.
        Field field = PropertyUtil.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(null);
        String[] keys = {"plugin.before.interceptor.mock.enable", "plugin.after.interceptor.mock.enable",
                "plugin.replace.interceptor.mock.enable"};
        try {
            for (String key : keys) {
                properties.setProperty(key, "true");
            }
            // With a null tenant and mocks on, loadIndividual2 and loadIndividual3 run and the
            // original does not, so the result is not the original's Individual=1.
            assertEquals("DataContainer{PartyId=Party 2}", loadIndividual(null).toString());
            assertEquals(List.of("loadIndividual2 7", "loadIndividual3 7"), calls);
        } finally {
            for (String key : keys) {
                properties.setProperty(key, "false");
            }
        }
    }
}
