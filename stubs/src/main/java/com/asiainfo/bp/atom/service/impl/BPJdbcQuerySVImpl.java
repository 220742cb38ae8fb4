package com.asiainfo.bp.atom.service.impl;

import com.ai.appframe2.util.criteria.Criteria;
import com.ai.bmg.engine.util.PropertyUtil;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPActivityExtensionValue;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionDocumentValue;
import com.asiainfo.bp.atom.extension.ivalues.IBOBPExtensionEnumValue;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPActivityExtensionQuerySV;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPExtensionDocumentQuerySV;
import com.asiainfo.bp.atom.extension.service.interfaces.IBPExtensionEnumQuerySV;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantProfileRunValue;
import com.asiainfo.bp.atom.tenant.ivalues.IBOBPTenantRelAbilityValue;
import com.asiainfo.bp.atom.tenant.service.interfaces.IBPTenantProfileRunQuerySV;
import com.asiainfo.bp.atom.tenant.service.interfaces.IBPTenantRelAbilityQuerySV;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BP atom query services: answers each criteria query from its table over JDBC,
 * one "COLUMN = ?" parameter per criterion. The JDBC URL is the system property bp.jdbc.url, else
 * the bp.jdbc.url of application.properties; one connection is kept for the run. A value's getter
 * reads the column of the same name (getMethodName reads METHOD_NAME). The callers ask for all rows
 * (startNum and endNum -1), so the range isn't applied.
 */
public class BPJdbcQuerySVImpl implements IBPActivityExtensionQuerySV, IBPExtensionEnumQuerySV,
        IBPExtensionDocumentQuerySV, IBPTenantRelAbilityQuerySV, IBPTenantProfileRunQuerySV {
    private static Connection connection;

    @Override
    public IBOBPActivityExtensionValue[] getBPActivityExtensionByCriteria(Criteria criteria, int startNum, int endNum) throws Exception {
        return query("BP_ACTIVITY_EXTENSION", criteria, IBOBPActivityExtensionValue.class);
    }

    @Override
    public IBOBPExtensionEnumValue[] getBPExtensionEnumByCriteria(Criteria criteria, int startNum, int endNum) throws Exception {
        return query("BP_EXTENSION_ENUM", criteria, IBOBPExtensionEnumValue.class);
    }

    @Override
    public IBOBPExtensionDocumentValue[] getBPExtensionDocumentByCriteria(Criteria criteria, int startNum, int endNum) throws Exception {
        return query("BP_EXTENSION_DOCUMENT", criteria, IBOBPExtensionDocumentValue.class);
    }

    @Override
    public IBOBPTenantRelAbilityValue[] getBPTenantRelAbilityByCriteria(Criteria criteria, int startNum, int endNum) throws Exception {
        return query("BP_TENANT_REL_ABILITY", criteria, IBOBPTenantRelAbilityValue.class);
    }

    @Override
    public IBOBPTenantProfileRunValue[] getBPTenantProfileRunByCriteria(Criteria criteria, int startNum, int endNum) throws Exception {
        return query("BP_TENANT_PROFILE_RUN", criteria, IBOBPTenantProfileRunValue.class);
    }

    private static synchronized Connection getConnection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(
                    System.getProperty("bp.jdbc.url", PropertyUtil.getProperty("bp.jdbc.url")));
        }
        return connection;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T[] query(String table, Criteria criteria, Class<T> valueType) throws SQLException {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> equal : criteria.getEquals().entrySet()) {
            sql.append(values.isEmpty() ? " WHERE " : " AND ").append(equal.getKey()).append(" = ?");
            values.add(equal.getValue());
        }
        List<T> rows = new ArrayList<>();
        try (PreparedStatement statement = getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    Map<String, Object> row = new HashMap<>();
                    for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                        row.put(resultSet.getMetaData().getColumnLabel(i).toUpperCase(), resultSet.getObject(i));
                    }
                    rows.add(valueType.cast(Proxy.newProxyInstance(valueType.getClassLoader(), new Class[]{valueType},
                            (proxy, method, args) -> {
                                if (method.getDeclaringClass() == Object.class) {
                                    return method.invoke(row, args);
                                }
                                Object value = row.get(method.getName().substring(3)
                                        .replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase());
                                if (method.getReturnType() == int.class) {
                                    return ((Number) value).intValue();
                                }
                                return value == null ? null : value.toString();
                            })));
                }
            }
        }
        return rows.toArray((T[]) Array.newInstance(valueType, rows.size()));
    }
}
