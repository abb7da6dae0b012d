/*
 * Gives each background task the Context it was built with; parameters, progress and result are
 * all Object, so subclasses cast them.
 */
package com.velrolor.chebao.module.contorl;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Base of the app's background tasks. Subclasses do their work in doInBackground and call
 * super.onPostExecute first; a null result is accepted.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    protected final Context context;

    public BaseAsyncTask(Context context) {
        this.context = context;
    }

    /**
     * Empty body, so the super call that subclasses make has no effect on the result.
     */
    @Override
    protected void onPostExecute(Object result) {
    }
}
