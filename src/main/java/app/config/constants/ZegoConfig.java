package app.config.constants;

/**
 * Credentials of the voice engine. The build has none: the voice engine is a stand-in.
 */
public class ZegoConfig {

    public static final long appId = 0L;

    public static final byte[] appKey = new byte[0];
}
