/*
 * Shares one file through the system share sheet. shareFile builds a SEND intent that carries a
 * FileProvider content URI, can narrow it to the first installed activity whose package or class
 * name contains a keyword, and then launches a chooser. The method lives on the Companion object,
 * so callers reach it like a static call, and no state is kept between calls. TagShareEnum is a
 * nested list of constants beside it.
 */
package com.cyvanix.forum.sudoku.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class ShareUtil {

   public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

   public static final class Companion {
      private Companion() {
      }

      public final boolean shareFile(Context context, String packageKeyword, String path, String tip, String authority) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intrinsics.checkNotNullParameter(path, "path");
         Intrinsics.checkNotNullParameter(tip, "tip");
         Intrinsics.checkNotNullParameter(authority, "authority");
         Intent intent = new Intent("android.intent.action.SEND");
         if (StringsKt.contains$default((CharSequence) path, (CharSequence) ".jpg", false, 2, (Object) null) || StringsKt.contains$default((CharSequence) path, (CharSequence) ".png", false, 2, (Object) null)) {
            intent.setType("image/*");
         } else if (StringsKt.contains$default((CharSequence) path, (CharSequence) ".mp4", false, 2, (Object) null)) {
            intent.setType("video/mp4");
         }
         File file = new File(path);
         int sdkInt = Build.VERSION.SDK_INT;
         // FileProvider throws IllegalArgumentException when the file lies outside the paths
         // configured for this authority, so the call fails before any query or launch.
         Uri uri = FileProvider.getUriForFile(context, authority, file);
         Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, authority, file)");
         intent.putExtra("android.intent.extra.STREAM", uri);
         intent.addFlags(268435459);
         boolean canShare = true;
         // A null keyword skips all matching and leaves canShare true, so the chooser lists every
         // app that accepts the intent.
         if (packageKeyword != null) {
            List queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "context.packageManager.queryIntentActivities(intent, 0)");
            // If no activity accepts the intent at all, nothing is launched and false is returned.
            if (!(!queryIntentActivities.isEmpty())) {
               canShare = false;
            }
            if (canShare) {
               // Receivers are scanned in the order PackageManager returns them, and the scan
               // stops at the first hit. The keyword itself is not lowercased, so it only matches
               // when given in lowercase. Example: keyword "viewer" matches package
               // "org.example.viewer", or, failing that, an activity named
               // "org.example.ViewerActivity" once lowercased.
               Iterator it = queryIntentActivities.iterator();
               while (true) {
                  if (!it.hasNext()) {
                     // No matching target app was found
                     canShare = false;
                     break;
                  }
                  ResolveInfo resolveInfo = (ResolveInfo) it.next();
                  CharSequence charSequence = resolveInfo.activityInfo.packageName;
                  String lowerCase = ((String) charSequence).toLowerCase();
                  Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                  if (!StringsKt.contains$default((CharSequence) lowerCase, (CharSequence) packageKeyword, false, 2, (Object) null)) {
                     CharSequence charSequence2 = resolveInfo.activityInfo.name;
                     String lowerCase2 = ((String) charSequence2).toLowerCase();
                     Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase()");
                     if (!StringsKt.contains$default((CharSequence) lowerCase2, (CharSequence) packageKeyword, false, 2, (Object) null)) {
                        continue;
                     }
                  }
                  // Pinning the package limits the chooser to the matched app's activities.
                  intent.setPackage(resolveInfo.activityInfo.packageName);
                  break;
               }
            }
         }
         if (canShare) {
            Intent chooser = Intent.createChooser(intent, tip);
            // NEW_TASK is required because context may be a non-Activity context, such as an
            // Application.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
         }
         // True means a chooser was started; false means either no app accepts the intent or a
         // keyword was given and nothing matched.
         return canShare;
      }

      public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }

      /**
       * allValues builds a new array on each call, in declaration order.
       */
      public enum TagShareEnum {
         LOCAL,
         FACEBOOK,
         INSTAGRAM,
         TWI,
         ORDER;

         public static final TagShareEnum[] allValues() {
            return new TagShareEnum[]{LOCAL, FACEBOOK, INSTAGRAM, TWI, ORDER};
         }
      }
   }
}
