package hcww.orchtech.com.hcww;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the stub backend, then the app under Robolectric
 * as Android starts it (App, then the launcher activity), and prints what the home screen shows;
 * with -Dhcww.png=FILE -Drobolectric.graphicsMode=NATIVE it also draws the screen into that PNG.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        waitFor("the home data", () -> text(main, R.id.txt_news_title).length() > 0);
        waitFor("the home images", () -> ((ImageView) main.findViewById(R.id.image_news)).getDrawable() instanceof BitmapDrawable);
        View root = main.getWindow().getDecorView();
        System.out.println("== Home screen (backend " + baseUrl + ") ==");
        for (String line : texts(root)) {
            System.out.println(line);
        }
        String png = System.getProperty("hcww.png");
        if (png != null) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screen drawn into " + png + " ==");
        }
    }
}
