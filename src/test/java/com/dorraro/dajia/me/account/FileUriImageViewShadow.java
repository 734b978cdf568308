package com.dorraro.dajia.me.account;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * ImageView.setImageURI with a file Uri, as the avatar screens show the cropped picture: on SDK 35
 * the framework reads the file through ImageDecoder's file-descriptor source, which Robolectric's
 * legacy ImageDecoder shadow lacks (its decoder comes back null). Here a file Uri is decoded with
 * BitmapFactory instead; every other Uri goes the framework's way.
 */
@Implements(ImageView.class)
public class FileUriImageViewShadow extends ShadowView {
    /**
     * This is the ImageView being shadowed. Its resources give the drawable its density.
     */
    @RealObject
    private ImageView realView;

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        // Only file Uris are diverted. Content and resource Uris keep the framework's path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            // A missing or undecodable file gives no drawable instead of an exception.
            return bitmap == null ? null : new BitmapDrawable(realView.getResources(), bitmap);
        }
        // @Direct calls the real ImageView method, past this shadow, so non-file Uris don't come
        // back here.
        return reflector(ImageViewReflector.class, realView).getDrawableFromUri(uri);
    }

    @ForType(ImageView.class)
    interface ImageViewReflector {
        @Direct
        Drawable getDrawableFromUri(Uri uri);
    }
}
