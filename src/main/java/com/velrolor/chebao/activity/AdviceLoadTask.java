/*
 * Removes two lists of advice IDs from the activity's repositories in the background and returns
 * the same map unchanged as the task result. The map is read by the Integer keys 0 and 1, not by
 * position.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.module.contorl.BaseAsyncTask;

import java.util.List;
import java.util.Map;

final class AdviceLoadTask extends BaseAsyncTask {

	AdviceLoadTask(AdviceActivity activity, Context context, Map data) {
		super(context);
		this.activity = activity;
		this.data = data;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		// A null or empty map skips all removal. A missing key gives null, which the list checks
		// below also skip.
		if ((data != null) && (data.size() > 0)) {
			List acceptAdviceList = (List) data.get(0);
			List readAdviceList = (List) data.get(1);
			if ((acceptAdviceList != null) && (acceptAdviceList.size() > 0)) {
				activity.adviceRepository.removeIds(acceptAdviceList);
				activity.adviceRepository.removeByIds(acceptAdviceList);
			}
			if ((readAdviceList != null) && (readAdviceList.size() > 0)) {
				activity.readAdviceRepository.removeIds(readAdviceList);
				activity.readAdviceRepository.removeByIds(readAdviceList);
			}
		}
		return data;
	}

	final AdviceActivity activity;
	private final Map data;
}
