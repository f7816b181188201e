/*
 * Wires the views of a QM list row into a NewsQMAdapter.QMHolder and clears them again. bind looks
 * up each id under the given source with findRequiredView, which fails with the quoted field name
 * if that id is missing from the layout. castView then converts the found view to the field's
 * declared type. unbind nulls the same ten fields, so the holder no longer references the row's
 * views.
 */
package com.teldelor.cbgc.ui.adapter;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;

public class NewsQMAdapter$QMHolder$$ViewBinder<T extends NewsQMAdapter.QMHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.viewRoot = finder.castView(finder.findRequiredView(source, R.id.view_root, "field 'viewRoot'"), R.id.view_root, "field 'viewRoot'");
        // itemBg, horizontalLine and viewEffect are declared as plain View, so they are assigned
        // without castView.
        target.itemBg = finder.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
        target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'"), R.id.textView_title, "field 'textViewTitle'");
        target.textViewDescription = finder.castView(finder.findRequiredView(source, R.id.textView_description, "field 'textViewDescription'"), R.id.textView_description, "field 'textViewDescription'");
        target.horizontalLine = finder.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
        target.textViewSource = finder.castView(finder.findRequiredView(source, R.id.textView_source, "field 'textViewSource'"), R.id.textView_source, "field 'textViewSource'");
        target.textViewTime = finder.castView(finder.findRequiredView(source, R.id.textView_time, "field 'textViewTime'"), R.id.textView_time, "field 'textViewTime'");
        target.textViewCount = finder.castView(finder.findRequiredView(source, R.id.textView_count, "field 'textViewCount'"), R.id.textView_count, "field 'textViewCount'");
        target.viewEffect = finder.findRequiredView(source, R.id.view_effect, "field 'viewEffect'");
    }

    /**
     * This must stay in step with bind: a field added there needs a matching null here, or the
     * holder keeps a reference to the old view after unbinding.
     */
    @Override public void unbind(T target) {
        target.viewRoot = null;
        target.itemBg = null;
        target.imageView = null;
        target.textViewTitle = null;
        target.textViewDescription = null;
        target.horizontalLine = null;
        target.textViewSource = null;
        target.textViewTime = null;
        target.textViewCount = null;
        target.viewEffect = null;
    }
}
