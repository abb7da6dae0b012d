/*
 * Caches one fault row's views so a recycled row needs no findViewById; codeColors keeps the code
 * button's layout colours for non-zero levels.
 */
package com.velrolor.chebao.module.user;

import android.content.res.ColorStateList;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FaultHolder {
	ImageView newFlag;
	Button faultCode;
	TextView mileage;
	TextView faultName;
	ColorStateList codeColors;
}
