/*
 * A Spring bean whose eight String properties, declared on one line, are bound from configuration
 * keys under the cybertrans.taobao prefix.
 */
package com.obvetix.cbt.config.properties

import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.context.annotation.Configuration

@Configuration
@ConfigurationProperties(prefix = "cybertrans.taobao")
class TaobaoProperties {

    String secondaryLogonUrl, userAuthorizeUrl, tokenUrl, appKey, appSecret, omsUrl, rds, SDKUrl
}
