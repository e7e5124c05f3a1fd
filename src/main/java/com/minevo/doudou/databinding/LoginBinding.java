/*
 * Binds the click handling of a login layout. The constructor maps twelve view slots and passes
 * eleven typed views to the parent; setClickListener stores one OnClickListener, which
 * executeBindings then attaches to six views. Dirty bit 0x1 marks a new listener and 0x2 a full
 * invalidate, and either one reattaches all six listeners.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.doudou.R;

public class LoginBinding extends ActivityThirdLoginBinderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    private final ConstraintLayout mRoot;

    private  long mDirtyFlags =  -1L;

    static {
        // Only slots 7 to 11 are found by id; slots 1 to 6 are the ones not listed here.
        sViewsWithIds .put ( R.id.tv_title, 7 ) ;
        sViewsWithIds .put ( R.id.ll_phone, 8 ) ;
        sViewsWithIds .put ( R.id.et_phone, 9 ) ;
        sViewsWithIds .put ( R.id.et_code, 10 ) ;
        sViewsWithIds .put ( R.id.cb_agreement, 11 ) ;
    }

    public LoginBinding ( DataBindingComponent bindingComponent,  View root) {
        // Twelve slots: the root at 0 plus indices 1 to 11.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 12, sIncludes, sViewsWithIds) );
    }
    private LoginBinding ( DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        // The argument order must match the parent constructor's parameters. For example, slot 10
        // (et_code) goes third and slot 9 (et_phone) goes fourth, both cast to EditText.
        super( bindingComponent, root, 0
            , ( TextView) bindings[3]
            , ( CheckBox) bindings[11]
            , ( EditText) bindings[10]
            , ( EditText) bindings[9]
            , ( ImageButton) bindings[4]
            , ( ImageView) bindings[6]
            , ( ImageView) bindings[2]
            , ( LinearLayout) bindings[8]
            , ( TextView) bindings[5]
            , ( TextView) bindings[1]
            , ( TextView) bindings[7]
            );
        this.agreementText .setTag ( null ) ;
        this.closeButton .setTag ( null ) ;
        this.loginOptionIcon .setTag ( null ) ;
        this.headerIcon .setTag ( null ) ;
        this.mRoot = ( ConstraintLayout) bindings[0];
        this.mRoot .setTag ( null ) ;
        this.getCodeText .setTag ( null ) ;
        this.loginText .setTag ( null ) ;

        setRootTag( root) ;
         invalidateAll();
    }

    @ Override
    protected  void executeBindings() {
        long dirtyFlags = 0 ;
        // Takes a snapshot and clears it under the lock, so a listener set during the pass marks
        // the binding dirty again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0 ;
        }
         // Reading the field once keeps all six views on the same listener; a null listener is
         // handed to each view as well.
         android.view.View.OnClickListener loginClick = clickListener;

        // Bit 0x1 from setClickListener and bit 0x2 from invalidateAll both fall inside this mask,
        // so either one reattaches all six listeners.
        if ((dirtyFlags &  0x3L) != 0) {

                this.agreementText .setOnClickListener ( loginClick ) ;
                this.closeButton .setOnClickListener ( loginClick ) ;
                this.loginOptionIcon .setOnClickListener ( loginClick ) ;
                this.headerIcon .setOnClickListener ( loginClick ) ;
                this.getCodeText .setOnClickListener ( loginClick ) ;
                this.loginText .setOnClickListener ( loginClick ) ;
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
                // Assigns 0x2, overwriting any pending 0x1; the 0x3 mask in executeBindings treats
                // both bits the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

        @ Override
        public boolean setVariable(int variableId, Object variable) {
                 boolean variableSet =  true;
                // Id 3 matches the notifyPropertyChanged(3) call in the setter; other ids are
                // refused with false.
                if ( 3 == variableId) {
                        setClickListener(( android.view.View.OnClickListener) variable );
                }
                else {
                        variableSet = false;
                    }
                    return variableSet;
        }

    @ Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // The field is stored before bit 0x1 is set under the lock, so whenever executeBindings
        // sees the bit, it also reads the new listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 3);
        super.requestRebind();
    }
        @ Override
        protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
                return false ;
        }


}
