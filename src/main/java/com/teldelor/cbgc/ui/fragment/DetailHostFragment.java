/*
 * Fragment that exposes its WebSocketDetailFragment through a public field.
 */
package com.teldelor.cbgc.ui.fragment;

public class DetailHostFragment<T> extends BaseFragment {
    public WebSocketDetailFragment detailFragment;
}
