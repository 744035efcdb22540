package site;

import org.junit.rules.ExternalResource;

/**
 * Starts the news site stand-in (stubs/site) for a test class, once per JVM:
 * {@code @ClassRule public static final SiteRule site = new SiteRule();}
 */
public class SiteRule extends ExternalResource {
    @Override
    protected void before() throws Exception {
        SiteServer.start();
    }
}
