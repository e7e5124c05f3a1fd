/*
 * Wraps the chat-room activity layout for the data binding library. The static inflate methods
 * build the layout through ViewDataBinding.inflateInternal. The concrete binding created there
 * passes the views it found into the protected constructor, which keeps them as public final
 * fields for callers.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.opensource.svgaplayer.SVGAImageView;
import com.minevo.doudou.R;

public abstract class ActivityChatRoomBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public final SVGAImageView svgaBackground;

    public final SVGAImageView svgaEffect;

    public final TextView tvTitle;

    public final ViewStubProxy viewStub;

    /**
     * Only a subclass can call this. localFieldCount goes to ViewDataBinding unchanged, and each
     * view argument comes from the already inflated tree.
     */
    protected ActivityChatRoomBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout, SVGAImageView svgaBackground, ImageView imageView, SVGAImageView svgaEffect, TextView tvTitle, ViewStubProxy viewStub) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.svgaBackground = svgaBackground;
        this.svgaEffect = svgaEffect;
        this.tvTitle = tvTitle;
        this.viewStub = viewStub;
    }

    @Deprecated
    public static ActivityChatRoomBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a
        // container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_chat_room, null, false, bindingComponent);
    }

    public static ActivityChatRoomBinding inflate(LayoutInflater inflater) {
        // Uses the process-wide default component, so this overload is the one to call when no
        // custom binding component is set up.
        return ActivityChatRoomBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
