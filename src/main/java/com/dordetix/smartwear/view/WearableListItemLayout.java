package com.dordetix.smartwear.view;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordetix.smartwear.R;

/**
 * This class is responsible for changing ui when configuration state for an item changed.
 *
 * When the item is at center position, scale up the size of text and icon.
 * When the item is out of center position, scale down the size of text and icon.
 */
public class WearableListItemLayout extends LinearLayout implements WearableListView.OnCenterProximityListener {

    private CircledImageView iconView;
    private TextView nameView;

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both views are found once, after inflation. Both position callbacks use them, and they
        // stay null if the layout lacks these ids.
        iconView = (CircledImageView) findViewById(R.id.image);
        nameView = (TextView) findViewById(R.id.name);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        // Centered look: full opacity, blue background, natural size. Both callbacks set the same
        // six properties, so the last call alone decides the look.
        iconView.setAlpha(1f);
        iconView.setBackgroundResource(R.drawable.blue_oval);
        iconView.setScaleX(1f);
        iconView.setScaleY(1f);
        nameView.setScaleY(1f);
        nameView.setAlpha(1f);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        // Off-center look: half opacity, gray background, 0.8 scale. The name shrinks only
        // vertically.
        iconView.setAlpha(0.50f);
        iconView.setBackgroundResource(R.drawable.gray_oval);
        iconView.setScaleX(0.8f);
        iconView.setScaleY(0.8f);
        nameView.setScaleY(0.8f);
        nameView.setAlpha(0.50f);
    }
}
