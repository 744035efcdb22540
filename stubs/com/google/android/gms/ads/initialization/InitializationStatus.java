// Stand-in for the Google Mobile Ads start-up status (no registry serves the SDK).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
