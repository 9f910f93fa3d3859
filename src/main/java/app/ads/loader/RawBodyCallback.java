/*
 * Stores a reply body unparsed in AdManager.rawData and reports true. It reports false when the
 * body cannot be read or the request fails, and rawData is then left unchanged.
 */
package app.ads.loader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import app.callback.BoolCallback;

public class RawBodyCallback implements Callback<ResponseBody> {

    public final AdManager manager;
    public final BoolCallback listener;

    public RawBodyCallback(AdManager manager, BoolCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit gives a null body for an unsuccessful HTTP response, which throws here, so
            // non-2xx replies report false.
            String resultJson = response.body().string();
            manager.rawData = resultJson;

            if (listener != null) {
                listener.onChanged(true);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onChanged(false);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            listener.onChanged(false);
        }
    }
}
