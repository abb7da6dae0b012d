package com.velrolor.chebao.activity;

import android.os.AsyncTask;

import com.velrolor.chebao.dialog.HorizontalProgressBarWithNumber;

/**
 * Steps a progress bar up one unit per task until it reaches max. For example, max 5 and progress
 * 0 set 0, 1, 2, 3, 4 and 5 over six tasks, then stop.
 */
final class ProgressAnimTask extends AsyncTask{
    
    final MaintainActivity activity;

    private int progress;
    private int max;

    private HorizontalProgressBarWithNumber progressBar;

    public ProgressAnimTask(MaintainActivity activity, HorizontalProgressBarWithNumber progressBar, int max, int progress) {
      
        this.activity = activity;

        this.progressBar = progressBar;
        this.max = max;
        this.progress = progress;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // No background work is done. Each task only hops back to the UI thread between steps.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
      super.onPostExecute((Void) result);
      if (progress <= max) {
        progressBar.setProgress(progress);
        progress++;
        new ProgressAnimTask(activity, progressBar, max, progress).execute();
      }
    }
  }
