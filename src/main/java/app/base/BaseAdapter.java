/*
 * Base RecyclerView adapter that keeps the caller's item list by reference, along with a context
 * and a logger named after the concrete subclass; subclasses supply the view holders and binding.
 */
package app.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items;
    public Context context;

    public Logger logger;

    public BaseAdapter(Context context, List<T> items) {
        super();
        this.logger = Logger.getLogger(getClass().getSimpleName());
        this.context = context;
        this.items = items;
    }
}
