/*
 * Supplies the access token, device id and app id used by credential code.
 */
package credential;

public interface CredentialConfig {

    String getAccessToken();

    String getDeviceId();

    String getAppId();

}
