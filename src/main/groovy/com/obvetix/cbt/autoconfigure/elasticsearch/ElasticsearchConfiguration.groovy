/*
 * Creates an Elasticsearch high-level REST client as a Spring factory bean, active only when the
 * client class is present and the cybertrans.elasticsearch enabled property is set.
 * Comma-separated host URLs from the bound properties are parsed into hosts, basic credentials are
 * attached when a username is set, and the built client is kept in a field so destroy can close
 * it.
 */
package com.obvetix.cbt.autoconfigure.elasticsearch

import org.apache.http.HttpHost
import org.apache.http.auth.AuthScope
import org.apache.http.auth.UsernamePasswordCredentials
import org.apache.http.client.CredentialsProvider
import org.apache.http.impl.client.BasicCredentialsProvider
import org.apache.http.impl.nio.client.HttpAsyncClientBuilder
import org.elasticsearch.client.RestClient
import org.elasticsearch.client.RestClientBuilder
import org.elasticsearch.client.RestHighLevelClient
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.config.AbstractFactoryBean
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.context.annotation.Configuration

@ConditionalOnClass(RestHighLevelClient.class)
@ConditionalOnProperty(prefix = "cybertrans.elasticsearch", name = "enabled")
@EnableConfigurationProperties(ElasticsearchProperties.class)
@Configuration
class ElasticsearchConfiguration extends AbstractFactoryBean {

    /**
     * Set by createInstance and read by destroy; stays null until a client is built.
     */
    private RestHighLevelClient restHighLevelClient

    @Autowired
    private ElasticsearchProperties properties

    @Override
    Class getObjectType() {
        return RestHighLevelClient.class
    }

    private HttpHost[] hosts() {
        return properties.hosts.split(",").collect {
            def matcher = (it.trim() =~ /^(\w+):\/\/([\w\.-]+):(\d+)$/)
            if (matcher.matches())
                // HttpHost takes host, port, scheme, so the groups are passed in that order rather
                // than in the order they were matched.
                return new HttpHost(matcher.group(2), Integer.valueOf(matcher.group(3)), matcher.group(1))
            else
                throw new RuntimeException("Elasticsearch host parse error")
        } as HttpHost[]
    }

    private RestClientBuilder.HttpClientConfigCallback callback() {
        final CredentialsProvider credentialsProvider = new BasicCredentialsProvider()
        // AuthScope.ANY sends these credentials to every host and realm the client contacts.
        credentialsProvider.setCredentials(AuthScope.ANY,
                new UsernamePasswordCredentials(properties.username, properties.password))
        new RestClientBuilder.HttpClientConfigCallback() {
            @Override
            HttpAsyncClientBuilder customizeHttpClient(HttpAsyncClientBuilder httpClientBuilder) {
                //设置私有设置
                return httpClientBuilder.setDefaultCredentialsProvider(credentialsProvider)
            }
        }
    }

    @Override
    protected RestHighLevelClient createInstance() throws Exception {
        try {
            def builder = RestClient.builder(this.hosts())
            // By Groovy truth, a null or empty username skips authentication entirely.
            if (properties.username) {
                builder.setHttpClientConfigCallback(this.callback())
            }
            return (this.restHighLevelClient = new RestHighLevelClient(builder))
        } catch (Exception ex) {
            System.out.println(ex.getMessage())
            throw ex
        }
    }

    @Override
    void destroy() {
        try {
            // The ?. operator skips close when no client was stored.
            this.restHighLevelClient?.close()
        } catch (IOException e) {
            e.printStackTrace()
        }
    }
}
