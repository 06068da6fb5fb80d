/*
 * Small UI helpers: a number badge drawn into a layered menu icon, hiding the soft keyboard,
 * opening the dialer with a fixed number, and a non-cancelable info dialog. The dialog's call
 * button reaches the dialer through startCall and reuses the same layout that
 * Helpers.showCustomPopup inflates.
 */
package hcww.orchtech.com.hcww.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import hcww.orchtech.com.hcww.R;

public class Utils {

    /**
     * Puts count on the layer with id ic_badge of the given LayerDrawable. An existing
     * BadgeDrawable in that layer is reused and only its count changes; otherwise a new one
     * replaces the layer.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        // mutate gives this icon its own drawable state, so swapping the layer does not change
        // other users of the same drawable resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * An instance method, unlike the static overload below, which needs no view. Any exception,
     * such as from a null view, is printed and swallowed.
     */
    public void hideSoftKey(Context mContext, View view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hideSoftKey(Activity mContext) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            // With nothing focused, a new View stands in so that getWindowToken has an object to
            // call.
            View v = mContext.getCurrentFocus();
            if (v == null) {
                v = new View(mContext);
            }

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * ACTION_DIAL opens the dialer with "tel:15100" filled in but does not place the call; the
     * user must press call.
     */
    public static void startCall(Context context) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + 15100));
        context.startActivity(callIntent);

    }

    /**
     * Opens only when the context and message are non-null; unlike showCustomPopup, an empty
     * message still opens it. It cannot be dismissed with back or an outside tap. The call button
     * opens the dialer and closes the dialog, and the okay button only closes it.
     */
    public static void showDialogNotCmsArea(final Context context, String messege) {
        if (context != null && messege != null) {
            final Dialog notBelongDialog = new Dialog(context);
            notBelongDialog.setContentView(R.layout.not_belong_dialog);
            Button okayBtn = (Button) notBelongDialog.findViewById(R.id.okay_btn);
            Button callBtn = (Button) notBelongDialog.findViewById(R.id.call_btn);
            TextView notBelongText = (TextView) notBelongDialog.findViewById(R.id.not_belong_txt);

            callBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startCall(context);
                    notBelongDialog.dismiss();
                }
            });
            notBelongText.setText(messege);
            notBelongDialog.setCancelable(false);
            notBelongDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            okayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notBelongDialog.dismiss();

                }
            });
            notBelongDialog.show();
        }

    }


}
