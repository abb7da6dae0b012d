/*
 * Runs the list's multi-select action mode for advice messages. Each check or uncheck toggles that
 * row in the adapter and retitles the bar with the list's checked count. The delete action removes
 * each checked message from the adapter and passes their ids to the activity, split by read state.
 * Leaving the mode clears the adapter's checks, so the adapter's checked set and the list's own
 * checked state are kept in step.
 */
package com.velrolor.chebao.activity;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.user.AdviceAdapter;
import com.velrolor.chebao.reveiver.AdviceMessage;

import java.util.ArrayList;
import java.util.HashMap;

final class AdviceMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    AdviceMultiChoiceListener(AdviceActivity activity, AdviceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled = true;
        switch(item.getItemId()) {
            case R.id.delete:
                SparseBooleanArray checkedItems = this.adapter.getCheckedItems();
                HashMap deleteMap = new HashMap();
                ArrayList unreadIds = new ArrayList();
                ArrayList readIds = new ArrayList();

                // Walks the checked entries from the highest index down, so higher positions are
                // removed from the adapter before lower ones. Entries whose value is false
                // (unchecked again) are skipped.
                for(int i = checkedItems.size() - 1; i >= 0; --i) {
                    if (checkedItems.valueAt(i)) {
                        AdviceMessage advice = this.adapter.getAdvice(checkedItems.keyAt(i));
                        if (advice.isRead()) {
                            readIds.add(advice.getMessageId());
                        } else {
                            unreadIds.add(advice.getMessageId());
                        }

                        this.adapter.removeAdvice(advice);
                    }
                }

                // Key 0 holds the unread ids and key 1 the read ids. Both keys are put even when a
                // list is empty, for example when only read messages were checked.
                deleteMap.put(0, unreadIds);
                deleteMap.put(1, readIds);
                AdviceActivity.updateAdvice(this.activity, deleteMap);
                mode.finish();
                this.activity.bottomLine.setVisibility(View.GONE);
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.advice_list_menu, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.adapter.clearChecked();
    }

    @Override
    public final void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The count shown comes from the ListView's own checked state, not from the adapter's
        // toggled set.
        mode.setTitle("选中" + this.activity.adviceList.getCheckedItemCount() + "项");
        this.adapter.toggleChecked(position);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed here.
        return false;
    }

    final AdviceActivity activity;
    private final AdviceAdapter adapter;
}
