/*
 * Caches one car row's model name and license text views.
 */
package com.velrolor.chebao.module.user;

import android.widget.TextView;

final class CarViewHolder {
    TextView modelNameText;
    TextView licenseText;
}
