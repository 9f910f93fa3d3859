/*
 * Declares the HTTP calls made through ApiFactory's Retrofit client; each returns an unexecuted
 * Call with the raw response body. The two form posts send URL-encoded fields to fixed paths,
 * while getUrl and postUrl take their address per call.
 */
package app.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface RadioApi {

  @FormUrlEncoded
  @POST("apis/tv/th/v5/tv.php")
  Call<ResponseBody> getTvChannels(@Field("access_th_key") String accessKey, @Field("id") String id);

  @FormUrlEncoded
  @POST("apis/tv/th/v5/app.php")
  Call<ResponseBody> getAppTypes(@Field("auth_th_key") String authKey, @Field("get_types") String getTypes);

  @GET
  Call<ResponseBody> getUrl(@Url String url, @Header("type") String postfix);

  @POST
  Call<ResponseBody> postUrl(@Url String url, @Body RequestBody body);
}
