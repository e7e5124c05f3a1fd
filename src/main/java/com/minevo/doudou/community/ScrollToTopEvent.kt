package com.minevo.doudou.community

/**
 * Posted on EventBus by the main tab bar when the community tab is double-tapped: the visible
 * dynamic list scrolls back to the top (DynamicFragment takes it as CommunityTabEvent).
 */
class ScrollToTopEvent
