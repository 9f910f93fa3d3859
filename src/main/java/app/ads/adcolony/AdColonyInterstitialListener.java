/*
 * Relays interstitial ad callbacks from a q subclass to a mediation listener, cast to uy, and
 * always passes the adapter rather than the ad. Most overrides return early unless both adapter
 * and listener are set, record the ad in adapter.e_4, and then make one forward call. Callback e
 * needs only the adapter and hands ad.i with this listener to e.a.a.b.l. Callback f only records
 * the ad, and j clears e_4 to null and reports a newly built SDK error.
 */
package app.ads.adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.jirbo.adcolony.AdColonyAdapter;

import e.a.a.m;
import e.a.a.q;
import e.a.a.t;
import e.e.a.c.a.c0.s;
import e.e.a.c.g.a.uy;

public class AdColonyInterstitialListener extends q {
  public s listener;
  public AdColonyAdapter adapter;

  public AdColonyInterstitialListener(AdColonyAdapter adColonyAdapter, s mediationInterstitialListener) {
    listener = mediationInterstitialListener;
    adapter = adColonyAdapter;
  }

  @Override
  public void c(m ad) {
    if (adapter == null || listener == null) {
      return;
    }

    // e_4 is set before the forward, so a listener that reads the adapter sees this ad.
    adapter.e_4 = ad;
    ((uy) listener).b(AdColonyInterstitialListener.this.adapter);
  }

  @Override
  public void d(m ad) {
    if (adapter == null || listener == null) {
      return;
    }
    adapter.e_4 = ad;
    ((uy) listener).d(AdColonyInterstitialListener.this.adapter);
  }

  @Override
  public void e(m ad) {
    if (adapter == null) {
      return;
    }
    adapter.e_4 = ad;
    // This runs even when listener is null, since only adapter is checked.
    e.a.a.b.l(ad.i, AdColonyInterstitialListener.this);
  }

  @Override
  public void f(m ad, String zoneId, int errorCode) {
    // zoneId and errorCode are not read, and nothing is forwarded to the listener.
    if (adapter != null) {
      adapter.e_4 = ad;
    }
  }

  @Override
  public void g(m ad) {
    if (adapter == null || listener == null) {
      return;
    }
    adapter.e_4 = ad;
    ((uy) listener).j(AdColonyInterstitialListener.this.adapter);
  }

  @Override
  public void h(m ad) {
    if (adapter == null || listener == null) {
      return;
    }
    adapter.e_4 = ad;
    ((uy) listener).n(AdColonyInterstitialListener.this.adapter);
  }

  @Override
  public void i(m ad) {
    if (adapter == null || listener == null) {
      return;
    }
    adapter.e_4 = ad;
    ((uy) listener).l(AdColonyInterstitialListener.this.adapter);
  }

  @Override
  public void j(t t) {
    if (adapter == null || listener == null) {
      return;
    }

    // After a failure the adapter holds no ad, unlike the other callbacks, which store one.
    adapter.e_4 = null;
    e.e.a.c.a.a adError = AdColonyMediationAdapter.createSdkError();
    Log.w(AdColonyMediationAdapter.TAG, adError.b);
    ((uy) listener).g(adapter, adError);
  }
}
