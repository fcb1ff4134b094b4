/*
 * Requests credentials by building a fresh fetch task for each call from the stored client,
 * context, shared helper and network capability. The device id comes from the config, but the app
 * id is the value given to the constructor. After each attempt, successful or not, the task's last
 * token is copied into a field that callers can read.
 */
package credential;

import android.content.Context;

import errors.CredentialException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

public final class CredentialRequester {

    public CredentialClient client;
    public Context context;
    public NetworkCapability capability;
    public String appId;
    public CredentialConfig config;
    public CredentialHelper helper;
    public String lastToken;

    public CredentialRequester(CredentialClient client, Context context, NetworkCapability capability, CredentialConfig config, String appId) {
        this.client = client;
        this.context = context;
        this.capability = capability;
        this.appId = appId;
        this.config = config;
        // One helper is built here and reused by every request from this instance.
        this.helper = new CredentialHelper(context, config, capability);
    }

    public final Credential requestCredential(int scheme, String crt, String csrType) throws CredentialException {
        CredentialFetchTask.Builder builder = new CredentialFetchTask.Builder();
        builder.client = client;
        builder.context = context;
        builder.helper = helper;
        builder.capability = capability;
        // A new task per call means only the helper and lastToken outlive a single request.
        CredentialFetchTask task = new CredentialFetchTask(builder);
        try {
            return task.fetch(scheme, config.getDeviceId(), appId, crt, csrType, task);
        } finally {
            // The last token is kept even when the request fails.
            lastToken = task.getLastToken();
        }
    }

}
