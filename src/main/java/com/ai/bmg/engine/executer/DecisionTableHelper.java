/*
 * Builds one Camunda DMN engine with the default configuration when the class loads and shares it
 * across all calls. parseDecision reads the decision with a given key from DMN XML, and
 * evaluateDecisionTable runs a parsed decision on named input variables.
 */
package com.ai.bmg.engine.executer;

import java.io.InputStream;
import java.util.Map;

import org.camunda.bpm.dmn.engine.DmnDecision;
import org.camunda.bpm.dmn.engine.DmnDecisionTableResult;
import org.camunda.bpm.dmn.engine.DmnEngine;
import org.camunda.bpm.dmn.engine.DmnEngineConfiguration;

/**
 * Parses and evaluates the DMN decision tables that pick a tenant's implementation class.
 */
public class DecisionTableHelper {
    private static final DmnEngine dmnEngine =
            DmnEngineConfiguration.createDefaultDmnEngineConfiguration().buildEngine();

    public static DmnDecision parseDecision(String decisionKey, InputStream inputStream) {
        return dmnEngine.parseDecision(decisionKey, inputStream);
    }

    public static DmnDecisionTableResult evaluateDecisionTable(DmnDecision decision, Map<String, Object> variables) {
        return dmnEngine.evaluateDecisionTable(decision, variables);
    }
}
