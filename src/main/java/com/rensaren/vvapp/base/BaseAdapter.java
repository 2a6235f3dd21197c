/*
 * Base RecyclerView adapter limited to BaseViewHolder subclasses, with no behavior of its own.
 */
package com.rensaren.vvapp.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter<VH extends BaseViewHolder>
    extends RecyclerView.Adapter<VH> {

}
