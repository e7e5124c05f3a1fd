package com.minevo.xchat_android_core.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: the one that makes Glide hand out {@link GlideApp}'s typed
 * {@link GlideRequests} (see {@code com.bumptech.glide.GeneratedAppGlideModuleImpl}). Glide's
 * defaults otherwise.
 */
@GlideModule
public final class XChatGlideModule extends AppGlideModule {
    /**
     * No library modules are listed in the manifest, so it is not parsed.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
