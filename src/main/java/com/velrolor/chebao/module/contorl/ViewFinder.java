/*
 * Caches child-view lookups per adapter row, keyed by id, in a SparseArray stored as the row's
 * tag; get just calls find.
 */
package com.velrolor.chebao.module.contorl;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds views inside an adapter row and keeps them in a SparseArray held in the row's tag, so a
 * recycled row skips findViewById.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View row, int id) {
        // The row's tag must be null or this SparseArray, since any other tag object fails this
        // cast.
        SparseArray<View> views = (SparseArray<View>) row.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            // An id not found is stored as null, so it is looked up again on every call.
            views.put(id, view);
        }
        return (T) view;
    }

    public static View get(View row, int id) {
        return find(row, id);
    }
}
