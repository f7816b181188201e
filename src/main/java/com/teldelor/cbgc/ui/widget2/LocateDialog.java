/*
 * Modal dialog that asks whether to switch to a named area, showing an optional "don't show again"
 * checkbox. The constructor inflates the layout, binds the views with ButterKnife and fills in the
 * message. Declining stores the checkbox state in preferences. Switching posts a
 * LocationUpdateEvent on the default EventBus carrying the area given to setArea.
 */
package com.teldelor.cbgc.ui.widget2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.AreaEntity;
import com.teldelor.cbgc.event.LocationUpdateEvent;
import com.teldelor.cbgc.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

public class LocateDialog extends Dialog {

    private Context context;
    @BindView(R.id.tv_message)
    TextView mMessageTv;
    @BindView(R.id.tv_not_switch)
    TextView mNotSwitchTv;
    @BindView(R.id.tv_switch)
    TextView mSwitchTv;
    @BindView(R.id.cb_tip)
    CheckBox mTipCb;

    private String areaName;
    private boolean showTip;
    AreaEntity area;

    public LocateDialog(Context context, String name, boolean showTip) {
        super(context, R.style.MyTheme_CustomDialog);
        this.context = context;
        this.areaName = name;
        this.showTip = showTip;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.locate_dialog, null, false);
        setContentView(view);

        // Outside taps and the back key are both disabled, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this, view);
        updateMessage();
    }

    /**
     * Called only from the constructor. The checkbox starts unchecked and is hidden entirely when
     * showTip is false.
     */
    private void updateMessage() {
        mMessageTv.setText(context.getString(R.string.locate_dialog_text, areaName));
        mTipCb.setChecked(false);
        mTipCb.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    public void setArea(AreaEntity area) {
        this.area = area;
    }

    @OnClick({R.id.tv_not_switch, R.id.tv_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_not_switch:
                dismiss();
                // A hidden checkbox counts as unchecked, so the preference is written false
                // whenever the tip was not offered.
                boolean tipChecked = mTipCb.getVisibility() == View.VISIBLE && mTipCb.isChecked();
                PreferenceHelper.putBoolean(getContext(),
                        getContext().getString(R.string.preference_show_location_dialog_check), tipChecked);
                break;
            case R.id.tv_switch:
                dismiss();
                LocationUpdateEvent event = new LocationUpdateEvent();
                // area is null here if setArea was never called.
                event.setData(area);
                EventBus.getDefault().post(event);
                break;
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            dismiss();
        }
        super.show();
    }
}
