/*
 * Each test starts as tenant 2 on ability 1 and changes the tenant, ability or code to reach one
 * case. The cases are: type 1 points that run a class, enum and document points that return a
 * stored string, the errors execute raises, the metadata cache, and how declared parameters map to
 * decision variables. The cache test edits the in-memory H2 database directly, so a cached value
 * can be told apart from a fresh one.
 */
package com.ai.bmg.engine.executer;

import com.ai.bmg.engine.bean.BmgContext;
import com.ai.bmg.engine.util.ExtensionMethodUtil;
import com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * execute through ExtensionMetadataHelper and the DB source, on the rows of bp-rows.sql.
 */
public class AIExtensioinExecuterTest {
    static final String CODE = "IIndividualQuerySV#loadIndividual";

    /** A tenant's own implementation of IIndividualQuerySV#loadIndividual. */
    public static class OtherIndividual extends IndividualQuerySVImpl {
        /**
         * Returns a plain string instead of a DataContainer, so a result of "other 7" shows that
         * this class ran and the default did not.
         */
        @Override
        public Object loadIndividual(String individualId) {
            return "other " + individualId;
        }
    }

    @BeforeEach
    void setContext() {
        BmgContext.setTenantId("2");
        BmgContext.setBizAbilityId("1");
    }

    @Test
    void typeOneRunsThePointsDefaultClass() throws Exception {
        // Tenant 2 names no class of its own, so the point's default class answers with
        // Individual=1.
        assertEquals("DataContainer{Individual=1}", AIExtensioinExecuter.execute(CODE, "7").toString());
    }

    @Test
    void typeOneRunsTheTenantsClassOrTheOneItsDecisionPicks() throws Exception {
        // Tenant 1 gets OtherIndividual directly. Tenant 3 reaches it only through its decision
        // table, which picks it for id 7; for id 8 the default runs again.
        BmgContext.setTenantId("1");
        assertEquals("other 7", AIExtensioinExecuter.execute(CODE, "7"));
        BmgContext.setTenantId("3");
        assertEquals("other 7", AIExtensioinExecuter.execute(CODE, "7"));
        assertEquals("DataContainer{Individual=1}", AIExtensioinExecuter.execute(CODE, "8").toString());
    }

    @Test
    void enumAndDocumentPointsReturnTheirValue() throws Exception {
        assertEquals("GOLD", AIExtensioinExecuter.execute("enum.point"));
        assertEquals("<doc/>", AIExtensioinExecuter.execute("document.point"));
        // other.point returns null instead of throwing, unlike no.such.point in the next test.
        assertNull(AIExtensioinExecuter.execute("other.point"));
    }

    @Test
    void refusesWhatItChecksFor() {
        // The checks run in a fixed order. A missing point fails on its code. An empty ability id
        // fails even though the tenant is set. Once the tenant is also null, the tenant message
        // wins even though the ability is still empty, so the tenant is checked first.
        assertTrue(assertThrows(Exception.class, () -> AIExtensioinExecuter.execute("no.such.point"))
                .getMessage().contains("tenantAbilityExtensionNotFound"));
        BmgContext.setBizAbilityId("");
        assertTrue(assertThrows(Exception.class, () -> AIExtensioinExecuter.execute(CODE, "7"))
                .getMessage().contains("bizAbilityId not found"));
        BmgContext.setTenantId(null);
        assertTrue(assertThrows(Exception.class, () -> AIExtensioinExecuter.execute(CODE, "7"))
                .getMessage().contains("TenantId not found"));
    }

    @Test
    void pointIsServedFromCacheWithinValidDuration() throws Exception {
        // The first call caches OLD. The UPDATE then changes the row, but the second call still
        // gets OLD because the cached bean is younger than VALID_DURATION. With VALID_DURATION at
        // 0 every cached entry counts as stale, so the third call reads NEW. The finally block
        // restores the static duration for other tests.
        assertEquals("OLD", AIExtensioinExecuter.execute("cached.point"));
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:bptest");
             PreparedStatement update = connection.prepareStatement(
                     "UPDATE BP_EXTENSION_ENUM SET EXTENSION_ENUM_CODE = ? WHERE EXTENSION_CODE = ?")) {
            update.setString(1, "NEW");
            update.setString(2, "cached.point");
            update.executeUpdate();
        }
        assertEquals("OLD", AIExtensioinExecuter.execute("cached.point"));
        long validDuration = ExtensionMetadataHelper.VALID_DURATION;
        ExtensionMetadataHelper.VALID_DURATION = 0;
        try {
            assertEquals("NEW", AIExtensioinExecuter.execute("cached.point"));
        } finally {
            ExtensionMetadataHelper.VALID_DURATION = validDuration;
        }
    }

    @Test
    void declaredParametersBecomeVariablesByPosition() throws Exception {
        Map<String, Object> variables = new HashMap<>();
        // The declaration has three slots, one of them empty. Arguments are matched by position,
        // so the empty slot takes "b" and drops it, leaving name=a and id=5L.
        ExtensionMetadataHelper.variablesFromBizParas(variables, "java.lang.String name,,java.lang.Long id", "a", "b", 5L);
        assertEquals(Map.of("name", "a", "id", 5L), variables);
        // Two arguments against one declared parameter throws ArrayIndexOutOfBoundsException
        // instead of ignoring the extra one.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> ExtensionMetadataHelper.variablesFromBizParas(variables, "java.lang.String name", "a", "b"));
        assertArrayEquals(new Class[]{String.class, Long.class},
                ExtensionMethodUtil.toArgs("java.lang.String name,java.lang.Long id"));
        // toArgs loads each type by its full name, so the short name String fails with
        // ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> ExtensionMethodUtil.toArgs("String name"));
    }
}
