package app.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.b0;

import okhttp3.OkHttpClient;
import retrofit2.Platform;
import retrofit2.Retrofit;

public class ApiFactory {
  // Builds the shared Retrofit client on first use, then validates the service interface and creates its proxy.
  public static RadioApi create() {
    Retrofit retrofit;
    // Locking on the holder class means concurrent first calls build only one Retrofit; later
    // calls reuse the cached one.
    synchronized (e.e.a.d.b.b.class) {
      if (e.e.a.d.b.b.a_4 == null) {
        i.b.a interceptor = new i.b.a();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A read or a connect can each wait up to one minute before failing.
        clientBuilder.readTimeout(1, TimeUnit.MINUTES);
        clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        clientBuilder.addInterceptor(interceptor);
        // Always connects directly and ignores any system proxy setting.
        clientBuilder.proxy(Proxy.NO_PROXY);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://backend.example/");
        OkHttpClient httpClient = clientBuilder.build();
        // Setting callFactory directly skips the builder's own null check, so that check is
        // repeated here.
        Objects.requireNonNull(httpClient, "client == null");
        builder.callFactory = httpClient;
        e.e.a.d.b.b.a_4 = builder.build();
      }
      retrofit = e.e.a.d.b.b.a_4;
    }
    if (!RadioApi.class.isInterface()) {
      throw new IllegalArgumentException("API declarations must be interfaces.");
    }
    // Walks the interface and all its superinterfaces; any generic one is rejected because
    // Retrofit cannot resolve its type variables.
    ArrayDeque<Class<?>> check = new ArrayDeque<>(1);
    check.add(RadioApi.class);
    while (!check.isEmpty()) {
      Class<?> candidate = check.removeFirst();
      if (candidate.getTypeParameters().length != 0) {
        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
        message.append(candidate.getName());
        if (candidate != RadioApi.class) {
          message.append(" which is an interface of ");
          message.append(RadioApi.class.getName());
        }
        throw new IllegalArgumentException(message.toString());
      }
      Collections.addAll(check, candidate.getInterfaces());
    }
    // With eager validation, every non-default, non-static method is parsed now, so annotation
    // errors appear at creation rather than on first call.
    if (retrofit.validateEagerly) {
      Platform platform = Platform.PLATFORM;
      for (Method method : RadioApi.class.getDeclaredMethods()) {
        if (!(platform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
          retrofit.loadServiceMethod(method);
        }
      }
    }
    // Every call on the returned proxy goes to the b0 handler built from this Retrofit.
    return (RadioApi) java.lang.reflect.Proxy.newProxyInstance(RadioApi.class.getClassLoader(),
        new Class[]{RadioApi.class}, new b0(retrofit, RadioApi.class));
  }
}
