/*
 * Edits the logged-in user's personal details: name, sex, driving licence number and address.
 * onCreate shows the stored phone as the account, binds the form and, when a stored user has a
 * phone, starts LoadPersonalInfoTask. Tapping the title's right button validates the name and
 * licence, then runs SavePersonalInfoTask. The back button goes back. A name must be non-empty and
 * weigh at most 20 units. A licence must be 15 digits, or 17 digits followed by a digit or an
 * uppercase X.
 */
package com.velrolor.chebao.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.util.AppPreferences;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class PersonalInfoSettingActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    Button submitButton;
    private TextView accountText;
    EditText nameInput;
    RadioButton maleButton;
    RadioButton femaleButton;
    EditText licenseInput;
    EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);

        backButton = findViewById(R.id.common_back_btn);

        submitButton = (Button) findViewById(R.id.common_title_right_btn);
        submitButton.setText("完成");

        accountText = (TextView) findViewById(R.id.account_text);
        User user = AppPreferences.getCurrentUser();
        if (user != null) {
            accountText.setText(user.getPhoneNum());
        }

        nameInput = (EditText) findViewById(R.id.name_text);
        maleButton = (RadioButton) findViewById(R.id.male);
        femaleButton = (RadioButton) findViewById(R.id.female);
        licenseInput = (EditText) findViewById(R.id.license_text);
        addressInput = (EditText) findViewById(R.id.address_text);

        ((TextView) findViewById(R.id.common_title_text)).setText("个人设置");

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // load data.
        User savedUser = AppPreferences.getCurrentUser();

        // The load runs only when a stored user with a non-empty phone exists; otherwise the form
        // stays blank.
        if (savedUser != null && !StringUtils.isEmpty(savedUser.getPhoneNum())) {
            new LoadPersonalInfoTask(this, this, savedUser).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_right_btn:
                // The text check passes because onCreate set the button to "完成".
                if (StringUtils.equals(submitButton.getText(), "完成")) {
                    User user = AppPreferences.getCurrentUser();
                    // Without a stored user and phone, the tap does nothing and shows no message.
                    if (user != null && !StringUtils.isEmpty(user.getPhoneNum())) {
                        // validate form
                        String name = nameInput.getText().toString();
                        if (StringUtils.isEmpty(name)) {
                            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                            // Break leaves the switch, so no later check runs and nothing is
                            // saved.
                            break;
                        }
                        // half-width characters count as 1, all others as 2
                        int nameLength = 0;
                        // Always true here, because an empty name already left the switch above.
                        if (!StringUtils.isEmpty(name)) {
                            int length = name.length();
                            for (int index = 0; index < length; index++) {
                                char ch = name.charAt(index);
                                // Chars from U+0001 to '~' and the halfwidth range U+FF60 to
                                // U+FF9F weigh 1, and all others weigh 2. For example "张三Li"
                                // weighs 2+2+1+1 = 6, so 10 Chinese characters (20) pass and 11
                                // (22) fail.
                                if (ch > '\0' && ch <= '~' || '\uff60' <= ch && ch <= '\uff9f') {
                                    nameLength++;
                                } else {
                                    nameLength += 2;
                                }
                            }
                        }
                        if (20 < nameLength) {
                            Toast.makeText(this, "姓名仅能输入10位汉字或20位英文字符", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        String license = licenseInput.getText().toString();
                        if (StringUtils.isEmpty(license)) {
                            Toast.makeText(this, "驾驶证号不能为空", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // The length check runs first, so the pattern only has to separate the two
                        // formats. For example, an 18-char value ending in lowercase "x" passes
                        // the length check but fails the pattern.
                        if (15 != license.length() && 18 != license.length()) {
                            Toast.makeText(this, "驾驶证号长度应为15位或者18位", Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            // matches() must cover the whole string: 17 digits then a digit or
                            // uppercase X, or exactly 15 digits.
                            Pattern p = Pattern.compile("([0-9]{17}([0-9]|X))|([0-9]{15})");
                            if (!p.matcher(license).matches()) {
                                Toast.makeText(this, "驾驶证号格式输入错误", Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }

                        // Reached only after every check above passes.
                        new SavePersonalInfoTask(this, this, user).execute();
                    }
                }
                break;

            case R.id.common_back_btn:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
