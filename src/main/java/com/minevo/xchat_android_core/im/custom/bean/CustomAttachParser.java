/*
 * Turns the JSON of a custom IM message into a CustomAttachment. It reads two integer codes, first
 * and second, picks a subclass from them, and then has that object read the optional data member.
 * packData writes the same envelope, so its output can be fed back to parse. Many first codes map
 * directly to one class, while others branch on second, and type 32 is looked up in the
 * AttachManager registry, which must be filled beforehand. When no branch matches, the result is
 * null, and exceptions are printed rather than passed to the SDK.
 */
package com.minevo.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.minevo.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minevo.xchat_android_core.im.custom.AttachManager;
import com.minevo.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.minevo.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.minevo.xchat_android_core.public_chat_hall.attachment.DeleteMsgAttachment;
import com.minevo.xchat_android_core.public_chat_hall.attachment.TopBroadcastAttachment;
import com.minevo.xchat_android_library.utils.DebugUtil;
import com.minevo.xchat_android_library.utils.LogUtil;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String TAG = "CustomAttachParser";
    private static final String FIRST = "first";
    private static final String SECOND = "second";
    private static final String DATA = "data";

    /**
     * Produces an object with first, second and, optionally, data. If obj is null the data key is
     * left out, and parse then hands null to fromJson.
     */
    public static String packData(int first, int second, JSONObject obj) {
        JSONObject object = new JSONObject();
        object.put(FIRST, first);
        object.put(SECOND, second);
        if (obj != null) {
            object.put(DATA, obj);
        }
        return object.toJSONString();
    }

    /**
     * getInteger yields null for a missing key, and unboxing that into int throws. The catch
     * prints the error and null is returned, since no class was chosen yet. If fromJson throws
     * instead, the attachment already chosen is still returned.
     */
    @Override
    public MsgAttachment parse(String json) {
        // The raw payload is logged before parsing, so malformed input still appears in the log.
        LogUtil.log(TAG, json);
        CustomAttachment attachment = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            int first = jsonObject.getInteger(FIRST);
            int second = jsonObject.getInteger(SECOND);
            // The first code selects a family. Within a family that branches on second, an
            // unlisted second leaves attachment null. Branches that ignore second always produce
            // an object.
            switch (first) {
                case 1:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case 2:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case 3:
                    attachment = new NormalGiftAttachment(second);
                    break;
                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case 9:
                    // Types 9 and 25 both build FaceAttachment, each keeping its own first code.
                    attachment = new FaceAttachment(first, second);
                    break;
                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;
                case 13:
                    attachment = new LotteryAttachment(first, second);
                    break;
                case 14:
                    // the instance is not assigned, so no attachment is returned for this type
                    new CustomAttachment(first, second);
                    break;
                case 15: //table game car
                    attachment = new CarAttachment(first, second);
                    break;
                case 16: // 魔术变身
                    // Only 161 and 162 are mapped here; any other second leaves null.
                    if (second == 162) {
                        attachment = new MagicAllMicAttachment();
                    } else if (second == 161) {
                        attachment = new MagicAttachment();
                    }
                    break;
                case 17:
                    // Every second other than 173 and 174 becomes a MonsterStatusAttachment that
                    // keeps the code, so type 17 never yields null.
                    if (second == 173) {
                        attachment = new MonsterHuntingResultAttachment();
                    } else if (second == 174) {
                        attachment = new MonsterAttackAttachment();
                    } else {
                        attachment = new MonsterStatusAttachment(second);
                    }
                    break;
                case 18:
                    // The codes passed repeat the matched values as constants; any other second
                    // yields null.
                    if (second == 181) {
                        attachment = new RoomQueueMsgAttachment(18, 181);
                    } else if (second == 182) {
                        attachment = new RoomQueueMsgAttachment(18, 182);
                    }
                    break;
                case 19:
                    if (second == 191) {
                        attachment = new MonsterAwardAttachment();
                    }
                    break;
                case 20: // 房间信息变更
                    // Anything other than 201 is treated as 202. For example, second 205 produces
                    // an attachment built with 202, not 205.
                    if (second == 201) {
                        attachment = new RoomInfoAttachment(20, 201);
                    } else {
                        attachment = new RoomInfoAttachment(20, 202);
                    }
                    break;
                case 21: // 红包消息
                    if (second == 211) {
                        attachment = new LuckyMoneyAttachment();
                    } else if (second == 212) {
                        attachment = new LuckyMoneyTipsAttachment();
                    }
                    break;
                case 22:
                    if (second == 221) {
                        attachment = new InAppSharingRoomAttachment();
                    }
                    break;

                case 23:
                    attachment = new SysMsgAttachment(second);
                    break;

                case 24:

                    attachment = new LevelUpAttachment(first, second);
                    break;

                case 25:
                    attachment = new FaceAttachment(first, second);
                    break;

                case 26: //房间队列中奖
                    // There are two ranges: 261 to 264 are box prizes, and 2616 to 2621 are crit
                    // notices. Any other second, such as 265, leaves null.
                    switch (second) {
                        case 261:
                        case 262:
                        case 263:
                        case 264:
                            attachment = new RoomBoxPrizeAttachment(first, second);
                            break;
                        case 2616:
                        case 2617:
                        case 2618:
                        case 2619:
                        case 2620:
                        case 2621:
                            attachment = new BoxCritAttachment(second);
                            break;
                    }
                    break;

                case 54:
                    // No break follows this inner switch. For second 541, the turntable attachment
                    // survives the type 28 switch, because that switch only matches 282 to 285.
                    // Second 283 under first 54 ends up as a TopBroadcastAttachment.
                    switch (second) {
                        case 541:
                        case 542:
                        case 543:
                        case 544:
                            attachment = new RoomTurntableAttachment(first, second);
                            break;
                    }
                    // falls through to the type 28 mapping
                case 28:
                    switch (second) {
                        case 282:
                            attachment = new AitFriendsAttachment();
                            break;
                        case 283:
                            attachment = new TopBroadcastAttachment();
                            break;
                        case 284:
                            attachment = new AitMeAttachment();
                            break;
                        case 285:
                            attachment = new DeleteMsgAttachment(second);
                            break;
                    }
                    break;

                case 30://开麦
                    attachment = new QueueMicAttachment(second);
                    break;

                case 32:// 转盘抽奖
                    switch (second) {
                        case 321:
                        case 322:
                        case 323:
                        case 324:
                        case 325:
                            // The class comes from AttachManager keyed by 32 alone, so one
                            // registered class serves all five seconds. If nothing is registered,
                            // or construction fails, attachment stays null.
                            attachment = AttachManager.getCustomAttachment(first, second);
                            break;
                    }
                    break;


                case 38:
                    if (second == 381) {
                        attachment = new SysMsgMengShengCommunityAttachment(first, second);
                    } else if (second == 382) {
                        attachment = new SysMsgMengShengTopicAttachment(first, second);
                    } else if (second == 383) {
                        attachment = new SysMsgMengShengH5Attachment(first, second);
                    }
                    break;
                case 42:
                    if (second == 421) {
                        attachment = new RoomGiftValueAttachment();
                    }
                    break;
                case 44:
                    // The incoming second is ignored; every type 44 message builds an attachment
                    // with 441.
                    attachment = new TarotAttachment(44, 441);
                    break;
                case 46: {
                    // 461 to 464 share one class that keeps the exact code, and 465 uses the
                    // room-message class. Other seconds leave null.
                    switch (second) {
                        case 461:
                        case 462:
                        case 463:
                        case 464:
                            /** 红包 */
                            attachment = new RedPackageAttachment(second);
                            break;
                        case 465:
                            /** 房间消息 */
                            attachment = new RedPackageRoomMsgAttachment(second);
                            break;
                    }
                }
                // This break, outside the braces, is what ends case 46.
                break;
                case 47:
                    if (second == 471) {
                        attachment = new DynamicGreetAttachment(second);
                    }
                    break;
                case 50:
                    // 501, 503 and 504 all build DatingAttachment with their own code, and only
                    // 502 uses the publish class.
                    if (second == 501 || second == 503) {
                        attachment = new DatingAttachment(second);
                    } else if (second == 502) {
                        attachment = new DatingPublishAttachment(first, second);
                    } else if (second == 504) {
                        attachment = new DatingAttachment(second);
                    }
                    break;
                case 51:
                    attachment = new WelcomeAttachment();
                    break;
                case 52:
                    attachment = new LuckyGiftNotifyAttachment(second);
                    break;
                case 53: // 幸运礼物
                    attachment = new LuckyGiftAttachment(second);
                    break;
                case 55: // 排行榜
                    attachment = new RankChangeAttachment(second);
                    break;
                case 56:
                    if (second == 561) {
                        attachment = new PKStartAttachment();
                    } else if (second == 562) {
                        attachment = new PKResultAttachment();
                    } else if (second == 563) {
                        attachment = new PKProgressAttachment();
                    } else if (second == 564) {
                        attachment = new PKReadyStartAttachment();
                    } else if (second == 565) {
                        attachment = new PKStartNoticeAttachment();
                    } else if (second == 566) {
                        attachment = new PKResultNoticeAttachment();
                    }
                    break;
                case 57:
                    // Only 571 to 574 are accepted, each passed through unchanged.
                    if (second == 571 ||
                            second == 572 ||
                            second == 573 ||
                            second == 574) {
                        attachment = new TwistEggsAttachment(first, second);
                    }
                    break;
                // An unknown first code only produces a warning. attachment stays null, but data
                // is still read below.
                default:
                    DebugUtil.warn("未知MsgAttachment,请检查是否在CustomAttachParser中加入该消息的Parser方式!!first=" + first + "&&second=" + second);
                    break;
            }

            // Data is read whether or not a class was chosen. fromJson runs only for a non-null
            // attachment, and a missing data key gives it null.
            JSONObject data = jsonObject.getJSONObject(DATA);
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means no branch matched, or parsing failed before a class was chosen.
        return attachment;
    }

}
