/*
 * Stand-in for EasyPermissions' AppSettingsDialog: a dialog saying that the app needs
 * permissions that were refused, whose OK button opens the app's system settings page (started
 * for result with DEFAULT_SETTINGS_REQ_CODE).
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    /**
     * EasyPermissions itself defines this request code as 16061; this stub uses 7703 instead.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 7703;

    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        boolean arabic = "ar".equals(activity.getResources().getConfiguration().locale.getLanguage());
        new AlertDialog.Builder(activity)
                .setTitle(arabic ? "الأذونات مطلوبة" : "Permissions required")
                .setMessage(arabic
                        ? "يحتاج التطبيق إلى أذونات تم رفضها. افتح الإعدادات لمنحها."
                        : "This app needs permissions that were denied. Open the app settings to grant them.")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {

        private final Activity activity;

        /**
         * Unlike the library's Builder, this one has no setters for the title, rationale or
         * buttons; show() always uses its own fixed texts, chosen by the locale's language.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
