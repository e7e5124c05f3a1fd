/*
 * Holds six share-card strings as static finals. Each is looked up once through ResourceUtils when
 * the class initializes, in field order, and then stays fixed for the life of the process, even if
 * the resources would later resolve differently.
 */
package app.share.text;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_library.utils.ResourceUtils;

/**
 * Texts of the share cards, read from the resources when the class is first used.
 */
public class ShareTexts {

    public static final String shareText = ResourceUtils.getString(R.string.share_text);

    public static final String voiceShareTitle = ResourceUtils.getString(R.string.voice_share_title);

    public static final String familyShareText = ResourceUtils.getString(R.string.family_share_text);

    public static final String familyTitlePrefix = ResourceUtils.getString(R.string.family_share_title_prefix);

    public static final String familyTeamShareText = ResourceUtils.getString(R.string.family_team_share_text);

    public static final String familyTeamTitlePrefix = ResourceUtils.getString(R.string.family_team_share_title_prefix);
}
