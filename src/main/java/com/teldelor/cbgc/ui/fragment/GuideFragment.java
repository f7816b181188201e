/*
 * Shows one full-screen image of the intro guide, with an optional enter button. newInstance
 * stores both settings in the fields and in the arguments bundle. initViews reads them back from
 * the arguments, so a fragment rebuilt by the system keeps them. The enter button opens
 * CG_ContainerActivity, finishes the host activity and records the guide as done.
 */
package com.teldelor.cbgc.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.util.GuideUtils;

/**
 * 引导页面fragment
 */
public class GuideFragment extends BaseFragment {

    @BindView(R.id.content_img)
    ImageView contentImg;
    @BindView(R.id.btn_container)
    LinearLayout btnContainer;

    boolean showEnterButton;
    /**
     * Stays -1 unless newInstance or the arguments supply an image.
     */
    int imageResId = -1;

    private static final String ARG_SHOW_ENTER_BUTTON = "show_enter_button";
    private static final String ARG_IMAGE_RES_ID = "image_res_id";

    public static GuideFragment newInstance(boolean showEnterButton, int imgId) {
        GuideFragment fragment = new GuideFragment();
        fragment.showEnterButton = showEnterButton;
        fragment.imageResId = imgId;
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_ENTER_BUTTON, showEnterButton);
        args.putInt(ARG_IMAGE_RES_ID, imgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide;
    }

    @Override
    public void initFromBundle(Bundle bundle) {
        super.initFromBundle(bundle);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values are the fallbacks when a key is absent from the arguments.
            showEnterButton = args.getBoolean(ARG_SHOW_ENTER_BUTTON, showEnterButton);
            imageResId = args.getInt(ARG_IMAGE_RES_ID, imageResId);
        }
        contentImg.setImageResource(imageResId);
        if (showEnterButton) {
            // inflate with a non-null root attaches the button layout to btnContainer and returns
            // btnContainer, so the listener below is set on the container.
            View enterButton = LayoutInflater.from(getContext()).inflate(R.layout.vw_guide_to_main_btn, btnContainer);
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the main container first, then finishes the host only when it is a
                    // BaseActivity.
                    startActivity(new Intent(getContext(), CG_ContainerActivity.class));
                    if (getContext() instanceof BaseActivity) {
                        ((BaseActivity) getContext()).finish();
                    }
                    GuideUtils.setGuided(getContext(), true);
                }
            });
        }
    }


    @Override
    public String getFragmentName() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
