/*
 * Returns root.findViewById(id), or null when no view under root has that id.
 */
package com.velsatia.elephant.widget.tab;

import android.view.View;

/**
 * Looks a view up by id under a root view.
 */
public class ViewFinder {

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
