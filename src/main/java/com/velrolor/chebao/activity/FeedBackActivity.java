/*
 * Feedback form where the user picks a type from a SelectDialog and types content whose length is
 * shown against 256. A single onClick handles both the type row and the submit button by view id.
 * Submit checks type, then content, and runs a FeedBackSubmitTask only if both are non-empty.
 * FeedBackTextWatcher is attached to the content field.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.dialog.SelectDialog;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * 建议反馈界面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = FeedBackActivity.class.getSimpleName();

    /**
     * 界面元素
     */
    TextView typeText;
    private TextView contentRemainsText;
    private EditText contentEdit;
    private View typeLayout;
    private Button submitBtn;

    /**
     * 更新剩余的字符数的文本
     */
    final void updateRemainingCount() {

        //获取内容
        Editable editable = contentEdit.getEditableText();

        // "hello" shows "5/256", and empty text shows "0/256". The 256 is only displayed; this
        // method does not trim or block longer text.
        if (StringUtils.isNotEmpty(editable.toString())) {
            contentRemainsText.setText(new StringBuilder(String.valueOf(editable.toString().length())).append("/").append(256).toString());
        } else {
            contentRemainsText.setText("0/256");
        }
    }

    @Override
    public void onClick(View v) {

        // Both views share this handler, and ids other than the two cases do nothing.
        switch (v.getId()) {
            // The dialog lists the suggestion_item array and reports the choice through
            // FeedBackTextCallback, which is given this activity.
            case R.id.feedback_type_layout:
                //打开选择对话框
                new SelectDialog(this,
                        getResources().getString(R.string.feedback_type_dialog_title),
                        Arrays.asList(getResources().getStringArray(R.array.suggestion_item)),
                        new FeedBackTextCallback(this));
                break;
            case R.id.feedback_submit:

                //获取选择的类型
                String type = typeText.getText().toString();
                String content = contentEdit.getText().toString();

                // typeText stays empty until a type has been picked, so this blocks a submit
                // without one. Each break ends the case and skips the submit.
                if (StringUtils.isEmpty(type)) {
                    Toast.makeText(this, R.string.feedback_type_empty, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Content is checked only after type, so at most one toast is shown per tap.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(this, R.string.feedback_content_empty, Toast.LENGTH_SHORT).show();
                    break;
                }

                //提交反馈信息
                new FeedBackSubmitTask(this, this, type, content).execute();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ((TextView) findViewById(R.id.common_title_text)).setText(R.string.feedback_title);

        typeText = (TextView) findViewById(R.id.feedback_type);
        contentRemainsText = (TextView) findViewById(R.id.feedback_content_remains);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        typeLayout = findViewById(R.id.feedback_type_layout);
        submitBtn = (Button) findViewById(R.id.feedback_submit);

        //初始化剩余字符数
        updateRemainingCount();

        // updateRemainingCount already ran, before any listener existed, so the counter is correct
        // from the start.
        typeLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        contentEdit.addTextChangedListener(new FeedBackTextWatcher(this));
    }
}
