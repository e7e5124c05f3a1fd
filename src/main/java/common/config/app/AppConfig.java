package common.config.app;

/**
 * Service accounts named by the server's init info (InitialModel fills them in; 0 or null until
 * then).
 */
public class AppConfig {

    public static long systemMessageUid;

    public static long secretaryUid;

    public static String hallMessageUid;
}
