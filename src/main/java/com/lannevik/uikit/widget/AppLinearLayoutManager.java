/*
 * A LinearLayoutManager built from XML attributes. It reports no support for predictive item
 * animations, so RecyclerView animates item changes without predictive layout.
 */
package com.lannevik.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class AppLinearLayoutManager extends LinearLayoutManager
{
    public AppLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }
}
