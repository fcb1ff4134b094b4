/*
 * Builds an API event of type "crypto", which can be tagged with the developers flavor.
 */
package credential;

import event.ApiEventBuilder;

public final class CryptoSettings extends ApiEventBuilder {

    private static final String EVENT_TYPE = "crypto";

    private static final String KEY_FLAVOR = "flavor";
    private static final String FLAVOR_DEVELOPERS = "developers";

    @Override
    public final String getType() {
        return EVENT_TYPE;
    }

    /**
     * Returns this so the call can be chained onto other builder calls.
     */
    public final CryptoSettings enableDeveloperFlavor() {
        params.put(KEY_FLAVOR, FLAVOR_DEVELOPERS);
        return this;
    }

}
