// Stand-in for the chat SDK's site settings service (its server cannot be had): answers the default settings.
package cc.crosstalk.sdk.webproperty.services;

import cc.crosstalk.sdk.webproperty.models.PublicSettings;

public class WebPropertyService {
    public PublicSettings GetWebPropertyPublicSettings() {
        return new PublicSettings(false, false);
    }
}
