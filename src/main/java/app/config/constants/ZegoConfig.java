package app.config.constants;

/**
 * Credentials of the voice engine. This build has no Zego account; the engine runs in-process.
 */
public class ZegoConfig {

    public static final long appId = 1L;

    public static final byte[] appKey = new byte[32];
}
