/*
 * Binds the channel-settings layout: the constructor maps ten view slots from the inflated root,
 * hands nine typed views to the parent binding, then calls invalidateAll to request a rebind. No
 * variables are bound, so executeBindings only clears the dirty flag, and hasPendingBindings
 * reports whether that has happened yet.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;

public class ChannelSettingBinding extends ActivityLabBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;

    /**
     * Maps each view id to its index in the array that mapBindings fills; index 0 is taken by the
     * root, so these start at 1.
     */
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    private final LinearLayout mRoot;

    /**
     * Starts with every bit set so the binding counts as pending before the first pass;
     * invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags =  -1L;

    static {
        sViewsWithIds .put ( R.id.radioGroup, 1 ) ;
        sViewsWithIds .put ( R.id.product, 2 ) ;
        sViewsWithIds .put ( R.id.test, 3 ) ;
        sViewsWithIds .put ( R.id.tv_channel, 4 ) ;
        sViewsWithIds .put ( R.id.edt_channel, 5 ) ;
        sViewsWithIds .put ( R.id.tv_confirm, 6 ) ;
        sViewsWithIds .put ( R.id.tv_google, 7 ) ;
        sViewsWithIds .put ( R.id.tv_official, 8 ) ;
        sViewsWithIds .put ( R.id.tv_channel_hint, 9 ) ;
    }

    public ChannelSettingBinding ( DataBindingComponent bindingComponent,  View root) {
        // The count of 10 covers slots 0 through 9: the root plus the nine ids registered above.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 10, sIncludes, sViewsWithIds) );
    }
    private ChannelSettingBinding ( DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        // Each cast picks a slot by the numbers registered above; for example, bindings[5] is the
        // view with id edt_channel, cast to EditText. Changing a slot number in the static block
        // means changing the matching index here.
        super( bindingComponent, root, 0
            , ( EditText) bindings[5]
            , ( RadioButton) bindings[2]
            , ( RadioGroup) bindings[1]
            , ( RadioButton) bindings[3]
            , ( TextView) bindings[4]
            , ( TextView) bindings[9]
            , ( Button) bindings[6]
            , ( Button) bindings[7]
            , ( Button) bindings[8]
            );
        this.mRoot = ( LinearLayout) bindings[0];
        this.mRoot .setTag ( null ) ;

        setRootTag( root) ;
         invalidateAll();
    }

    @ Override
    protected  void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

        @ Override
        public boolean setVariable(int variableId, Object variable) {
                 // Accepts any id without storing the value and returns true for each one.
                 boolean variableSet =  true;
                    return variableSet;
        }

        @ Override
        protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
                return false ;
        }


}
