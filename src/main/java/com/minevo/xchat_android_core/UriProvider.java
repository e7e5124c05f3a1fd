/*
 * Builds the absolute addresses of web pages, and one service path, from two shared base strings,
 * JAVA_WEB_URL and IM_SERVER_URL. init picks the production or test setup once at startup. The
 * test setup reads a stored preference to choose between the built-in BASE_URL, an address set
 * earlier through initDevUri, and the address passed in. Every getter concatenates at call time,
 * so a page requested before init is built on BASE_URL, and one requested after a later init sees
 * the new base.
 */
package com.minevo.xchat_android_core;

import android.text.TextUtils;

import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.preference.SharedPreferenceUtils;

public class UriProvider {

    private final static String BASE_URL = "https://api.host.example/";
    /**
     * Set only by initDevUri; once set, a later test-mode init prefers it over the address passed
     * to init.
     */
    private static String DEBUG_URL;
    /**
     * Both public bases start at BASE_URL and every assignment in this class sets them together,
     * so they hold the same value unless code outside this class writes one of them.
     */
    public static String IM_SERVER_URL = BASE_URL;
    public static String JAVA_WEB_URL = BASE_URL;

    /**
     * Any setting other than Product or Test leaves both bases untouched. With Product, debugUrl
     * itself becomes the live base; with Test, it is only the fallback used when the stored switch
     * is non-zero and no dev address was set.
     */
    public static void init(Env.UriSetting uriSetting, String debugUrl) {

        if (uriSetting == Env.UriSetting.Product) {
            initProductUri(debugUrl);
        } else if (uriSetting == Env.UriSetting.Test) {
            initTestUri(debugUrl);
        }
    }

    /**
     * Also records debugUri in DEBUG_URL, which lets an address set before init survive a
     * test-mode init.
     */
    public static void initDevUri(String debugUri) {
        DEBUG_URL = debugUri;
        JAVA_WEB_URL = debugUri;
        IM_SERVER_URL = debugUri;
    }

    private static void initProductUri(String productUri) {
        JAVA_WEB_URL = productUri;
        IM_SERVER_URL = productUri;
    }

    private static void initTestUri(String testUri) {
        // The int stored under this key acts as a switch: 0 selects the built-in BASE_URL and
        // discards testUri, and any other value selects a dev address.
        int isTestEnvironment = SharedPreferenceUtils.getInstance().getInt("enviroment");
        /**
         * 默认是正式环境
         */
        if (isTestEnvironment == 0) {
            initProductUri(BASE_URL);
        } else {
            if (!TextUtils.isEmpty(DEBUG_URL)) {
                initDevUri(DEBUG_URL);
            }else {
                initDevUri(testUri);
            }
        }
    }

    public static String getPrivacyStatement() {
        // The channel flag picks the mango variant of the page; both variants are built on the
        // same base.
        if (BasicConfig.INSTANCE.isMangoChannel()) {
            return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/userRule-mango.html");
        } else {
            return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/userRule.html");
        }
    }

    /**
     * 用户等级说明
     */
    public static String getUserLevelUrl() {
        return JAVA_WEB_URL.concat("anan_vestBag/modules/level/index.html");
    }

    /**
     * 用户协议
     */
    public static String getUserAgreement() {
        if (BasicConfig.INSTANCE.isMangoChannel()) {
            return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/user-agreement-mango.html");
        } else {
            return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/user-agreement.html");
        }
    }

    public static String getContactUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/contact.html");
    }

    public static String getPKDetailUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/activity/competition-pk/index.html");
    }

    public static String getDatingRule() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/dating-rule.html");
    }

    /**
     * 充值
     */
    public static String getPayUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/payApp/index.html");
    }

    /**
     * 系统头条
     */
    public static String getErbanTopMessageUrl() {
        return JAVA_WEB_URL.concat("/modules/headNews/index.html");
    }

    /**
     * 冲榜
     */
    public static String getHitRankUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/heatRank/index.html");
    }

    public static String getHitRankHelpUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/heatRank/rankRuler.html");
    }

    /**
     * 贵族开通说明
     */
    public static String getNobleIntro() {
        // Unlike the other getters, this returns a bare relative path with no base joined, so the
        // caller must resolve it; getNobleIntroducePage gives the same page as an absolute address
        // on IM_SERVER_URL.
        return "modules/noble/intro.html";
    }

    public static String getNobleOrderPage() {
        // The noble, lottery and room background pages are built on IM_SERVER_URL and the rest on
        // JAVA_WEB_URL; after any init in this class the two are equal, so the choice matters only
        // if one field is reassigned elsewhere.
        return IM_SERVER_URL.concat("/modules/noble/order.html");
    }

    public static String getNobleHomePage() {
        return IM_SERVER_URL.concat("/modules/noble/homepage.html");
    }

    public static String getNobleIntroducePage() {
        return IM_SERVER_URL.concat("/modules/noble/intro.html");
    }

    public static String getLotteryActivityPage() {
        return IM_SERVER_URL.concat("/anan_vestBag/modules/userDraw/index.html");
    }

    public static String getRoomBg() {
        return IM_SERVER_URL.concat("/modules/noble/roomBgList.html");
    }

    public static String getMengshengRealNamePage() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/identity/new.html");
    }

    public static String getCreateFamilyUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/family/create.html");
    }

    public static String getFamilyInstructionUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/family/handbook.html");
    }

    public static String getFamilyCurrencyHelpUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/family/faq.html");
    }

    public static String getPublicChatHallHelpUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/public-chat.html");
    }

    public static String getBoxHelpUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/help-dream-pursuit.html");

    }
    public static String getGroupResourceBaseUri() {
        // The only getter whose path is not an html page; it names a resource list path under
        // /app.
        return JAVA_WEB_URL.concat("/app/service/resource/list");
    }

    /**
     * 举报墙
     */
    public static String getReportWallUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/inform/inform-list.html");
    }

    /**
     * 首页排行榜
     */
    public static String getHomeRankingUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rank/index.html");
    }

    public static String getUserCharmUrl() {
        return JAVA_WEB_URL.concat("anan_vestBag/modules/level/charm.html");
    }
    /**
     * 占卜
     * **/
    public static String getTarotUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/tarot/module/index.html");
    }

    /**
     * 推荐位说明
     * **/
    public static String getRecommendHelpUrl() {
        return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/recommand-place.html");
    }

    public static String getRedPacketRule() {
      return JAVA_WEB_URL.concat("/anan_vestBag/modules/rules/rule-red-packet.html");
    }
}
