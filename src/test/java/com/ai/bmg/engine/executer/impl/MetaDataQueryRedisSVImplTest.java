/*
 * Writes point and implementation JSON into a temporary folder, serves it over HTTP on the port in
 * spring.redis.http.port, and switches the metadata source to MetaDataQueryRedisSVImpl through
 * ServiceFactory's system-property override. Tenant 5 on ability 6 then calls execute: one code
 * resolves to AIExtensioinExecuterTest's OtherIndividual, and missing files lead to the source's
 * failure messages. After each test the property is cleared and the server stopped, so other tests
 * use the default source again.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.executer.AIExtensioinExecuter;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.ai.bmg.engine.util.PropertyUtil;
import com.ai.bmg.redis.RedisHttpStub;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * execute on metadata from the Redis HTTP service, served by its stand-in.
 */
public class MetaDataQueryRedisSVImplTest {
    private HttpServer server;

    @BeforeEach
    void startService(@TempDir Path folder) throws Exception {
        // The folders mirror the request paths: extension/<code>.json for a point, and
        // tenantAbilityExtension/<tenant>/<ability>/<code>.json for a tenant's implementation. The
        // 5/6 folders match the tenant and ability set below.
        Files.createDirectories(folder.resolve("extensions/extension"));
        Files.createDirectories(folder.resolve("extensions/tenantAbilityExtension/5/6"));
        Files.writeString(folder.resolve("extensions/extension/redis#point.json"),
                "{\"extensionType\": 1, \"extensionClassName\": \"com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV\","
                        + " \"methodName\": \"loadIndividual\", \"paramString\": \"java.lang.String individualId\","
                        + " \"deFaultImplClass\": \"com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl\"}");
        String implementation = "{\"extensionImplClassName\": \"com.ai.bmg.engine.executer.AIExtensioinExecuterTest$OtherIndividual\"}";
        Files.writeString(folder.resolve("extensions/tenantAbilityExtension/5/6/redis#point.json"), implementation);
        // redis#nopoint has an implementation file but no file under extension, so its failure
        // comes from the point lookup.
        Files.writeString(folder.resolve("extensions/tenantAbilityExtension/5/6/redis#nopoint.json"), implementation);
        server = RedisHttpStub.start(Integer.parseInt(PropertyUtil.getProperty("spring.redis.http.port")), folder);
        System.setProperty(IMetaDataQuerySV.class.getName(), MetaDataQueryRedisSVImpl.class.getName());
        BmgContext.setTenantId("5");
        BmgContext.setBizAbilityId("6");
    }

    @AfterEach
    void stopService() {
        System.clearProperty(IMetaDataQuerySV.class.getName());
        // A delay of 0 stops the server at once, without waiting for open exchanges, and frees the
        // port for the next test.
        server.stop(0);
    }

    @Test
    void executeRunsTheTenantsClass() throws Exception {
        assertEquals("other 7", AIExtensioinExecuter.execute("redis#point", "7"));
    }

    @Test
    void missingJsonEndsInItsFailure() {
        assertTrue(assertThrows(Exception.class, () -> AIExtensioinExecuter.execute("redis#nopoint", "7"))
                .getMessage().contains("Find extension from redis failed"));
        // Tenant 9 has no folder. The point still resolves, but the implementation request gets a
        // 404, which produces the second message.
        BmgContext.setTenantId("9");
        assertTrue(assertThrows(Exception.class, () -> AIExtensioinExecuter.execute("redis#point", "7"))
                .getMessage().contains("Find tenant extension implement from redis failed"));
    }
}
