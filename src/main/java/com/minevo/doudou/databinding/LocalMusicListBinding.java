/*
 * Abstract data-binding class for the activity_local_music_list layout. It keeps the back, more
 * and empty-state images, a LinearLayout container and the RecyclerView as final fields. The
 * concrete LocalMusicListBindingImpl fills them from the runtime's bindings array and implements
 * setClickListener. inflate reaches that subclass through the data-binding runtime.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;

public abstract class LocalMusicListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Stored by the subclass's setClickListener and read in its executeBindings.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Arguments are positional. ivBack, ivMore, imageBg and ivEmpty are all ImageViews, so the
     * subclass must pass them in exactly this order.
     */
    protected LocalMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView ivBack, LinearLayout llContainer, ImageView ivMore,
                                    ImageView imageBg, RecyclerView recyclerView, ImageView ivEmpty, RelativeLayout titleLayout, View transparentView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llContainer = llContainer;
        this.ivMore = ivMore;
        this.recyclerView = recyclerView;
        this.ivEmpty = ivEmpty;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // Inflates detached, with no parent and no attach.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_local_music_list, null, false, component);
    }

}
