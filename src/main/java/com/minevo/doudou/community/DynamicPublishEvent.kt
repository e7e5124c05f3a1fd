package com.minevo.doudou.community

/**
 * Posted on RxBus when a dynamic has been published, so the feeds reload.
 */
class DynamicPublishEvent
