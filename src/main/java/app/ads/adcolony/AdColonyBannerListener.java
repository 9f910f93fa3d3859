/*
 * Relays banner ad callbacks to a mediation listener, cast to uy, and always passes the adapter
 * rather than the ad. Each h_2 override first checks that both the listener and the adapter are
 * set. Callback g also stores the ad in adapter.g before forwarding. Callback h logs a newly built
 * SDK error and passes it on.
 */
package app.ads.adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.jirbo.adcolony.AdColonyAdapter;

import e.a.a.g_2;
import e.a.a.h_2;
import e.a.a.t;
import e.e.a.c.a.c0.m;
import e.e.a.c.g.a.uy;

public class AdColonyBannerListener extends h_2 {
  public m listener;
  public AdColonyAdapter adapter;

  public AdColonyBannerListener(AdColonyAdapter adColonyAdapter, m mediationAdViewListener) {
    listener = mediationAdViewListener;
    adapter = adColonyAdapter;
  }

  @Override
  public void g(g_2 ad) {
    if (listener != null && adapter != null) {
      // The ad is stored before the forward, so a listener that reads the adapter sees this ad.
      adapter.g = ad;
      ((uy) listener).k(AdColonyBannerListener.this.adapter);
    }
  }

  @Override
  public void c(g_2 ad) {
    if (listener != null && adapter != null) {
      ((uy) listener).a(AdColonyBannerListener.this.adapter);
    }
  }

  @Override
  public void d(g_2 ad) {
    if (listener != null && adapter != null) {
      ((uy) listener).c(AdColonyBannerListener.this.adapter);
    }
  }

  @Override
  public void e(g_2 ad) {
    if (listener != null && adapter != null) {
      ((uy) listener).i(AdColonyBannerListener.this.adapter);
    }
  }

  @Override
  public void f(g_2 ad) {
    if (listener != null && adapter != null) {
      ((uy) listener).m(AdColonyBannerListener.this.adapter);
    }
  }

  @Override
  public void h(t t) {
    if (listener != null && adapter != null) {
      // The t argument is not read, so every failure reports the same error from createSdkError.
      // Its message b is logged under the adapter's tag.
      e.e.a.c.a.a adError = AdColonyMediationAdapter.createSdkError();
      Log.w(AdColonyMediationAdapter.TAG, adError.b);
      ((uy) listener).e(adapter, adError);
    }
  }
}
