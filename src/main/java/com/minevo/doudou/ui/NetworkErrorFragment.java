/*
 * Shows a full-screen network error view where a tap anywhere forwards to the retry listener that
 * the host stored through setOnRetryClickListener.
 */
package com.minevo.doudou.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minevo.doudou.R;

public class NetworkErrorFragment extends BaseNetworkFragment {

    /**
     * The field is read at click time, so a listener set after the view exists still works; with
     * no listener the tap does nothing.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_network_error, container, false);
        view.setOnClickListener(retryListener);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
