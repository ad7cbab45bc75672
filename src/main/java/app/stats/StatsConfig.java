package app.stats;

/**
 * Where and how stats are sent, kept as JSON in the "stats_config" preference. label and the ids
 * make up the signing key of CommonUtils.signRequest; signingKey only switches the signed headers on.
 */
public class StatsConfig {
    public int configVersion;
    public boolean counterMode;
    public String baseUrl;
    public String signingKey;
    public String appId;
    public String appVersion;
    public String deviceId;
    public String userId;
    public String label;

    public boolean isCounterMode() {
        return counterMode;
    }
}
