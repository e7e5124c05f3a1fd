/*
 * Wraps a layout that holds a segment tab bar and a view pager. The constructor maps three slots
 * (root layout, tab layout, pager), passes them to the parent and requests a rebind. No values are
 * bound, so executeBindings only clears the dirty flags. setVariable routes id 3 to
 * setClickListener and refuses all other ids.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.minevo.doudou.R;

public class TabPagerBinding extends FragmentBoxPrizeRecordBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =  null;
    private static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings returns true from construction until the
     * first executeBindings.
     */
    private  long mDirtyFlags =  -1L;

    static {
        sViewsWithIds .put ( R.id.seg_tab, 1 ) ;
        sViewsWithIds .put ( R.id.viewpager, 2 ) ;
    }

    public TabPagerBinding ( DataBindingComponent bindingComponent,  View root) {
        // Three slots: 0 holds the root layout, and 1 and 2 hold the ids registered above.
        this( bindingComponent, root, mapBindings( bindingComponent, root, 3, sIncludes, sViewsWithIds) );
    }
    private TabPagerBinding ( DataBindingComponent bindingComponent,  View root,  Object[] bindings) {
        super( bindingComponent, root, 0
            , ( LinearLayout) bindings[0]
            , ( SegmentTabLayout) bindings[1]
            , ( ViewPager) bindings[2]
            );
        // Slot 0 is kept by the parent as rootLayout, so its tag is cleared through that field.
        this.rootLayout .setTag ( null ) ;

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
                // Sets bit 0x2, which executeBindings clears without updating any view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

        @ Override
        public boolean setVariable(int variableId, Object variable) {
                 boolean variableSet =  true;
                // Returns true only for id 3, whose value is cast to OnClickListener; a value of
                // another type throws ClassCastException.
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
    }
        @ Override
        protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
                return false ;
        }


}
