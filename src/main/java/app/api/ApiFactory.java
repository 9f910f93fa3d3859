/*
 * Builds RadioApi proxies on top of one Retrofit instance that is created lazily and shared by the
 * whole process. create holds the class lock only while it reads or builds that shared instance,
 * so concurrent first calls build it once. The interface checks and the proxy creation then run
 * outside the lock on a local copy. Before the proxy is made, RadioApi and every interface it
 * extends are walked breadth first, and any of them with type parameters causes an
 * IllegalArgumentException.
 */
package app.api;

import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiFactory {
  // The shared Retrofit, built on the first call.
  public static Retrofit retrofit;

  // Builds the shared Retrofit client on first use, then validates the service interface and creates its proxy.
  // The base URL is the setting "thtv.api.url" when it is given.
  public static RadioApi create() {
    Retrofit retrofit;
    synchronized (ApiFactory.class) {
      if (ApiFactory.retrofit == null) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        // NO_PROXY makes the client connect directly and ignore any system proxy setting.
        clientBuilder.proxy(Proxy.NO_PROXY);

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash, so an overriding
        // property value needs one; the relative paths in RadioApi resolve against it.
        builder.baseUrl(System.getProperty("thtv.api.url", "https://backend.example/"));
        OkHttpClient httpClient = clientBuilder.build();
        builder.client(httpClient);
        ApiFactory.retrofit = builder.build();
      }
      retrofit = ApiFactory.retrofit;
    }
    if (!RadioApi.class.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
    check.add(RadioApi.class);
    // Each dequeued interface is checked and its direct superinterfaces are queued, so inherited
    // interfaces at any depth are covered.
    while (!check.isEmpty()) {
      Class<?> candidate = check.removeFirst();
      if (candidate.getTypeParameters().length != 0) {
        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
        message.append(candidate.getName());
        // The extra phrase appears only when the offending type is an inherited interface, not
        // RadioApi itself.
        if (candidate != RadioApi.class) {
          message.append(" which is an interface of ");
          message.append(RadioApi.class.getName());
        }
        throw new IllegalArgumentException(message.toString());
      }
      Collections.addAll(check, candidate.getInterfaces());
    }
    return retrofit.create(RadioApi.class);
  }
}
