// Stand-in for the NIM UIKit emoticon helper (com.netease.nim.uikit.business.session.emoji.MoonUtil).
// The UIKit's emoticon pictures are not here, so emoticon tags stay as text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public class MoonUtil {
    /** The text as a spannable, with emoticons scaled by scale and aligned as align (when any). */
    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }
}
