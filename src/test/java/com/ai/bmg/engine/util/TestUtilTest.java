/*
 * Checks TestUtil's helpers: a DataContainer built from a name and a value, a nine-digit id, and
 * debug output. The output is captured by swapping System.err for a buffer and restored in
 * finally, then checked for the container as JSON and for its properties printed as a field.
 */
package com.ai.bmg.engine.util;

import com.ai.appframe2.bo.DataContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The debug output helpers, with TestUtil's log at debug level (set in the pom for tests).
 */
public class TestUtilTest {

    @Test
    void buildsContainersIdsAndDebugOutput() {
        DataContainer dataContainer = TestUtil.generateDataContainer("Individual", "1");
        assertEquals("{Individual=1}", dataContainer.getProperties().toString());
        long id = TestUtil.generateID();
        assertTrue(id >= 100000000L && id <= 999999999L);

        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so every println reaches the buffer before the buffer is read.
        System.setErr(new PrintStream(out, true));
        try {
            TestUtil.printfDataContainer(dataContainer, "current", String.class, "IIndividualQuerySV", "loadIndividual");
            TestUtil.printObject(dataContainer);
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString().contains("DataContainer:{\"Individual\":\"1\"}"), out.toString());
        assertTrue(out.toString().contains("properties = {Individual=1}"), out.toString());
    }
}
