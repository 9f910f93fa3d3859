/*
 * Reads a single "url" string from a JSON reply into AdManager.url and reports the outcome to an
 * optional listener.
 */
package app.ads.loader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.callback.BoolCallback;

public class UrlCallback implements Callback<ResponseBody> {

    public final AdManager manager;
    public final BoolCallback listener;

    public UrlCallback(AdManager manager, BoolCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String resultJson = response.body().string();
            JSONObject jObject = new JSONObject(resultJson);

            // getString throws when "url" is absent, so the field is only overwritten by a reply
            // that has it; malformed JSON and null bodies take the same false path.
            manager.url = jObject.getString("url");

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
        // Network failures report false without touching url.
        if (listener != null) {
            listener.onChanged(false);
        }
    }
}
