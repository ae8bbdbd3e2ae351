/*
 * Holds the keys bound under cybertrans.ldap, which the LDAP auto-configuration copies into its
 * context source.
 */
package com.obvetix.cbt.autoconfigure.ldap

import org.springframework.boot.context.properties.ConfigurationProperties

@ConfigurationProperties(
        prefix = "cybertrans.ldap"
)
class LdapProperties {

    String url
    String base
    /**
     * The default of false means reads use the configured user unless this is turned on.
     */
    boolean anonymousReadOnly = false
    String username
    String password
    Map<String, String> baseEnvironment= new HashMap<>()

}
