/*
 * Builds typed references to the views of the search_activity layout, so the search screen can
 * reach its buttons, history containers and groups, both lists and the text field without looking
 * them up again. A call runs from inflate(inflater) into the three-argument inflate, which
 * inflates the layout and hands its root to bind. bind can also be called on a view that was
 * already inflated from this layout. bind looks up eleven ids in a fixed order and builds the
 * binding only once all of them are found, so every public field is non-null.
 */
package com.minevo.doudou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.minevo.doudou.R;

/**
 * View binding of search_activity: the views its screen reaches.
 */
public final class SearchActivityBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot; bind casts the view it is given to
     * ConstraintLayout, so binding a view of another type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final View btnBack;

    public final View btnClearEnterRoomHistory;

    public final View btnClearSearchHistory;

    public final View btnSearch;

    public final ConstraintLayout clSearchHistory;

    public final FlexboxLayout flSearchHistory;

    /**
     * Each Group here applies its visibility to the views it references in the layout, so one call
     * shows or hides all of them together.
     */
    public final Group groupEnterRoomHistory;

    public final Group groupSearchHistory;

    public final RecyclerView rvEnterRoomHistory;

    public final RecyclerView rvSearchResult;

    public final EditText searchEdit;

    /**
     * Private: only bind creates a binding, and only after every lookup returned non-null.
     */
    private SearchActivityBinding(ConstraintLayout rootView, View btnBack, View btnClearEnterRoomHistory, View btnClearSearchHistory, View btnSearch, ConstraintLayout clSearchHistory, FlexboxLayout flSearchHistory, Group groupEnterRoomHistory, Group groupSearchHistory, RecyclerView rvEnterRoomHistory, RecyclerView rvSearchResult, EditText searchEdit) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnClearEnterRoomHistory = btnClearEnterRoomHistory;
        this.btnClearSearchHistory = btnClearSearchHistory;
        this.btnSearch = btnSearch;
        this.clSearchHistory = clSearchHistory;
        this.flSearchHistory = flSearchHistory;
        this.groupEnterRoomHistory = groupEnterRoomHistory;
        this.groupSearchHistory = groupSearchHistory;
        this.rvEnterRoomHistory = rvEnterRoomHistory;
        this.rvSearchResult = rvSearchResult;
        this.searchEdit = searchEdit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because with true the inflater would return the
        // parent instead of the layout root that bind needs; the root is added by hand below.
        View root = inflater.inflate(R.layout.search_activity, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks every view up by id; a missing one is named in the exception. */
    public static SearchActivityBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it is exactly the id that came
        // back null.
        int id;
        // Each null result breaks out of this labelled block to the throw below; the block's only
        // normal exit is the return.
        missingId: {
            id = R.id.btn_back;
            View btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_clear_enter_room_history;
            View btnClearEnterRoomHistory = rootView.findViewById(id);
            if (btnClearEnterRoomHistory == null) {
                break missingId;
            }

            id = R.id.btn_clear_search_history;
            View btnClearSearchHistory = rootView.findViewById(id);
            if (btnClearSearchHistory == null) {
                break missingId;
            }

            id = R.id.btn_search;
            View btnSearch = rootView.findViewById(id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.cl_search_history;
            ConstraintLayout clSearchHistory = rootView.findViewById(id);
            if (clSearchHistory == null) {
                break missingId;
            }

            id = R.id.fl_search_history;
            FlexboxLayout flSearchHistory = rootView.findViewById(id);
            if (flSearchHistory == null) {
                break missingId;
            }

            id = R.id.group_enter_room_history;
            Group groupEnterRoomHistory = rootView.findViewById(id);
            if (groupEnterRoomHistory == null) {
                break missingId;
            }

            id = R.id.group_search_history;
            Group groupSearchHistory = rootView.findViewById(id);
            if (groupSearchHistory == null) {
                break missingId;
            }

            id = R.id.rv_enter_room_history;
            RecyclerView rvEnterRoomHistory = rootView.findViewById(id);
            if (rvEnterRoomHistory == null) {
                break missingId;
            }

            id = R.id.rv_search_result;
            RecyclerView rvSearchResult = rootView.findViewById(id);
            if (rvSearchResult == null) {
                break missingId;
            }

            id = R.id.search_edit;
            EditText searchEdit = rootView.findViewById(id);
            if (searchEdit == null) {
                break missingId;
            }

            return new SearchActivityBinding((ConstraintLayout) rootView, btnBack, btnClearEnterRoomHistory, btnClearSearchHistory, btnSearch, clSearchHistory, flSearchHistory, groupEnterRoomHistory, groupSearchHistory, rvEnterRoomHistory, rvSearchResult, searchEdit);
        }
        // getResourceName turns the int id into its package:type/entry name, so a missing
        // search_edit yields a message ending in id/search_edit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
