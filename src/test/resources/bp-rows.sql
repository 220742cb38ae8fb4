-- Test rows. Tenant 1 names its class and before, replace and after methods; tenant 2 has no
-- profile row; tenant 3 names a decision table, with no rule for every input, and an after method only.
INSERT INTO BP_ACTIVITY_EXTENSION (EXTENSION_CODE, EXTENSION_TYPE, EXTENSION_CLASS, METHOD_NAME, PARAM_STRING, DEFAULT_CLASS_PATH, DATA_STATUS)
VALUES ('IIndividualQuerySV#loadIndividual', 1, 'com.ai.bss.individual.query.service.interfaces.IIndividualQuerySV',
        'loadIndividual', 'java.lang.String individualId', 'com.ai.bss.individual.query.service.impl.IndividualQuerySVImpl', 1);
INSERT INTO BP_ACTIVITY_EXTENSION (EXTENSION_CODE, EXTENSION_TYPE, EXTENSION_CLASS, DATA_STATUS) VALUES ('enum.point', 2, '', 1);
INSERT INTO BP_ACTIVITY_EXTENSION (EXTENSION_CODE, EXTENSION_TYPE, EXTENSION_CLASS, DATA_STATUS) VALUES ('cached.point', 2, '', 1);
INSERT INTO BP_ACTIVITY_EXTENSION (EXTENSION_CODE, EXTENSION_TYPE, EXTENSION_CLASS, DATA_STATUS) VALUES ('document.point', 3, '', 1);
INSERT INTO BP_ACTIVITY_EXTENSION (EXTENSION_CODE, EXTENSION_TYPE, EXTENSION_CLASS, DATA_STATUS) VALUES ('other.point', 4, '', 1);
INSERT INTO BP_EXTENSION_ENUM (EXTENSION_CODE, EXTENSION_ENUM_CODE, EXTENSION_DEFAULT_FLAG, DATA_STATUS) VALUES ('enum.point', 'SILVER', 0, 1);
INSERT INTO BP_EXTENSION_ENUM (EXTENSION_CODE, EXTENSION_ENUM_CODE, EXTENSION_DEFAULT_FLAG, DATA_STATUS) VALUES ('enum.point', 'GOLD', 1, 1);
INSERT INTO BP_EXTENSION_ENUM (EXTENSION_CODE, EXTENSION_ENUM_CODE, EXTENSION_DEFAULT_FLAG, DATA_STATUS) VALUES ('cached.point', 'OLD', 1, 1);
INSERT INTO BP_EXTENSION_DOCUMENT (EXTENSION_CODE, EXTENSION_DOCUMENT_CONTENT, DATA_STATUS) VALUES ('document.point', '<doc/>', 1);
INSERT INTO BP_TENANT_REL_ABILITY (TENANT_ID, ABILITY_ID, BUSINESS_IDENTITY_CODE, DATA_STATUS) VALUES (1, 1, 'BI-1', 1);
INSERT INTO BP_TENANT_REL_ABILITY (TENANT_ID, ABILITY_ID, BUSINESS_IDENTITY_CODE, DATA_STATUS) VALUES (2, 1, 'BI-2', 1);
INSERT INTO BP_TENANT_REL_ABILITY (TENANT_ID, ABILITY_ID, BUSINESS_IDENTITY_CODE, DATA_STATUS) VALUES (3, 1, 'BI-3', 1);
INSERT INTO BP_TENANT_PROFILE_RUN (BUSINESS_IDENTITY_CODE, EXTENSION_CODE, EXTENSION_IMPL_CLASS, BEFORE_METHOD_NAME, REPLACE_METHOD_NAME, AFTER_METHOD_NAME, DATA_STATUS)
VALUES ('BI-1', 'IIndividualQuerySV#loadIndividual', 'com.ai.bmg.engine.executer.AIExtensioinExecuterTest$OtherIndividual',
        'loadIndividual2', 'loadIndividual3', 'loadIndividual2', 1);
INSERT INTO BP_TENANT_PROFILE_RUN (BUSINESS_IDENTITY_CODE, EXTENSION_CODE, DECISION_CONTENT, AFTER_METHOD_NAME, DATA_STATUS)
VALUES ('BI-3', 'IIndividualQuerySV#loadIndividual', '<definitions xmlns="https://www.omg.org/spec/DMN/20191111/MODEL/" id="d" name="d" namespace="bmg">
  <decision id="decision" name="decision">
    <decisionTable id="table" hitPolicy="FIRST">
      <input id="tenant"><inputExpression id="tenantExpression" typeRef="string"><text>tenantId</text></inputExpression></input>
      <input id="individual"><inputExpression id="individualExpression" typeRef="string"><text>individualId</text></inputExpression></input>
      <output id="implClass" name="implClass" typeRef="string"/>
      <rule id="other">
        <inputEntry id="otherTenant"><text>"3"</text></inputEntry>
        <inputEntry id="otherIndividual"><text>"7"</text></inputEntry>
        <outputEntry id="otherClass"><text>"com.ai.bmg.engine.executer.AIExtensioinExecuterTest$OtherIndividual"</text></outputEntry>
      </rule>
    </decisionTable>
  </decision>
</definitions>', 'loadIndividual2', 1);
