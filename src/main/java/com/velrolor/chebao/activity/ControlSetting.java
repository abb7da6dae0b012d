package com.velrolor.chebao.activity;
public class ControlSetting extends BaseActivity {
    void postDelayedTask() {}
}
