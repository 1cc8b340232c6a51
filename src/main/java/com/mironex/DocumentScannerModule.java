/*
 * Connects a JavaScript promise to the system camera. scanDocument reserves an empty MediaStore
 * image entry, then launches an image-capture intent that writes into it, and keeps the promise
 * and URI in fields. The listener registered in the constructor settles that promise when a result
 * with the matching request code arrives. It resolves with the URI string on OK and rejects on any
 * other result code.
 */
package com.mironex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

public class DocumentScannerModule extends NativeDocumentScannerSpec {

  /**
   * Marks this module's capture launch, so the listener ignores results that carry other codes.
   */
  private static final int SCAN_REQUEST = 1;
  /**
   * Holds the promise of the scan in flight, or null when none is waiting; null turns stray or
   * repeated results into no-ops.
   */
  private Promise pending;
  /**
   * Content URI the camera writes into, which is the value returned to JavaScript on success.
   */
  private Uri output;

  public DocumentScannerModule(ReactApplicationContext context) {
    super(context);
    context.addActivityEventListener(new BaseActivityEventListener() {
      @Override
      public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Skips results from other launches, and any result that arrives after the promise was
        // settled.
        if (requestCode != SCAN_REQUEST || pending == null) {
          return;
        }
        if (resultCode == Activity.RESULT_OK) {
          pending.resolve(output.toString());
        } else {
          pending.reject("E_CANCELED", "Scan canceled");
        }
        // Clearing the field makes a later result with the same code return early, so each promise
        // settles only once.
        pending = null;
      }
    });
  }

  @Override
  public void scanDocument(ReadableMap options, Promise promise) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("E_NO_ACTIVITY", "No current activity");
      return;
    }
    // Reserving a row first gives the camera a destination URI to pass as EXTRA_OUTPUT.
    output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    // Stored before launching so that the listener can find it when the result comes back.
    pending = promise;
    try {
      activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output), SCAN_REQUEST);
    } catch (ActivityNotFoundException e) {
      // Removes the reserved row, because no camera will fill it.
      activity.getContentResolver().delete(output, null, null);
      pending = null;
      promise.reject("E_NO_CAMERA", e);
    }
  }
}
