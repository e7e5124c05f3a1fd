/*
 * Binds one head-wear item view to a HeadWearInfo bean. setHeadWearInfo stores the bean, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags under the lock; if either bit is set, it reads the bean's fields and pushes
 * them into the image, name, price, label and limit views. The views are resolved once in the
 * constructor from seven slots, four of which are passed to the parent.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.ViewAdapter;
import com.minevo.doudou.ui.widget.DMTextView;

public class HeadWearBinding extends AbstractHeadWearBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    private final TextView daysText;
    private final DMTextView priceText;
    private final TextView labelText;

    /**
     * Starts with every bit set, so a new binding counts as pending until its first
     * executeBindings.
     */
    private  long mDirtyFlags =  -1L;

    static {
        // Only slot 6 is found by id here; slots 0 to 5 hold the views whose tags the constructor
        // clears and that executeBindings writes to.
        sViewsWithIds .put ( R.id.ll_price, 6 ) ;
    }

    public HeadWearBinding ( DataBindingComponent bindingComponent,  View root) {
        // Seven slots, 0 through 6, matching the highest index used in the constructor.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 7, sIncludes, sViewsWithIds) );
    }
    private HeadWearBinding ( DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        super( bindingComponent, root, 0
            , ( ImageView) bindings[1]
            , ( LinearLayout) bindings[6]
            , ( RelativeLayout) bindings[0]
            , ( TextView) bindings[5]
            );
        this.daysText = ( TextView) bindings[2];
        this.daysText .setTag ( null ) ;
        this.priceText = ( DMTextView) bindings[3];
        this.priceText .setTag ( null ) ;
        this.labelText = ( TextView) bindings[4];
        this.labelText .setTag ( null ) ;
        this.headWearImage .setTag ( null ) ;
        this.itemLayout .setTag ( null ) ;
        this.limitText .setTag ( null ) ;

        setRootTag( root) ;
         invalidateAll();
    }

    @ Override
    protected  void executeBindings() {
        long dirtyFlags = 0 ;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // a fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0 ;
        }
         // Reading the field once into a local means all five views get the same bean, even if
         // setHeadWearInfo replaces it during the pass.
         com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo headWearInfo = this.headWearInfo;
         // These defaults stand when the bean is null: price 0, days 0, label type 0 and a null
         // name.
         int headWearInfo1Price = 0 ;
         java.lang.String groupHeadWearInfoName = null ;
         int groupHeadWearInfoDays = 0 ;
         java.lang.String daysLabel = null ;
         java.lang.String priceString = null ;
         int groupHeadWearInfoLabelType = 0 ;

        // The mask 0x3 covers both the setter bit 0x1 and the invalidateAll bit 0x2, so either one
        // recomputes every value.
        if ((dirtyFlags &  0x3L) != 0) {



                    // With a null bean the label is still built, as the gang string + 0 + the day
                    // string, and the price becomes the string "0".
                    if (headWearInfo != null) {
                        // read headWearInfo.price
                        headWearInfo1Price = headWearInfo.getPrice();
                        // read headWearInfo.name
                        groupHeadWearInfoName = headWearInfo.getName();
                        // read headWearInfo.days
                        groupHeadWearInfoDays = headWearInfo.getDays();
                        // read headWearInfo.labelType
                        groupHeadWearInfoLabelType = headWearInfo.getLabelType();
                    }


                    // read R.string.gang + headWearInfo.days + R.string.day
                    daysLabel = (labelText.getResources().getString ( R.string.gang ) + groupHeadWearInfoDays) + labelText.getResources().getString ( R.string.day ) ;
                // read "" + headWearInfo.price
                priceString = java.lang.String.valueOf(headWearInfo1Price);
        }
        if ((dirtyFlags &  0x3L) != 0) {

                // The image adapter receives the whole bean, null included. The name goes into
                // daysText and the days label goes into labelText, as the assignments below show.
                ViewAdapter.loadPreviewHeadWear( this.headWearImage, headWearInfo);
                TextViewBindingAdapter.setText ( this.daysText, groupHeadWearInfoName ) ;
                TextViewBindingAdapter.setText ( this.priceText, priceString ) ;
                TextViewBindingAdapter.setText ( this.labelText, daysLabel ) ;
                ViewAdapter.setLimitType( this.limitText, groupHeadWearInfoLabelType);
        }
    }
    @ Override
    public  boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @ Override
    public  void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing, which drops any pending 0x1; both bits trigger
                // the same full update, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

        @ Override
        public boolean setVariable(int variableId, Object variable) {
                 boolean variableSet =  true;
                // Id 7 is the same id the setter passes to notifyPropertyChanged; any other id
                // returns false, so the caller sees it was not consumed.
                if ( 7 == variableId) {
                        setHeadWearInfo(( com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo) variable );
                }
                else {
                        variableSet = false;
                    }
                    return variableSet;
        }

    public void setHeadWearInfo(com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo HeadWearInfo) {
        this.headWearInfo = HeadWearInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 7 are notified before the rebind is scheduled.
        notifyPropertyChanged( 7);
        super.requestRebind();
    }
        @ Override
        protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
                return false ;
        }


}
