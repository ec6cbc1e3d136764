/*
 * Works out a MIME type for a URI. Content URIs ask the content resolver, and any other URI is
 * matched by the text after its last dot, first through the platform extension map and then
 * through a small fallback that knows only json. Returns null when no type is found.
 */
package com.fennebex.photorecovery.recoverdeletedphoto.utilts;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FileUtil {

    public static final String MIME_TYPE_JSON = "application/json";

    public static String getMimeType(Context context, Uri fileUri) {
        String mimeType;
        // For content URIs the provider's declared type is used and the extension is never looked
        // at.
        if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
            mimeType = context.getContentResolver().getType(fileUri);
        } else {
            String extension =
                    getExtension(fileUri.toString());

            if (extension == null) {
                return null;
            }

            mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            extension.toLowerCase());

            if (mimeType == null) {
                mimeType = handleMiscFileExtensions(extension);
            }
        }
        return mimeType;
    }


    @Nullable
    private static String getExtension(@Nullable String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            final char[] strings = path.toCharArray();

            // Scans back from the end for the last dot and stops before index 0, so "a/b.JPG"
            // yields "JPG" while ".json" or a path with no dot yields null.
            for (int i = strings.length - 1; i > 0; i--) {
                if (strings[i] == '.') {
                    return path.substring(i + 1, path.length());
                }
            }
        }

        return null;
    }

    /* some known file extensions like json don't come with predefined mime types.
        They are handled here.
     */
    @Nullable
    private static String handleMiscFileExtensions(@NonNull String extension) {
        // Receives the extension as written, so the case is ignored here.
        return extension.equalsIgnoreCase("json") ? MIME_TYPE_JSON : null;
    }
}
