/*
 * Builds a horizontal row in code from four children: logo, title, a description that stretches,
 * and a check mark at the far end. The logo and title come from the standard android:src and
 * android:text attributes. Clicking calls setChecked(true), which hands the row's id to the parent
 * group. The group then calls setChangeImg on every row, so the group, not the row, decides which
 * mark shows.
 */
package com.velsatia.elephant.widget.radiobutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * One pay-method row of a PayRadioGroup: logo, title (android:text), description and a check
 * mark. Tapping the row checks it in its group.
 */
public class PayRadioPurified extends LinearLayout {

    private ImageView mLogo;
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mCheckImg;

    public PayRadioPurified(Context context) {
        this(context, null);
    }

    public PayRadioPurified(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 12 dp in pixels on all four sides, e.g. 24 px at density 2; the title uses it on the
        // left and half of it, 12 px, on the right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        mLogo = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.color1));
        mTitle.setPadding(padding, 0, padding / 2, 0);
        mDesc = new TextView(context);
        mDesc.setTextColor(getResources().getColor(R.color.color3));
        mCheckImg = new ImageView(context);
        addView(mLogo, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 gives the description all leftover width, pushing the check mark
        // to the right edge.
        addView(mDesc, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(mCheckImg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // android:src is the logo and android:text the title (attribute ids in ascending order).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // Either attribute may be absent, leaving no logo or an empty title.
        mLogo.setImageDrawable(a.getDrawable(0));
        mTitle.setText(a.getText(1));
        a.recycle();
        // Starts unchecked, since NO_ID matches no row.
        setChangeImg(NO_ID);
    }

    public void setTextDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setDrawableLogo(Drawable drawable) {
        mLogo.setImageDrawable(drawable);
    }

    /**
     * Checking a row inside a group goes through the group, which unchecks the others.
     */
    public void setChecked(boolean checked) {
        // Outside a group, or when unchecking, only this row's mark changes; unchecking inside a
        // group leaves the group's mCheckedId as it was.
        if (checked && getParent() instanceof PayRadioGroup) {
            ((PayRadioGroup) getParent()).check(getId());
        } else {
            mCheckImg.setImageResource(checked ? R.drawable.ic_checked : R.drawable.ic_check_not);
        }
    }

    /**
     * Shows the check mark when checkedId is this row's id.
     */
    public void setChangeImg(int checkedId) {
        // A row with no id never shows as checked, even when the group is checked with NO_ID, so
        // rows in a group need distinct ids.
        mCheckImg.setImageResource(checkedId != NO_ID && checkedId == getId() ? R.drawable.ic_checked : R.drawable.ic_check_not);
    }

    @Override
    public boolean performClick() {
        // Checked before super.performClick runs the click listener, so that listener sees the new
        // state after the group's onCheckedChanged has already fired.
        setChecked(true);
        return super.performClick();
    }
}
