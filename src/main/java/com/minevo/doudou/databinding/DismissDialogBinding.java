/*
 * Wraps an inflated dismiss_dialog layout so callers get its root LinearLayout and its close view
 * as fields. Both inflate overloads inflate the layout unattached, add it to the parent only when
 * asked, then hand the root to bind, which looks up the close view and builds the instance.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.minevo.doudou.R;

/**
 * View binding of dismiss_dialog: the views its screen reaches.
 */
public final class DismissDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final View btnClose;

    private DismissDialogBinding(LinearLayout rootView, View btnClose) {
        this.rootView = rootView;
        this.btnClose = btnClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DismissDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DismissDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand afterward, so the value
        // passed on is the layout's own root rather than the parent, which bind then casts to
        // LinearLayout.
        View root = inflater.inflate(R.layout.dismiss_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static DismissDialogBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the shared throw below, while
        // success returns from inside it; id keeps the last id tried so the message can name it.
        missingId: {
            id = R.id.btn_close;
            View btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            return new DismissDialogBinding((LinearLayout) rootView, btnClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
