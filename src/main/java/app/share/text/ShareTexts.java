package app.share.text;

/**
 * Texts put into shares. Their wording is not known, so each text is its own name.
 */
public class ShareTexts {

    public static final String shareText = "shareText";

    public static final String voiceShareTitle = "voiceShareTitle";

    public static final String familyShareText = "familyShareText";

    public static final String familyTitlePrefix = "familyTitlePrefix";

    public static final String familyTeamShareText = "familyTeamShareText";

    public static final String familyTeamTitlePrefix = "familyTeamTitlePrefix";
}
