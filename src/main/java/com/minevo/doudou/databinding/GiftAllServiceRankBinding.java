/*
 * Abstract binding for the all-service rank dialog layout. Subclasses keep a DataBean through
 * setDataBean, and inflate builds an instance through the default binding component without
 * attaching it to a parent.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.noble.AllServiceRankProtocol;

public abstract class GiftAllServiceRankBinding extends ViewDataBinding {
    public final TextView titleView;
    protected AllServiceRankProtocol.DataBean dataBean;

    protected GiftAllServiceRankBinding ( Object bindingComponent,  View root, int localFieldCount,
    ImageView ivNoble, TextView titleView
    ){
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setDataBean ( AllServiceRankProtocol.DataBean dataBean ) ;

    public static GiftAllServiceRankBinding inflate ( LayoutInflater inflater ) {
        return inflateDeprecated ( inflater, DataBindingUtil.getDefaultComponent() ) ;
    }

    @Deprecated
    public static GiftAllServiceRankBinding inflateDeprecated ( LayoutInflater inflater, Object component ) {
        // Passes a null parent and false for attach, so the caller must add the returned root view
        // itself; the cast requires the layout to resolve to this binding type.
        return ((GiftAllServiceRankBinding)inflateInternal ( inflater, R.layout.dialog_gift_all_service_rank, null, false, component )) ;
    }
}
