/*
 * Wraps clipboard access and two string helpers. The three clipboard methods each fetch the system
 * ClipboardManager from the given Context and read, overwrite or blank its primary clip. They
 * print and swallow any exception, so callers never see a failure. The remaining methods test for
 * whitespace-only text and build a two-colour SpannableString, and no method keeps state between
 * calls.
 */
package com.minevo.xchat_android_core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class TextUtils {

    /**
     * 清空剪贴板
     */
    public static void clearClipboard(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, in which case the method quietly does nothing.
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    // Only a first item with non-empty text triggers clearing, so a clip whose
                    // first item has no text (for example a URI item) is left in place.
                    if (item != null &&
                            item.getText() != null &&
                            !android.text.TextUtils.isEmpty(item.getText().toString())) {
                        // The clip is overwritten with an empty plain-text clip rather than
                        // removed.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyTextToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is built before the null check, so a missing clipboard service just skips
            // the set.
            ClipData clip = ClipData.newPlainText(null, text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取剪贴板上的第一条数据的文本
     */
    public static String getClipboardFirstText(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item != null && item.getText() != null) {
                        // Only the first item is read, and toString drops any styling on the text;
                        // null is returned for a missing service, an empty clip, a textless first
                        // item or any exception.
                        return item.getText().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断string是不是null或者为空的字符串
     *
     * @param text string
     * @return 判断结果
     */
    public static boolean isEmptyText(String text) {
        if (android.text.TextUtils.isEmpty(text)) {
            return true;
        } else {
            // Newlines are stripped and trim then drops the remaining characters at or below a
            // space; for example "\n \t" becomes "" and counts as empty, while "  a\n" becomes "a"
            // and does not.
            String content = text.replaceAll("\n", "");
            return android.text.TextUtils.isEmpty(content.trim());
        }
    }

    /**
     * 设置字串的颜色(可设置两个颜色)
     *
     * @param str1 字串1
     * @param str2 字串2
     * @param c1   颜色1
     * @param c2   颜色2
     * @return 设置颜色后的SpannableString
     */
    public static SpannableString textTwoColors(String str1, String str2, int c1, int c2) {
        // Both strings must be non-null, since their lengths index the spans; for example "Hi "
        // and "Bob" give "Hi Bob" with c1 on 0..3 and c2 on 3..6, and EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at a span edge outside that span.
        SpannableString result = new SpannableString(str1 + str2);
        //设置字串1的颜色
        result.setSpan(new ForegroundColorSpan(c1), 0, str1.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字串2的颜色
        result.setSpan(new ForegroundColorSpan(c2), str1.length(), str1.length() + str2.length(),
                Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

}
