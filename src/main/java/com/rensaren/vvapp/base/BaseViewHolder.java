/*
 * Base RecyclerView view holder that only passes the item view to RecyclerView.
 */
package com.rensaren.vvapp.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
  public BaseViewHolder(View view) {
    super(view);
  }
}
