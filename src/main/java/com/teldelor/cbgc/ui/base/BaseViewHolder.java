/*
 * Base RecyclerView holder whose constructor binds the ButterKnife-annotated fields of subclasses
 * to views in the item.
 */
package com.teldelor.cbgc.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

  public BaseViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
