/*
 * A Spring bean whose three String properties are bound from configuration keys under the
 * cybertrans.jingdong prefix.
 */
package com.obvetix.cbt.config.properties

import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.context.annotation.Configuration

@Configuration
@ConfigurationProperties(prefix = "cybertrans.jingdong")
class JingdongProperties {
    String appKey
    String redirectUrl
    String authUrl
}
