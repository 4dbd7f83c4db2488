/*
 * Keeps one row checked among PayRadioPurified children. A row that is tapped or set checked calls
 * check with its id. check redraws every row's mark against that id. The listener hears only about
 * ids that differ from mCheckedId.
 */
package com.velsatia.elephant.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A single-choice group of PayRadioPurified rows: checking one row unchecks the others and tells
 * the listener the id of the checked row.
 */
public class PayRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioGroup group, int checkedId);
    }

    /**
     * NO_ID until the first check.
     */
    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public PayRadioGroup(Context context) {
        this(context, null);
    }

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack vertically unless the layout says otherwise.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Package-private, so the rows drive it. Checking the already-checked id redraws the marks
     * without notifying, and children that are not PayRadioPurified are skipped.
     */
    void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PayRadioPurified) {
                ((PayRadioPurified) getChildAt(i)).setChangeImg(id);
            }
        }
        if (mCheckedId != id) {
            mCheckedId = id;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }
}
