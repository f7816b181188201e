package com.teldelor.cbgc.ui.fragment;

import com.teldelor.cbgc.data.entity.ChannelEntity;

/**
 * getChannel2 returns null here, so subclasses that need a channel must override it.
 */
public class ChannelBaseFragment extends BaseFragment {
    public ChannelEntity getChannel2 ( ) {
        return null;
    }
}
