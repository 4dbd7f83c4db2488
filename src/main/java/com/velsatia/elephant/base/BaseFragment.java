/*
 * Keeps the context passed to onAttach for subclasses. It stays null before the first attach and
 * is never cleared afterwards.
 */
package com.velsatia.elephant.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * fragment 基类: keeps the host context for the subclasses' requests and helpers.
 */
public class BaseFragment extends Fragment {

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
