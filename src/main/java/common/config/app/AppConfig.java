package common.config.app;

/**
 * Official accounts as the server names them at start-up (unset until the init data arrives).
 */
public class AppConfig {

    public static long systemMessageUid;

    public static long secretaryUid;

    public static String hallMessageUid;
}
