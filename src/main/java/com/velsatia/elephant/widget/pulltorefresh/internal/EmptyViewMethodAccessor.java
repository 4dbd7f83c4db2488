package com.velsatia.elephant.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Gives access to a view's setEmptyView() and to an internal variant of it.
 */
public interface EmptyViewMethodAccessor {
	
	public void	setEmptyView(View emptyView);
	
	public void	setEmptyViewInternal(View emptyView);

	
}
