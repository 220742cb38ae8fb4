/*
 * Answers the same two metadata queries as the database variant, but over HTTP: it builds a URL
 * from a host and port read from application.properties, issues a GET, and decodes the JSON body
 * with Jackson into the bean. Each public method first calls initProperties, which fills the
 * shared properties object the first time it succeeds; the URL helpers then read from it. Any
 * exception from URL building, the request or decoding is replaced by an ExecuterException code
 * raised through AIExtensionExceptionUtils.
 */
package com.ai.bmg.engine.executer.impl;

import com.ai.bmg.common.exception.AIExtensionExceptionUtils;
import com.ai.bmg.engine.bean.ExtensionImplementBean;
import com.ai.bmg.engine.bean.ExtensionPointBean;
import com.ai.bmg.engine.exception.ExecuterException;
import com.ai.bmg.engine.executer.interfaces.IMetaDataQuerySV;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

public class MetaDataQueryRedisSVImpl implements IMetaDataQuerySV {

    private static final Logger log = LoggerFactory.getLogger(MetaDataQueryRedisSVImpl.class);
    private RestTemplate restTemplate = new RestTemplate();
    /**
     * An empty object means the file has not been loaded yet, and initProperties relies on this to
     * decide whether to load.
     */
    private Properties properties = new Properties();
    private ObjectMapper mapper = new ObjectMapper();

    @Override
    public ExtensionPointBean getExtensionPoint(String extensionCode) throws Exception {
        initProperties();
        try {
            String uri = getExtensionRedisUrl(extensionCode);
            String beanString = restTemplate.getForObject(URI.create(uri), String.class);
            ExtensionPointBean bean = mapper.readValue(beanString, ExtensionPointBean.class);
            if (null != bean) {
                // hasResult is set whenever the body decodes to an object; a body that decodes to
                // null is returned as null without the flag.
                bean.setHasResult();
            }
            return bean;
        } catch (Exception e) {
            // The following return null is reached only if throwException returns normally instead
            // of throwing.
            AIExtensionExceptionUtils.throwException(ExecuterException.findExtensionFromRedisFailed);
            return null;
        }
    }

    @Override
    public ExtensionImplementBean getExtensionImplement(Long tenantId, Long bizAbilityId, String extensionCode)
            throws Exception {
        initProperties();
        try {
            // String.valueOf turns a null Long into the text "null", so null ids end up in the URL
            // path rather than failing here.
            String uri = getTenantAbilityExtensionRedisUrl(String.valueOf(tenantId), String.valueOf(bizAbilityId),
                    extensionCode);
            String beanString = restTemplate.getForObject(URI.create(uri), String.class);
            ExtensionImplementBean extensionImplementBean = mapper.readValue(beanString, ExtensionImplementBean.class);
            if (null != extensionImplementBean) {
                // 从Redis获取租户能力扩展点实现，返回均有结果
                extensionImplementBean.setHasResult();
                // Every decoded result counts as a tenant-specific implementation, so custom is
                // always true on this path.
                extensionImplementBean.setCustom(true);
            } else {
                /*
                 *  这说明Redis中没有租户能力扩展点实现配置
                 *  但是这并不能说明数据库中也没有租户能力扩展点实现配置，属于边界情况
                 * **/
                extensionImplementBean = new ExtensionImplementBean();
                extensionImplementBean.setCustom(false);
            }
            return extensionImplementBean;
        } catch (Exception e) {
            AIExtensionExceptionUtils.throwException(ExecuterException.findExtensionImplFromRedisFailed);
            return null;
        }
    }

    private void initProperties() {
        // Loading runs only while the object is still empty, so a failed load is logged and tried
        // again on the next call; until it succeeds, getProperty returns null and the URL contains
        // "null" for the host and port.
        if (properties.isEmpty()) {
            try (InputStream is = this.getClass().getClassLoader().getResourceAsStream("application.properties");) {
                properties.load(is);
            } catch (Exception e) {
                log.error("业务中台Redis配置文件application.properties加载失败");
            }
        }
    }

    private String getExtensionRedisUrl(String extensionCode) throws Exception {
        return getRedisUrl().append("/extension/")
                .append(URLEncoder.encode(extensionCode, StandardCharsets.UTF_8.toString())).toString();
    }

    private String getTenantAbilityExtensionRedisUrl(String tenantId, String abilityId, String extensionCode)
            throws Exception {
        return getRedisUrl().append("/tenantAbilityExtension/").append(tenantId).append("/").append(abilityId)
                .append("/").append(URLEncoder.encode(extensionCode, StandardCharsets.UTF_8.toString())).toString();
    }

    private StringBuilder getRedisUrl() {
        StringBuilder url = new StringBuilder();
        url.append("http://").append(properties.getProperty("spring.redis.http.hostName")).append(":")
                .append(properties.getProperty("spring.redis.http.port")).append("/extensions");
        return url;
    }
}
