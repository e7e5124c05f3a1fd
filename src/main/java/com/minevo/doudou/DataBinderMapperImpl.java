/*
 * Turns Android layout resource ids and tag strings into view-binding objects for the data binding
 * runtime. getDataBinder looks up a layout resource id in layoutIds to get a dense internal number
 * from 1 to 58. It checks the root view's tag, then hands off to one of two group methods, which
 * compare the tag against the expected "layout/<name>_0" string and construct the matching binding
 * class. getLayoutId runs the other way, from tag string to resource id, through LayoutTagMap, and
 * convertBrIdToString turns a BR field id into its property name through InnerBrLookup. All state
 * is static tables filled once during class initialization and only read afterwards;
 * collectDependencies supplies two further mappers.
 */
package com.minevo.doudou;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.databinding.ActivityAddMusicListBindingImpl;
import com.minevo.doudou.databinding.ActivityAudiorecordBinding;
import com.minevo.doudou.databinding.ActivityBillsBinding;
import com.minevo.doudou.databinding.ActivityBillsGiftBinding;
import com.minevo.doudou.databinding.ActivityChatRoomBindingImpl;
import com.minevo.doudou.databinding.ActivityForgetPswBinding;
import com.minevo.doudou.databinding.ActivityFriendBlackListManageBinding;
import com.minevo.doudou.databinding.ActivityInviteFriendBinding;
import com.minevo.doudou.databinding.ActivityLoginBindingImpl;
import com.minevo.doudou.databinding.ActivityModifyPwdBinding;
import com.minevo.doudou.databinding.ActivityMyDecorationBinding;
import com.minevo.doudou.databinding.ActivityVerifyPhoneBindingImpl;
import com.minevo.doudou.databinding.ActivityRegisterBindingImpl;
import com.minevo.doudou.databinding.ActivityRoomTitleEditBinding;
import com.minevo.doudou.databinding.ActivitySelectFriendBinding;
import com.minevo.doudou.databinding.ActivityWithdrawBillsBinding;
import com.minevo.doudou.databinding.BackgroundItemLayoutBinding;
import com.minevo.doudou.databinding.CarDetailBinding;
import com.minevo.doudou.databinding.ChannelSettingBinding;
import com.minevo.doudou.databinding.DialogBuyCarBindingImpl;
import com.minevo.doudou.databinding.DialogBuyHeadWearBindingImpl;
import com.minevo.doudou.databinding.DialogGiftAllServiceBindingImpl;
import com.minevo.doudou.databinding.DialogGiftAllServiceLevelThreeBinding;
import com.minevo.doudou.databinding.DialogGiftAllServiceLevelTwoBinding;
import com.minevo.doudou.databinding.DialogLevelUpBindingImpl;
import com.minevo.doudou.databinding.DialogRankChangeBindingImpl;
import com.minevo.doudou.databinding.DialogRoomMoreBinding;
import com.minevo.doudou.databinding.DialogUserInfoBinding;
import com.minevo.doudou.databinding.FragmentBoxHelpBindingImpl;
import com.minevo.doudou.databinding.FragmentBoxPrizeBinding;
import com.minevo.doudou.databinding.FragmentMeBindingImpl;
import com.minevo.doudou.databinding.FragmentMyCarBindingImpl;
import com.minevo.doudou.databinding.FragmentRecyclerViewBindNoBgBinding;
import com.minevo.doudou.databinding.FragmentRexylerviewBindBinding;
import com.minevo.doudou.databinding.FragmentRoomContributeBinding;
import com.minevo.doudou.databinding.FragmentXrexylerviewBinding;
import com.minevo.doudou.databinding.HeadWearBinding;
import com.minevo.doudou.databinding.ItemBgBindingImpl;
import com.minevo.doudou.databinding.ItemCarShopBinding;
import com.minevo.doudou.databinding.ItemMyHeadWearBindingImpl;
import com.minevo.doudou.databinding.ItemRoomThemeBinding;
import com.minevo.doudou.databinding.KtvRoomBinding;
import com.minevo.doudou.databinding.LayoutHomeNoticeBinding;
import com.minevo.doudou.databinding.ListItemMagicWallInfoBinding;
import com.minevo.doudou.databinding.ListItemPriceBinding;
import com.minevo.doudou.databinding.ListItemPriceRecordBinding;
import com.minevo.doudou.databinding.ListItemRoomBlackBinding;
import com.minevo.doudou.databinding.LiveRoomBinding;
import com.minevo.doudou.databinding.LocalMusicListBindingImpl;
import com.minevo.doudou.databinding.LoginBinding;
import com.minevo.doudou.databinding.PhoneBindBinding;
import com.minevo.doudou.databinding.RankMessageBinding;
import com.minevo.doudou.databinding.RoomSettingBindingImpl;
import com.minevo.doudou.databinding.SegmentTabBinding;
import com.minevo.doudou.databinding.ServiceGiftBinding;
import com.minevo.doudou.databinding.SettingsBinding;
import com.minevo.doudou.databinding.TabPagerBinding;
import com.minevo.doudou.databinding.UserInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Four places must agree for every layout: its LAYOUT_ constant, its entry in layoutIds, its case
 * in one of the createBinding group methods, and its tag entry in LayoutTagMap. If a table entry
 * or a case is left out, the layout quietly yields a null binding or a layout id of 0 instead of
 * failing with an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids run consecutively from 1 to 58, in alphabetical order of layout name. They must
     * stay above 0, because layoutIds returns 0 for an unknown key and getDataBinder treats only
     * positive values as hits. They must also stay at or below 100, because getDataBinder groups
     * them by (id - 1) / 50 and has cases only for groups 0 and 1; for example 100 gives 99 / 50 =
     * 1, but 101 gives 2 and would fall through to null.
     */
    private static final int LAYOUT_ACTIVITYADDINFO = 1;

    private static final int LAYOUT_ACTIVITYADDMUSICLIST = 2;

    private static final int LAYOUT_ACTIVITYAUDIORECORD = 3;

    private static final int LAYOUT_ACTIVITYBILLS = 4;

    private static final int LAYOUT_ACTIVITYBILLSGIFT = 5;

    private static final int LAYOUT_ACTIVITYCHATROOM = 6;

    private static final int LAYOUT_ACTIVITYDECORATIONSTORE = 7;

    private static final int LAYOUT_ACTIVITYFORGETPSW = 8;

    private static final int LAYOUT_ACTIVITYFRIENDBLACKLISTMANAGE = 9;

    private static final int LAYOUT_ACTIVITYINVITEFRIEND = 10;

    private static final int LAYOUT_ACTIVITYLAB = 11;

    private static final int LAYOUT_ACTIVITYLOCALMUSICLIST = 12;

    private static final int LAYOUT_ACTIVITYLOGIN = 13;

    private static final int LAYOUT_ACTIVITYMODIFYPWD = 14;

    private static final int LAYOUT_ACTIVITYMYDECORATION = 15;

    private static final int LAYOUT_ACTIVITYREGISTER = 16;

    private static final int LAYOUT_ACTIVITYROOMSETTING = 17;

    private static final int LAYOUT_ACTIVITYROOMTITLEEDIT = 18;

    private static final int LAYOUT_ACTIVITYSELECTFRIEND = 19;

    private static final int LAYOUT_ACTIVITYSETTING = 20;

    private static final int LAYOUT_ACTIVITYTHIRDLOGINBINDER = 21;

    private static final int LAYOUT_ACTIVITYVERIFYPHONE = 22;

    private static final int LAYOUT_ACTIVITYWITHDRAWBILLS = 23;

    private static final int LAYOUT_DIALOGBUYCAR = 24;

    private static final int LAYOUT_DIALOGBUYHEADWEAR = 25;

    private static final int LAYOUT_DIALOGGIFTALLSERVICE = 26;

    private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELONE = 27;

    private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE = 28;

    private static final int LAYOUT_DIALOGGIFTALLSERVICELEVELTWO = 29;

    private static final int LAYOUT_DIALOGGIFTALLSERVICERANK = 30;

    private static final int LAYOUT_DIALOGLEVELUP = 31;

    private static final int LAYOUT_DIALOGRANKCHANGE = 32;

    private static final int LAYOUT_DIALOGROOMMORE = 33;

    private static final int LAYOUT_DIALOGUSERINFO = 34;

    private static final int LAYOUT_FRAGMENTAVROOMGAME = 35;

    private static final int LAYOUT_FRAGMENTBOXHELP = 36;

    private static final int LAYOUT_FRAGMENTBOXPRIZE = 37;

    private static final int LAYOUT_FRAGMENTBOXPRIZERECORD = 38;

    private static final int LAYOUT_FRAGMENTCHATROOMGAMEMAIN = 39;

    private static final int LAYOUT_FRAGMENTME = 40;

    private static final int LAYOUT_FRAGMENTMYCAR = 41;

    private static final int LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG = 42;

    private static final int LAYOUT_FRAGMENTREXYLERVIEWBIND = 43;

    private static final int LAYOUT_FRAGMENTROOMCONTRIBUTE = 44;

    private static final int LAYOUT_FRAGMENTROOMCONTRIBUTETAB = 45;

    private static final int LAYOUT_FRAGMENTXREXYLERVIEW = 46;

    private static final int LAYOUT_ITEMBG = 47;

    private static final int LAYOUT_ITEMCARSHOP = 48;

    private static final int LAYOUT_ITEMHEADWEAR = 49;

    private static final int LAYOUT_ITEMMYBG = 50;

    private static final int LAYOUT_ITEMMYHEADWEAR = 51;

    private static final int LAYOUT_ITEMROOMTHEME = 52;

    private static final int LAYOUT_LAYOUTHOMENOTICE = 53;

    private static final int LAYOUT_LISTITEMFRIEND = 54;

    private static final int LAYOUT_LISTITEMMAGICWALLINFO = 55;

    private static final int LAYOUT_LISTITEMPRICE = 56;

    private static final int LAYOUT_LISTITEMPRICERECORD = 57;

    private static final int LAYOUT_LISTITEMROOMBLACK = 58;

    /**
     * Keys are R.layout resource ids and values are the internal ids above; 58 is the number of
     * entries put in the static block below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(58);

    static {
        // Filled once when the class is initialized, before any method can read it.
        // SparseIntArray.put replaces an existing key, so listing a resource id twice would keep
        // only the later internal id.
        layoutIds.put(R.layout.activity_add_info, LAYOUT_ACTIVITYADDINFO);
        layoutIds.put(R.layout.activity_add_music_list, LAYOUT_ACTIVITYADDMUSICLIST);
        layoutIds.put(R.layout.activity_audiorecord, LAYOUT_ACTIVITYAUDIORECORD);
        layoutIds.put(R.layout.activity_bills, LAYOUT_ACTIVITYBILLS);
        layoutIds.put(R.layout.activity_bills_gift, LAYOUT_ACTIVITYBILLSGIFT);
        layoutIds.put(R.layout.activity_chat_room, LAYOUT_ACTIVITYCHATROOM);
        layoutIds.put(R.layout.activity_decoration_store, LAYOUT_ACTIVITYDECORATIONSTORE);
        layoutIds.put(R.layout.activity_forget_psw, LAYOUT_ACTIVITYFORGETPSW);
        layoutIds.put(R.layout.activity_friend_black_list_manage, LAYOUT_ACTIVITYFRIENDBLACKLISTMANAGE);
        layoutIds.put(R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
        layoutIds.put(R.layout.activity_lab, LAYOUT_ACTIVITYLAB);
        layoutIds.put(R.layout.activity_local_music_list, LAYOUT_ACTIVITYLOCALMUSICLIST);
        layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        layoutIds.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
        layoutIds.put(R.layout.activity_my_decoration, LAYOUT_ACTIVITYMYDECORATION);
        layoutIds.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        layoutIds.put(R.layout.activity_room_setting, LAYOUT_ACTIVITYROOMSETTING);
        layoutIds.put(R.layout.activity_room_title_edit, LAYOUT_ACTIVITYROOMTITLEEDIT);
        layoutIds.put(R.layout.activity_select_friend, LAYOUT_ACTIVITYSELECTFRIEND);
        layoutIds.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        layoutIds.put(R.layout.activity_third_login_binder, LAYOUT_ACTIVITYTHIRDLOGINBINDER);
        layoutIds.put(R.layout.activity_verify_phone, LAYOUT_ACTIVITYVERIFYPHONE);
        layoutIds.put(R.layout.activity_withdraw_bills, LAYOUT_ACTIVITYWITHDRAWBILLS);
        layoutIds.put(R.layout.dialog_buy_car, LAYOUT_DIALOGBUYCAR);
        layoutIds.put(R.layout.dialog_buy_head_wear, LAYOUT_DIALOGBUYHEADWEAR);
        layoutIds.put(R.layout.dialog_gift_all_service, LAYOUT_DIALOGGIFTALLSERVICE);
        layoutIds.put(R.layout.dialog_gift_all_service_level_one, LAYOUT_DIALOGGIFTALLSERVICELEVELONE);
        layoutIds.put(R.layout.dialog_gift_all_service_level_three, LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE);
        layoutIds.put(R.layout.dialog_gift_all_service_level_two, LAYOUT_DIALOGGIFTALLSERVICELEVELTWO);
        layoutIds.put(R.layout.dialog_gift_all_service_rank, LAYOUT_DIALOGGIFTALLSERVICERANK);
        layoutIds.put(R.layout.dialog_level_up, LAYOUT_DIALOGLEVELUP);
        layoutIds.put(R.layout.dialog_rank_change, LAYOUT_DIALOGRANKCHANGE);
        layoutIds.put(R.layout.dialog_room_more, LAYOUT_DIALOGROOMMORE);
        layoutIds.put(R.layout.dialog_user_info, LAYOUT_DIALOGUSERINFO);
        layoutIds.put(R.layout.fragment_av_room_game, LAYOUT_FRAGMENTAVROOMGAME);
        layoutIds.put(R.layout.fragment_box_help, LAYOUT_FRAGMENTBOXHELP);
        layoutIds.put(R.layout.fragment_box_prize, LAYOUT_FRAGMENTBOXPRIZE);
        layoutIds.put(R.layout.fragment_box_prize_record, LAYOUT_FRAGMENTBOXPRIZERECORD);
        layoutIds.put(R.layout.fragment_chatroom_game_main, LAYOUT_FRAGMENTCHATROOMGAMEMAIN);
        layoutIds.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
        layoutIds.put(R.layout.fragment_my_car, LAYOUT_FRAGMENTMYCAR);
        layoutIds.put(R.layout.fragment_recycler_view_bind_no_bg, LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG);
        layoutIds.put(R.layout.fragment_rexylerview_bind, LAYOUT_FRAGMENTREXYLERVIEWBIND);
        layoutIds.put(R.layout.fragment_room_contribute, LAYOUT_FRAGMENTROOMCONTRIBUTE);
        layoutIds.put(R.layout.fragment_room_contribute_tab, LAYOUT_FRAGMENTROOMCONTRIBUTETAB);
        layoutIds.put(R.layout.fragment_xrexylerview, LAYOUT_FRAGMENTXREXYLERVIEW);
        layoutIds.put(R.layout.item_bg, LAYOUT_ITEMBG);
        layoutIds.put(R.layout.item_car_shop, LAYOUT_ITEMCARSHOP);
        layoutIds.put(R.layout.item_head_wear, LAYOUT_ITEMHEADWEAR);
        layoutIds.put(R.layout.item_my_bg, LAYOUT_ITEMMYBG);
        layoutIds.put(R.layout.item_my_head_wear, LAYOUT_ITEMMYHEADWEAR);
        layoutIds.put(R.layout.item_room_theme, LAYOUT_ITEMROOMTHEME);
        layoutIds.put(R.layout.layout_home_notice, LAYOUT_LAYOUTHOMENOTICE);
        layoutIds.put(R.layout.list_item_friend, LAYOUT_LISTITEMFRIEND);
        layoutIds.put(R.layout.list_item_magic_wall_info, LAYOUT_LISTITEMMAGICWALLINFO);
        layoutIds.put(R.layout.list_item_price, LAYOUT_LISTITEMPRICE);
        layoutIds.put(R.layout.list_item_price_record, LAYOUT_LISTITEMPRICERECORD);
        layoutIds.put(R.layout.list_item_room_black, LAYOUT_LISTITEMROOMBLACK);
    }

    /**
     * Builds a new list on every call; nothing is cached, so each call creates fresh mapper
     * instances. The capacity of 2 matches the two mappers added.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Mapper supplied by the androidx data binding library's base adapters package.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Mapper supplied by the com.minevo.xchat_android_library package.
        result.add(new com.minevo.xchat_android_library.AppDataBinderMapper());
        return result;
    }

    /**
     * Resolves a single inflated root view to its binding. An unknown layoutId returns null rather
     * than throwing, because SparseIntArray.get yields 0 for a missing key and 0 fails the
     * positive check. For a known layout the root view must carry a tag. For example,
     * R.layout.item_my_head_wear maps to 51, (51 - 1) / 50 = 1, so createBindingSecondGroup builds
     * the binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // The dense internal id is the only input to the group switch below; the resource id
        // itself is not used again.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is recognised, so views from unknown layouts
            // never need one.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag is reported here as a RuntimeException. A tag that is present but
                // wrong is reported later, by the group method, as an IllegalArgumentException
                // that names the layout.
                throw new RuntimeException("view must have a tag");
            }
            // layouts are split into groups of 50 ids
            switch((localizedLayoutId-1) / 50) {
                // Group 0 holds internal ids 1 to 50; for example LAYOUT_ITEMMYBG is 50, and (50 -
                // 1) / 50 = 0.
                case 0: {
                    return createBindingFirstGroup(component, view, localizedLayoutId, tag);
                }
                // Group 1 holds ids 51 to 58; for example LAYOUT_LISTITEMROOMBLACK is 58, and 57 /
                // 50 = 1.
                case 1: {
                    return createBindingSecondGroup(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for unknown layout ids, and for any group number other than 0 or 1, which the
        // current ids 1 to 58 cannot produce.
        return null;
    }

    /**
     * Builds bindings for internal ids 1 to 50. Each case accepts only the exact string
     * "layout/<layout name>_0". Because the literal is the receiver of equals, a tag that is not a
     * String fails the comparison and ends in an IllegalArgumentException showing the received
     * value. The class constructed is not always named after the layout, so look a layout up by
     * its constant, not by its class name.
     */
    private final ViewDataBinding createBindingFirstGroup(DataBindingComponent component, View view,
            int internalId, Object tag) {
        switch(internalId) {
            case LAYOUT_ACTIVITYADDINFO: {
                // A view tagged "layout/activity_add_info_0" yields a PhoneBindBinding, a class
                // not named after this layout. A view with any other tag, even another layout's
                // valid tag, throws below.
                if("layout/activity_add_info_0".equals(tag)) {
                    return new PhoneBindBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_info is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYADDMUSICLIST: {
                if("layout/activity_add_music_list_0".equals(tag)) {
                    return new ActivityAddMusicListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_add_music_list is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYAUDIORECORD: {
                if("layout/activity_audiorecord_0".equals(tag)) {
                    return new ActivityAudiorecordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_audiorecord is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYBILLS: {
                if("layout/activity_bills_0".equals(tag)) {
                    return new ActivityBillsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bills is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYBILLSGIFT: {
                if("layout/activity_bills_gift_0".equals(tag)) {
                    return new ActivityBillsGiftBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bills_gift is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYCHATROOM: {
                if("layout/activity_chat_room_0".equals(tag)) {
                    return new ActivityChatRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_chat_room is invalid. Received: " + tag);
            }
            // activity_decoration_store is bound by CarDetailBinding.
            case LAYOUT_ACTIVITYDECORATIONSTORE: {
                if("layout/activity_decoration_store_0".equals(tag)) {
                    return new CarDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_decoration_store is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYFORGETPSW: {
                if("layout/activity_forget_psw_0".equals(tag)) {
                    return new ActivityForgetPswBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_forget_psw is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYFRIENDBLACKLISTMANAGE: {
                if("layout/activity_friend_black_list_manage_0".equals(tag)) {
                    return new ActivityFriendBlackListManageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_friend_black_list_manage is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYINVITEFRIEND: {
                if("layout/activity_invite_friend_0".equals(tag)) {
                    return new ActivityInviteFriendBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
            }
            // activity_lab is bound by ChannelSettingBinding.
            case LAYOUT_ACTIVITYLAB: {
                if("layout/activity_lab_0".equals(tag)) {
                    return new ChannelSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_lab is invalid. Received: " + tag);
            }
            // activity_local_music_list (id 12) is bound by LocalMusicListBindingImpl. It is
            // separate from activity_add_music_list (id 2), which has its own class.
            case LAYOUT_ACTIVITYLOCALMUSICLIST: {
                if("layout/activity_local_music_list_0".equals(tag)) {
                    return new LocalMusicListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYLOGIN: {
                if("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMODIFYPWD: {
                if("layout/activity_modify_pwd_0".equals(tag)) {
                    return new ActivityModifyPwdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYMYDECORATION: {
                if("layout/activity_my_decoration_0".equals(tag)) {
                    return new ActivityMyDecorationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_my_decoration is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYREGISTER: {
                if("layout/activity_register_0".equals(tag)) {
                    return new ActivityRegisterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
            }
            // activity_room_setting is bound by RoomSettingBindingImpl.
            case LAYOUT_ACTIVITYROOMSETTING: {
                if("layout/activity_room_setting_0".equals(tag)) {
                    return new RoomSettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_setting is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYROOMTITLEEDIT: {
                if("layout/activity_room_title_edit_0".equals(tag)) {
                    return new ActivityRoomTitleEditBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_room_title_edit is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYSELECTFRIEND: {
                if("layout/activity_select_friend_0".equals(tag)) {
                    return new ActivitySelectFriendBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_friend is invalid. Received: " + tag);
            }
            // activity_setting is bound by SettingsBinding.
            case LAYOUT_ACTIVITYSETTING: {
                if("layout/activity_setting_0".equals(tag)) {
                    return new SettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            // activity_third_login_binder is bound by LoginBinding. That class is different from
            // ActivityLoginBindingImpl, which serves activity_login at id 13.
            case LAYOUT_ACTIVITYTHIRDLOGINBINDER: {
                if("layout/activity_third_login_binder_0".equals(tag)) {
                    return new LoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_third_login_binder is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYVERIFYPHONE: {
                if("layout/activity_verify_phone_0".equals(tag)) {
                    return new ActivityVerifyPhoneBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_verify_phone is invalid. Received: " + tag);
            }
            case LAYOUT_ACTIVITYWITHDRAWBILLS: {
                if("layout/activity_withdraw_bills_0".equals(tag)) {
                    return new ActivityWithdrawBillsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_withdraw_bills is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGBUYCAR: {
                if("layout/dialog_buy_car_0".equals(tag)) {
                    return new DialogBuyCarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy_car is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGBUYHEADWEAR: {
                if("layout/dialog_buy_head_wear_0".equals(tag)) {
                    return new DialogBuyHeadWearBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_buy_head_wear is invalid. Received: " + tag);
            }
            // dialog_gift_all_service and its level and rank layouts (ids 26 to 30) are five
            // separate layouts, each with its own tag and binding class.
            case LAYOUT_DIALOGGIFTALLSERVICE: {
                if("layout/dialog_gift_all_service_0".equals(tag)) {
                    return new DialogGiftAllServiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gift_all_service is invalid. Received: " + tag);
            }
            // Level one uses ServiceGiftBinding, while levels two and three use classes named
            // after their layouts. Alphabetical order puts the ids as one = 27, three = 28, two =
            // 29.
            case LAYOUT_DIALOGGIFTALLSERVICELEVELONE: {
                if("layout/dialog_gift_all_service_level_one_0".equals(tag)) {
                    return new ServiceGiftBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_one is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGGIFTALLSERVICELEVELTHREE: {
                if("layout/dialog_gift_all_service_level_three_0".equals(tag)) {
                    return new DialogGiftAllServiceLevelThreeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_three is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGGIFTALLSERVICELEVELTWO: {
                if("layout/dialog_gift_all_service_level_two_0".equals(tag)) {
                    return new DialogGiftAllServiceLevelTwoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gift_all_service_level_two is invalid. Received: " + tag);
            }
            // dialog_gift_all_service_rank is bound by RankMessageBinding.
            case LAYOUT_DIALOGGIFTALLSERVICERANK: {
                if("layout/dialog_gift_all_service_rank_0".equals(tag)) {
                    return new RankMessageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_gift_all_service_rank is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGLEVELUP: {
                if("layout/dialog_level_up_0".equals(tag)) {
                    return new DialogLevelUpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGRANKCHANGE: {
                if("layout/dialog_rank_change_0".equals(tag)) {
                    return new DialogRankChangeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_rank_change is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGROOMMORE: {
                if("layout/dialog_room_more_0".equals(tag)) {
                    return new DialogRoomMoreBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_room_more is invalid. Received: " + tag);
            }
            case LAYOUT_DIALOGUSERINFO: {
                if("layout/dialog_user_info_0".equals(tag)) {
                    return new DialogUserInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
            }
            // fragment_av_room_game is bound by KtvRoomBinding.
            case LAYOUT_FRAGMENTAVROOMGAME: {
                if("layout/fragment_av_room_game_0".equals(tag)) {
                    return new KtvRoomBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_av_room_game is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTBOXHELP: {
                if("layout/fragment_box_help_0".equals(tag)) {
                    return new FragmentBoxHelpBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box_help is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTBOXPRIZE: {
                if("layout/fragment_box_prize_0".equals(tag)) {
                    return new FragmentBoxPrizeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box_prize is invalid. Received: " + tag);
            }
            // fragment_box_prize_record is bound by TabPagerBinding, not by the
            // FragmentBoxPrizeBinding used for id 37.
            case LAYOUT_FRAGMENTBOXPRIZERECORD: {
                if("layout/fragment_box_prize_record_0".equals(tag)) {
                    return new TabPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_box_prize_record is invalid. Received: " + tag);
            }
            // fragment_chatroom_game_main is bound by LiveRoomBinding.
            case LAYOUT_FRAGMENTCHATROOMGAMEMAIN: {
                if("layout/fragment_chatroom_game_main_0".equals(tag)) {
                    return new LiveRoomBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chatroom_game_main is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTME: {
                if("layout/fragment_me_0".equals(tag)) {
                    return new FragmentMeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTMYCAR: {
                if("layout/fragment_my_car_0".equals(tag)) {
                    return new FragmentMyCarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_my_car is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTRECYCLERVIEWBINDNOBG: {
                if("layout/fragment_recycler_view_bind_no_bg_0".equals(tag)) {
                    return new FragmentRecyclerViewBindNoBgBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recycler_view_bind_no_bg is invalid. Received: " + tag);
            }
            // The tag literals repeat the layout names exactly as spelled, including "rexylerview"
            // here and "xrexylerview" at id 46, so a renamed layout needs its tag updated in this
            // case and in LayoutTagMap.
            case LAYOUT_FRAGMENTREXYLERVIEWBIND: {
                if("layout/fragment_rexylerview_bind_0".equals(tag)) {
                    return new FragmentRexylerviewBindBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_rexylerview_bind is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTROOMCONTRIBUTE: {
                if("layout/fragment_room_contribute_0".equals(tag)) {
                    return new FragmentRoomContributeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_room_contribute is invalid. Received: " + tag);
            }
            // fragment_room_contribute_tab (id 45) is bound by SegmentTabBinding, which is
            // distinct from FragmentRoomContributeBinding at id 44.
            case LAYOUT_FRAGMENTROOMCONTRIBUTETAB: {
                if("layout/fragment_room_contribute_tab_0".equals(tag)) {
                    return new SegmentTabBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_room_contribute_tab is invalid. Received: " + tag);
            }
            case LAYOUT_FRAGMENTXREXYLERVIEW: {
                if("layout/fragment_xrexylerview_0".equals(tag)) {
                    return new FragmentXrexylerviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_xrexylerview is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMBG: {
                if("layout/item_bg_0".equals(tag)) {
                    return new ItemBgBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_bg is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMCARSHOP: {
                if("layout/item_car_shop_0".equals(tag)) {
                    return new ItemCarShopBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_car_shop is invalid. Received: " + tag);
            }
            // item_head_wear is bound by HeadWearBinding. item_my_head_wear, at id 51, belongs to
            // the second group.
            case LAYOUT_ITEMHEADWEAR: {
                if("layout/item_head_wear_0".equals(tag)) {
                    return new HeadWearBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_head_wear is invalid. Received: " + tag);
            }
            // item_my_bg is bound by BackgroundItemLayoutBinding. It is the last case of this
            // group (id 50), and it is separate from item_bg at id 47.
            case LAYOUT_ITEMMYBG: {
                if("layout/item_my_bg_0".equals(tag)) {
                    return new BackgroundItemLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_bg is invalid. Received: " + tag);
            }
        }
        // Every id from 1 to 50 has a case above, so getDataBinder never reaches this return with
        // the current constants. It matters only if an id in that range loses its case.
        return null;
    }

    /**
     * Builds bindings for internal ids 51 to 58, the ones for which (id - 1) / 50 equals 1, using
     * the same exact-tag check as the first group.
     */
    private final ViewDataBinding createBindingSecondGroup(DataBindingComponent component, View view,
            int internalId, Object tag) {
        switch(internalId) {
            // First id of this group: (51 - 1) / 50 = 1.
            case LAYOUT_ITEMMYHEADWEAR: {
                if("layout/item_my_head_wear_0".equals(tag)) {
                    return new ItemMyHeadWearBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_my_head_wear is invalid. Received: " + tag);
            }
            case LAYOUT_ITEMROOMTHEME: {
                if("layout/item_room_theme_0".equals(tag)) {
                    return new ItemRoomThemeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_room_theme is invalid. Received: " + tag);
            }
            case LAYOUT_LAYOUTHOMENOTICE: {
                if("layout/layout_home_notice_0".equals(tag)) {
                    return new LayoutHomeNoticeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_home_notice is invalid. Received: " + tag);
            }
            // list_item_friend is bound by UserInfoBindingImpl.
            case LAYOUT_LISTITEMFRIEND: {
                if("layout/list_item_friend_0".equals(tag)) {
                    return new UserInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_friend is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMMAGICWALLINFO: {
                if("layout/list_item_magic_wall_info_0".equals(tag)) {
                    return new ListItemMagicWallInfoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_magic_wall_info is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPRICE: {
                if("layout/list_item_price_0".equals(tag)) {
                    return new ListItemPriceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_price is invalid. Received: " + tag);
            }
            case LAYOUT_LISTITEMPRICERECORD: {
                if("layout/list_item_price_record_0".equals(tag)) {
                    return new ListItemPriceRecordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_price_record is invalid. Received: " + tag);
            }
            // Highest id, 58. New ids up to 100 would still land in this group.
            case LAYOUT_LISTITEMROOMBLACK: {
                if("layout/list_item_room_black_0".equals(tag)) {
                    return new ListItemRoomBlackBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for list_item_room_black is invalid. Received: " + tag);
            }
        }
        // Every id from 51 to 58 has a case above, so this return is reached only if one of those
        // cases is removed.
        return null;
    }

    /**
     * Variant for a layout inflated into several root views. On every path that does not throw, it
     * returns null, because no layout in layoutIds is built here. For a known layout it only
     * checks that the first view has a tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // Checked first, so an empty array never reaches views[0], which would throw
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view method, so unknown layouts return null without any tag
        // check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; the other views in the array are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag such as "layout/fragment_me_0" to R.layout.fragment_me. Null and
     * unknown tags both give 0, the same value layoutIds returns for an absent key.
     */
    @Override
    public int getLayoutId(String tag) {
        // Handles null before the map lookup, so a null tag returns 0 without touching
        // LayoutTagMap.
        if (tag == null) {
            return 0;
        }
        // The first access to LayoutTagMap runs its static initializer. Its HashMap is therefore
        // built on the first call that reaches this line, not when DataBinderMapperImpl loads.
        Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
        // The null test is needed before unboxing; returning tmpVal directly for a missing key
        // would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Maps a BR field id to its property name, for example BR.userInfo to "userInfo".
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not registered in InnerBrLookup, so unknown ids
        // give null rather than an exception.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Holder class whose static initializer runs on the first call to convertBrIdToString. It
     * registers _all plus 16 property names, 17 entries in all, matching the capacity given to
     * sKeys.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(17);

        static {
            // _all is registered like any other property, so its id converts to the literal string
            // "_all".
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.bgInfo, "bgInfo");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.dataBean, "dataBean");
            sKeys.put(BR.bean, "bean");
            sKeys.put(BR.gameVisible, "gameVisible");
            sKeys.put(BR.headWearInfo, "headWearInfo");
            sKeys.put(BR.isExper, "isExper");
            sKeys.put(BR.selected, "selected");
            sKeys.put(BR.currentPage, "currentPage");
            sKeys.put(BR.prizeInfo, "prizeInfo");
            sKeys.put(BR.roomInfo, "roomInfo");
            sKeys.put(BR.showCarDetail, "showCarDetail");
            sKeys.put(BR.userInfo, "userInfo");
            sKeys.put(BR.viewModel, "viewModel");
            sKeys.put(BR.carInfo, "carInfo");
        }
    }

    /**
     * Holder for the tag-to-resource-id table used only by getLayoutId. Its keys must be the same
     * strings the group methods compare against, or getLayoutId and getDataBinder will disagree
     * about which tags are valid.
     */
    private static class LayoutTagMap {

        /**
         * 58 is only an initial capacity; the map grows as needed, so adding entries needs no
         * change here.
         */
        static final HashMap<String,Integer> layoutIdsByTag = new HashMap<String, Integer>(58);

        static {
            // Each key is the full tag string, with the "layout/" prefix and "_0" suffix, and each
            // value is the R.layout id. The values are the same ids used as keys in layoutIds, so
            // the two tables describe one set of layouts from opposite ends.
            layoutIdsByTag.put("layout/activity_add_info_0", R.layout.activity_add_info);
            layoutIdsByTag.put("layout/activity_add_music_list_0", R.layout.activity_add_music_list);
            layoutIdsByTag.put("layout/activity_audiorecord_0", R.layout.activity_audiorecord);
            layoutIdsByTag.put("layout/activity_bills_0", R.layout.activity_bills);
            layoutIdsByTag.put("layout/activity_bills_gift_0", R.layout.activity_bills_gift);
            layoutIdsByTag.put("layout/activity_chat_room_0", R.layout.activity_chat_room);
            layoutIdsByTag.put("layout/activity_decoration_store_0", R.layout.activity_decoration_store);
            layoutIdsByTag.put("layout/activity_forget_psw_0", R.layout.activity_forget_psw);
            layoutIdsByTag.put("layout/activity_friend_black_list_manage_0", R.layout.activity_friend_black_list_manage);
            layoutIdsByTag.put("layout/activity_invite_friend_0", R.layout.activity_invite_friend);
            layoutIdsByTag.put("layout/activity_lab_0", R.layout.activity_lab);
            layoutIdsByTag.put("layout/activity_local_music_list_0", R.layout.activity_local_music_list);
            layoutIdsByTag.put("layout/activity_login_0", R.layout.activity_login);
            layoutIdsByTag.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
            layoutIdsByTag.put("layout/activity_my_decoration_0", R.layout.activity_my_decoration);
            layoutIdsByTag.put("layout/activity_register_0", R.layout.activity_register);
            layoutIdsByTag.put("layout/activity_room_setting_0", R.layout.activity_room_setting);
            layoutIdsByTag.put("layout/activity_room_title_edit_0", R.layout.activity_room_title_edit);
            layoutIdsByTag.put("layout/activity_select_friend_0", R.layout.activity_select_friend);
            layoutIdsByTag.put("layout/activity_setting_0", R.layout.activity_setting);
            layoutIdsByTag.put("layout/activity_third_login_binder_0", R.layout.activity_third_login_binder);
            layoutIdsByTag.put("layout/activity_verify_phone_0", R.layout.activity_verify_phone);
            layoutIdsByTag.put("layout/activity_withdraw_bills_0", R.layout.activity_withdraw_bills);
            layoutIdsByTag.put("layout/dialog_buy_car_0", R.layout.dialog_buy_car);
            layoutIdsByTag.put("layout/dialog_buy_head_wear_0", R.layout.dialog_buy_head_wear);
            layoutIdsByTag.put("layout/dialog_gift_all_service_0", R.layout.dialog_gift_all_service);
            layoutIdsByTag.put("layout/dialog_gift_all_service_level_one_0", R.layout.dialog_gift_all_service_level_one);
            layoutIdsByTag.put("layout/dialog_gift_all_service_level_three_0", R.layout.dialog_gift_all_service_level_three);
            layoutIdsByTag.put("layout/dialog_gift_all_service_level_two_0", R.layout.dialog_gift_all_service_level_two);
            layoutIdsByTag.put("layout/dialog_gift_all_service_rank_0", R.layout.dialog_gift_all_service_rank);
            layoutIdsByTag.put("layout/dialog_level_up_0", R.layout.dialog_level_up);
            layoutIdsByTag.put("layout/dialog_rank_change_0", R.layout.dialog_rank_change);
            layoutIdsByTag.put("layout/dialog_room_more_0", R.layout.dialog_room_more);
            layoutIdsByTag.put("layout/dialog_user_info_0", R.layout.dialog_user_info);
            layoutIdsByTag.put("layout/fragment_av_room_game_0", R.layout.fragment_av_room_game);
            layoutIdsByTag.put("layout/fragment_box_help_0", R.layout.fragment_box_help);
            layoutIdsByTag.put("layout/fragment_box_prize_0", R.layout.fragment_box_prize);
            layoutIdsByTag.put("layout/fragment_box_prize_record_0", R.layout.fragment_box_prize_record);
            layoutIdsByTag.put("layout/fragment_chatroom_game_main_0", R.layout.fragment_chatroom_game_main);
            layoutIdsByTag.put("layout/fragment_me_0", R.layout.fragment_me);
            layoutIdsByTag.put("layout/fragment_my_car_0", R.layout.fragment_my_car);
            layoutIdsByTag.put("layout/fragment_recycler_view_bind_no_bg_0", R.layout.fragment_recycler_view_bind_no_bg);
            layoutIdsByTag.put("layout/fragment_rexylerview_bind_0", R.layout.fragment_rexylerview_bind);
            layoutIdsByTag.put("layout/fragment_room_contribute_0", R.layout.fragment_room_contribute);
            layoutIdsByTag.put("layout/fragment_room_contribute_tab_0", R.layout.fragment_room_contribute_tab);
            layoutIdsByTag.put("layout/fragment_xrexylerview_0", R.layout.fragment_xrexylerview);
            layoutIdsByTag.put("layout/item_bg_0", R.layout.item_bg);
            layoutIdsByTag.put("layout/item_car_shop_0", R.layout.item_car_shop);
            layoutIdsByTag.put("layout/item_head_wear_0", R.layout.item_head_wear);
            layoutIdsByTag.put("layout/item_my_bg_0", R.layout.item_my_bg);
            layoutIdsByTag.put("layout/item_my_head_wear_0", R.layout.item_my_head_wear);
            layoutIdsByTag.put("layout/item_room_theme_0", R.layout.item_room_theme);
            layoutIdsByTag.put("layout/layout_home_notice_0", R.layout.layout_home_notice);
            layoutIdsByTag.put("layout/list_item_friend_0", R.layout.list_item_friend);
            layoutIdsByTag.put("layout/list_item_magic_wall_info_0", R.layout.list_item_magic_wall_info);
            layoutIdsByTag.put("layout/list_item_price_0", R.layout.list_item_price);
            layoutIdsByTag.put("layout/list_item_price_record_0", R.layout.list_item_price_record);
            layoutIdsByTag.put("layout/list_item_room_black_0", R.layout.list_item_room_black);
        }
    }
}
