package com.teldelor.cbgc.ui.fragment;

import com.teldelor.cbgc.data.entity.ChannelEntity;

/**
 * getChannel returns null here, so subclasses that need a channel must override it.
 */
public class ChannelBaseFragment extends BaseFragment {
    public ChannelEntity getChannel ( ) {
        return null;
    }
}
