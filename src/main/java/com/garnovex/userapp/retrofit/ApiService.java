/*
 * Declares the calls as Retrofit methods whose paths are relative to the base URL of the service
 * RetrofitFactory builds. Every backend call returns the raw body as a String for JsonCallback to
 * parse; only the IFSC lookup is turned into a model, by Gson. Most calls post form fields, with
 * the saved mobile and session identifying the user.
 */
package com.garnovex.userapp.retrofit;

import com.garnovex.userapp.Model.IFSCModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's endpoints, under constant.prefix, and the IFSC lookup, under constant.ifscUrl.
 * The backend answers JSON with "success" "1", or "0" and a "msg".
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("login.php")
    Call<String> apiLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("session") String session);

    @FormUrlEncoded
    @POST("home.php")
    Call<String> home(@Field("mobile") String mobile, @Field("session") String session);

    @FormUrlEncoded
    @POST("rounds.php")
    Call<String> rounds(@Field("mobile") String mobile, @Field("session") String session, @Field("market_id") String marketId);

    /** number and amount are the bids' comma-separated parallel lists. */
    @FormUrlEncoded
    @POST("place_bid.php")
    Call<String> placeBid(@Field("mobile") String mobile, @Field("session") String session, @Field("market_id") String marketId,
                          @Field("game") String game, @Field("time") String time, @Field("number") String number, @Field("amount") String amount);

    /**
     * A plain GET with no fields, so results are fetched without identifying the user; gameResults
     * sends only the market id.
     */
    @GET("result.php")
    Call<String> results();

    @FormUrlEncoded
    @POST("game_result.php")
    Call<String> gameResults(@Field("market_id") String marketId);

    @FormUrlEncoded
    @POST("transaction.php")
    Call<String> transactions(@Field("mobile") String mobile, @Field("session") String session);

    @FormUrlEncoded
    @POST("create_order.php")
    Call<String> createOrder(@Field("mobile") String mobile, @Field("session") String session, @Field("amount") String amount);

    @FormUrlEncoded
    @POST("withdraw_request.php")
    Call<String> withdraw(@Field("mobile") String mobile, @Field("session") String session, @Field("amount") String amount);

    /**
     * The code goes into the path, so this call must be made on the service from
     * getIFSCApiService; on the other service the code would be looked up under constant.prefix.
     */
    @GET("{code}")
    Call<IFSCModel> getIFSCStatus(@Path("code") String code);
}
