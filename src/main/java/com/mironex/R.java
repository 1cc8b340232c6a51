package com.mironex;

public final class R {
  private R() {}
}
