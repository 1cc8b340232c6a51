/*
 * Abstract base for a React Native module that JavaScript reaches under a fixed name; a subclass
 * supplies scanDocument, which takes an options map and answers through a Promise.
 */
package com.mironex;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

/**
 * TurboModule spec for the DocumentScanner native module.
 */
public abstract class NativeDocumentScannerSpec extends ReactContextBaseJavaModule implements TurboModule {

  /**
   * getName returns this string, so JavaScript must use exactly this name to find the module.
   */
  public static final String NAME = "DocumentScanner";

  public NativeDocumentScannerSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public @Nonnull String getName() {
    return NAME;
  }

  /**
   * Results go back through the promise rather than a return value, so the JavaScript caller waits
   * until an implementation resolves or rejects it.
   */
  @ReactMethod
  public abstract void scanDocument(ReadableMap options, Promise promise);
}
