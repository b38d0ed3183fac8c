/*
 * Builds one page of the photo share pager from a ShareItem. A non-action item shows its bitmap as
 * the page background. An action item hides the image and shows a button with its background, icon
 * and label. Tapping that button passes the item's request code to the host activity through
 * ActionCallBack; SharePhotoActivity then chooses the action from the current page.
 */
package com.dordetix.smartwear.view;

import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.wearable.view.BoxInsetLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.ShareItem;

public class SharePhotoFragment extends Fragment {

    private ShareItem shareItem;

    /**
     * Unlike ShareFragment.newInstance, this sets no request code, so the item keeps whatever code
     * it already has.
     */
    public static SharePhotoFragment newInstance( ShareItem shareItem ) {
        SharePhotoFragment fragment = new SharePhotoFragment();
        fragment.shareItem = shareItem;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate( R.layout.layout_share_photo, container, false);

        ImageView imgShare = (ImageView) view.findViewById( R.id.imgShare );
        BoxInsetLayout layoutShare = (BoxInsetLayout) view.findViewById( R.id.layoutShare );
        RelativeLayout rltAction = (RelativeLayout) view.findViewById( R.id.rltAction );
        ImageView imgAction = (ImageView) view.findViewById( R.id.imgAction );
        TextView txtAction = (TextView) view.findViewById( R.id.txtAction );

        Typeface robotoCondensedLight = Typeface.createFromAsset(getActivity().getAssets(), "RobotoCondensed-Light.ttf");

        if( !shareItem.isAction() ) {
            // The photo fills the whole page as its background instead of going into imgShare.
            layoutShare.setBackground( new BitmapDrawable( getResources(), shareItem.getImgShare()) );
        }else {
            imgShare.setVisibility(View.GONE);
            rltAction.setVisibility(View.VISIBLE);
            imgAction.setVisibility(View.VISIBLE);
            txtAction.setVisibility(View.VISIBLE);

            rltAction.setBackgroundResource( shareItem.getBgDrawableID() );
            txtAction.setTypeface(robotoCondensedLight);
            txtAction.setText( shareItem.getTxtAction() );
            imgAction.setImageResource( shareItem.getActionDrawableID() );
            // The tag carries the item to the shared listener, which reads its request code.
            imgAction.setTag( shareItem );
            imgAction.setOnClickListener( actionClickListener );

        }
        return view;
    }

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShareItem actionObj = (ShareItem) view.getTag();
            // The host activity must implement ActionCallBack, or the cast throws
            // ClassCastException.
            if( actionObj.isAction() ) {
                ((ActionCallBack) getActivity()).onActionCallback( actionObj.getRequestCode() );
            }
        }
    };
}
