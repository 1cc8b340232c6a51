/*
 * Robolectric tests drive the module through the context it listens on. onHostResume supplies the
 * current activity, the shadow activity records the launched intent, and context.onActivityResult
 * passes results back to the module's listener. The Promise is a Mockito mock, so each outcome is
 * checked with verify.
 */
package com.mironex;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerModuleTest {

  private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
  /**
   * Built through the package, so the module's listener is attached to this same context.
   */
  private final NativeDocumentScannerSpec module =
      (NativeDocumentScannerSpec) new DocumentScannerPackage().createNativeModules(context).get(0);
  private final Activity activity = Robolectric.setupActivity(Activity.class);
  private final Promise promise = mock(Promise.class);

  @Test
  public void scanResolvesWithTheCapturedImageUri() {
    context.onHostResume(activity);
    module.scanDocument(null, promise);
    // The shadow records the launch instead of starting a camera, which exposes the intent and its
    // request code.
    IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
    // Reads the URI the module put into the intent; this is the value the promise must resolve
    // with.
    Uri uri = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    context.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, null);
    verify(promise).resolve(uri.toString());
  }

  @Test
  public void scanRejectsWithoutActivityAndWhenCanceled() {
    // Runs before onHostResume, when the context has no current activity, so the call is expected
    // to reject at once.
    module.scanDocument(null, promise);
    verify(promise).reject(eq("E_NO_ACTIVITY"), anyString());
    context.onHostResume(activity);
    module.scanDocument(null, promise);
    int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;
    // A mismatched request code must be ignored, which leaves the promise pending.
    context.onActivityResult(activity, request + 1, Activity.RESULT_OK, null);
    context.onActivityResult(activity, request, Activity.RESULT_CANCELED, null);
    // Cancellation already cleared the pending promise, so this OK result must not resolve it.
    context.onActivityResult(activity, request, Activity.RESULT_OK, null);
    verify(promise, never()).resolve(any());
    verify(promise).reject(eq("E_CANCELED"), anyString());
    // Makes launches throw ActivityNotFoundException when no activity handles the intent, which
    // drives the E_NO_CAMERA path.
    shadowOf(activity.getApplication()).checkActivities(true);
    module.scanDocument(null, promise);
    verify(promise).reject(eq("E_NO_CAMERA"), any(Throwable.class));
  }
}
