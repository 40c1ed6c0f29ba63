/*
 * Shows a tab page by inflating the tab_fragment_1 layout into the container without attaching it,
 * and adds no behaviour of its own.
 */
package com.weltavel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TabFragment4 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.tab_fragment_1, container, false);

        return view;
    }
}
