package com.minevo.doudou.avroom.goldbox;

/**
 * 刷新奖品记录的通知
 */
public class PrizeRecordRefreshEvent {
}
