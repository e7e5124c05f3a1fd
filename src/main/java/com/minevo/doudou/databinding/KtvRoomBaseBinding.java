/*
 * Abstract base for the room-game screen: it holds the fragment_av_room_game views that callers
 * use and the click-listener variable, while a concrete subclass implements setClickListener and
 * the binding work. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_av_room_game, using
 * DataBindingUtil.getDefaultComponent() when no component is given. Several public fields are
 * second names for one view, because the constructor assigns the same argument to both, so code
 * using either name acts on the same widget.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.Banner;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding of fragment_av_room_game: the views its users reach, and its variables.
 */
public abstract class KtvRoomBaseBinding extends ViewDataBinding {
    public final Banner actionBanner;

    public final Banner boxBanner;

    public final com.minevo.doudou.avroom.widget.BottomView bottomView;

    public final ImageView imageView9;

    public final com.minevo.doudou.avroom.widget.ClanPKView pkScoreView;

    public final EditText inputEdit;

    public final RelativeLayout inputLayout;

    public final TextView textView10;

    public final TextView inputSend;

    public final TextView textView2;

    public final SuperTextView superTextView1;

    public final ImageView imageView3;

    public final com.minevo.doudou.avroom.widget.MessageView messageView;

    public final com.minevo.doudou.avroom.widget.MicroView microView;

    public final ImageView imageView8;

    public final ImageView ivPkBg;

    public final SVGAImageView svgaImageView;

    public final SuperTextView tvBlindDateState;

    public final TextView textView6;

    public final TextView tvFinishPk;

    public final TextView textView7;

    public final TextView tvFirstCharge;

    public final TextView textView5;

    public final TextView tvForceEndPk;

    public final TextView textView4;

    public final TextView tvStartPk;

    public final ViewStubProxy vsMusicPlayer;

    protected View.OnClickListener mClickListener;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Swapping two
     * arguments of the same type, such as the TextViews or ImageViews, would still compile but
     * wire the wrong widget to the public field.
     */
    protected KtvRoomBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner actionBanner, Banner boxBanner, com.minevo.doudou.avroom.widget.BottomView bottomView, ImageView imageView9, com.minevo.doudou.avroom.widget.ClanPKView pkScoreView, FrameLayout unused5, EditText inputEdit, RelativeLayout inputLayout, TextView textView10, ImageView unused9, TextView textView2, SuperTextView superTextView1, ImageView imageView3, LinearLayout unused13, LinearLayout unused14, com.minevo.doudou.avroom.widget.MessageView messageView, com.minevo.doudou.avroom.widget.MicroView microView, ImageView imageView8, RecyclerView unused18, SVGAImageView svgaImageView, SuperTextView tvBlindDateState, TextView textView6, TextView textView7, TextView textView5, TextView textView4, ViewStubProxy vsMusicPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBanner = actionBanner;
        this.boxBanner = boxBanner;
        this.bottomView = bottomView;
        this.imageView9 = imageView9;
        this.pkScoreView = pkScoreView;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.textView10 = textView10;
        // inputSend is the same TextView object as textView10, not a copy, so text or listeners
        // set through either name land on one view.
        this.inputSend = textView10;
        this.textView2 = textView2;
        this.superTextView1 = superTextView1;
        this.imageView3 = imageView3;
        this.messageView = messageView;
        this.microView = microView;
        this.imageView8 = imageView8;
        // ivPkBg refers to the view passed as imageView3, so both fields point at one ImageView.
        this.ivPkBg = imageView3;
        this.svgaImageView = svgaImageView;
        this.tvBlindDateState = tvBlindDateState;
        this.textView6 = textView6;
        // tvFinishPk, tvFirstCharge, tvForceEndPk and tvStartPk refer to the same views as
        // textView6, textView7, textView5 and textView4, in that order.
        this.tvFinishPk = textView6;
        this.textView7 = textView7;
        this.tvFirstCharge = textView7;
        this.textView5 = textView5;
        this.tvForceEndPk = textView5;
        this.textView4 = textView4;
        this.tvStartPk = textView4;
        this.vsMusicPlayer = vsMusicPlayer;
    }

    /**
     * The concrete binding implements this and decides how the listener reaches the layout's
     * views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns mClickListener as stored. Nothing in this class assigns it, so it stays null until a
     * subclass's setClickListener does.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /** What the layout calls the click handler; the views get it through setClickListener. */
    public void setClick(View.OnClickListener click) {
        setClickListener(click);
    }

    /**
     * With attachToRoot false, the new view comes back unattached, and root only supplies layout
     * parameters for the layout's top view.
     */
    public static KtvRoomBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static KtvRoomBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<KtvRoomBaseBinding>inflateInternal(inflater, R.layout.fragment_av_room_game, root, attachToRoot, component);
    }

    /**
     * A null parent means no parent layout parameters are applied and the view is attached
     * nowhere; the caller must add it.
     */
    public static KtvRoomBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static KtvRoomBaseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static KtvRoomBaseBinding bind(View view, Object component) {
        // The cast assumes the binding ViewDataBinding returns for this layout id is a
        // KtvRoomBaseBinding subclass.
        return (KtvRoomBaseBinding) bind(component, view, R.layout.fragment_av_room_game);
    }
}
