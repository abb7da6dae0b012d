/*
 * Car list screen whose rows come entirely from LoadCarListTask; onCreate only finds the ListView,
 * which must exist before the task runs.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;

/**
 * Lists the user's cars; a row opens CarInfoSettingActivity. The list is loaded again on every
 * return, so a plate edited there shows here.
 */
public class CarListActivity extends BaseActivity {
    static String className = CarListActivity.class.getSimpleName();

    ListView carList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.car_list_title);
        carList = (ListView) findViewById(R.id.car_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate, so this single call covers the first
        // load and every return.
        new LoadCarListTask(this, this).execute();
    }
}
