package hcww.orchtech.com.hcww.utils.openPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import hcww.orchtech.com.hcww.R;

/**
 * Full-screen popup showing one image at full size over the current screen, with a close button.
 * Building it shows it at once, centred on the window of the view passed in. The bitmap is shown
 * when given; otherwise the image is loaded from the URL with Glide. With neither, nothing shows.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, View anchor, Bitmap bitmap, String imageUrl) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_photo_full, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        if (bitmap == null && imageUrl == null) {
            return;
        }

        View view = getContentView();
        ImageView photoView = (ImageView) view.findViewById(R.id.popup_photo_image);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.popup_photo_close);

        // A background lets back and outside touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setOutsideTouchable(true);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        } else {
            Glide.with(context).load(imageUrl).into(photoView);
        }

        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
