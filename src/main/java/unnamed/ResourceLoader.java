/*
 * Loads a layout, drawable or animation at run time from the app's asset files rather than from
 * compiled resource IDs. Each loader logs and returns null when the file can't be opened.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;

public class ResourceLoader {
    private static String tag = "ResourceUtil";

    public static View inflateLayout(Context context, String path, ViewGroup root) {
        View ret = null;
        XmlResourceParser parser = null;

        try {
            // The XML parser is opened by a path inside the package, so the assets/ prefix is
            // added here. AssetManager.open in loadDrawable is already relative to the assets
            // folder and needs no prefix.
            parser = context.getAssets().openXmlResourceParser("assets" + "/" + path);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ret = inflater.inflate(parser, root);
        } catch (IOException ex) {
            Log.e(tag, path + " extractView error: " + ex.getMessage());
            ret = null;
        } finally {
            // The parser is closed on every path, after inflate has finished reading it.
            if (parser != null) {
                parser.close();
            }
        }

        return ret;
    }

    @SuppressWarnings("deprecation")
    public static Drawable loadDrawable(Context context, String path) {
        Drawable ret = null;

        try {
            InputStream stream = context.getAssets().open(path);
            TypedValue value = new TypedValue();
            // Marks the stream as xhdpi, so the bitmap is scaled from that density to the
            // device's; on an mdpi screen its pixel size is halved.
            value.density = DisplayMetrics.DENSITY_XHIGH;
            ret = Drawable.createFromResourceStream(context.getResources(), value, stream, path);
            stream.close();
        } catch (IOException ex) {
            Log.e(tag, path + " extractDrawable error " + path);
            ret = null;
        }

        return ret;
    }

    public static Animation loadAnimation(Context context, String path) {
        Animation ret = null;
        XmlResourceParser parser = null;

        try {
            parser = context.getAssets().openXmlResourceParser("assets" + "/" + path);

            try {
                // The private createAnimationFromXml(Context, XmlPullParser) is called by
                // reflection to build the animation from the asset parser. A failure here only
                // logs and leaves ret null.
                Method method = AnimationUtils.class.getDeclaredMethod("createAnimationFromXml", new Class[]{Context.class, XmlPullParser.class});
                method.setAccessible(true);
                ret = (Animation) method.invoke(null, new Object[]{context, parser});
            } catch (Exception ex) {
                Log.e(tag, "reflect createAnimationFromXml error ");
            }
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage() + "extractAnimation error");
        } finally {
            if (parser != null) {
                parser.close();
            }

        }

        return ret;
    }
}
