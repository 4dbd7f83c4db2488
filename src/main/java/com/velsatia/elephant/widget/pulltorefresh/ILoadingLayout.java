/*
 * Setters for the text labels, icon and typeface of a pull-to-refresh loading indicator, covering
 * its pull, release and refreshing stages and a last-updated label.
 */
package com.velsatia.elephant.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public abstract  interface ILoadingLayout {
	
	public abstract void setPullLabel(CharSequence pullLabel);

	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	public abstract void setReleaseLabel(CharSequence releaseLabel);


	public abstract void setLoadingDrawable(Drawable drawable);

	public abstract void setLastUpdatedLabel(CharSequence label);

	public abstract void setTextTypeface(Typeface tf);

}
