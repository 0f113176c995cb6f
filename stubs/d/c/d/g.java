// Stand-in for Firebase's options, under their obfuscated name: what an app is registered with.
package d.c.d;

public final class g {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;

    public g(String applicationId, String apiKey, String databaseUrl, String gaTrackingId,
             String gcmSenderId, String storageBucket, String projectId) {
        // The last four arguments are dropped here, while FirebaseOptions keeps all seven.
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
    }
}
