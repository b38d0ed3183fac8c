/*
 * Builds one page of a share pager from a ShareItem. A non-action item shows the layout's share
 * text with the item's content appended in bold italic. An action item shows a button with the
 * item's background, icon and label instead. Tapping the action icon reports the item's request
 * code to the host activity through ActionCallBack.
 */
package com.dordetix.smartwear.view;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordetix.smartwear.R;

import unnamed.ShareItem;

public class ShareFragment extends Fragment{

    private ShareItem shareItem;

    /**
     * Stores the given item and writes requestCode into that same object, so the caller's item
     * carries the code afterwards.
     */
    public static ShareFragment newInstance(ShareItem shareItem, int requestCode) {
        ShareFragment fragment = new ShareFragment();
        fragment.shareItem = shareItem;
        fragment.shareItem.setRequestCode(requestCode);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate( R.layout.rect_layout_share, container, false);


        TextView txtShare = (TextView) view.findViewById( R.id.txtShare );
        RelativeLayout rltAction = (RelativeLayout) view.findViewById( R.id.rltAction );
        ImageView imgAction = (ImageView) view.findViewById( R.id.imgAction );
        TextView txtAction = (TextView) view.findViewById( R.id.txtAction );

        Typeface robotoCondensedLight = Typeface.createFromAsset(getActivity().getAssets(), "RobotoCondensed-Light.ttf");

        if( !shareItem.isAction() ) {
            // not an action: show the share text with the content in bold italic
            SpannableString ss = new SpannableString(txtShare.getText() + shareItem.getContent());
            // The span starts where the layout's text ends and covers only the content: with text
            // "Share " (6 chars) and content "hi" (2 chars), chars 6 to 8 are bold italic.
            ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), txtShare.getText().length(),
                    txtShare.getText().length() + shareItem.getContent().length(), 0);

            txtShare.setText(ss);
            txtShare.setTypeface(robotoCondensedLight);
        }else {
            // the button is a action
            txtShare.setVisibility(View.GONE);
            rltAction.setVisibility(View.VISIBLE);
            imgAction.setVisibility(View.VISIBLE);
            txtAction.setVisibility(View.VISIBLE);

            rltAction.setBackgroundResource( shareItem.getBgDrawableID() );
            txtAction.setTypeface(robotoCondensedLight);
            txtAction.setText( shareItem.getTxtAction() );
            imgAction.setImageResource( shareItem.getActionDrawableID() );
            // The item travels in the view tag, so one listener instance serves whatever item this
            // page holds.
            imgAction.setTag( shareItem );
            imgAction.setOnClickListener( actionClickListener );

        }
        return view;
    }

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShareItem actionObj = (ShareItem) view.getTag();
            // The host activity must implement ActionCallBack, otherwise the cast throws
            // ClassCastException.
            if( actionObj.isAction() ) {
                ((ActionCallBack) getActivity()).onActionCallback( actionObj.getRequestCode() );
            }
        }
    };
}
