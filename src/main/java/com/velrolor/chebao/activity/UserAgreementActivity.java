/*
 * Shows the user agreement layout and sets the shared title bar text from the user_agreement_title
 * string resource; it adds no behavior of its own.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velrolor.chebao.R;

public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        TextView viewById = (TextView) findViewById(R.id.common_title_text);
        viewById.setText(R.string.user_agreement_title);

    }

}
