/*
 * Base for every backend callback in the app. Subclasses supply only onSuccess, and they can use
 * columns to split JSON rows into the parallel lists the adapters read. It keeps the Context that
 * its toasts need.
 */
package com.garnovex.userapp.retrofit;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Reads a backend answer: "success" "1" goes to onSuccess; anything else, and a failed call, is
 * shown as a toast.
 */
public abstract class JsonCallback implements Callback<String> {
    private final Context context;

    public JsonCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(JSONObject obj) throws JSONException;

    /** Adds each row's value of keys[i] to lists[i], for the adapters' parallel lists. */
    @SafeVarargs
    protected static void columns(JSONArray rows, String[] keys, List<String>... lists) throws JSONException {
        // For example, rows [{"name":"A","id":"7"}] with keys {"name","id"} add "A" to lists[0]
        // and "7" to lists[1]. There must be at least as many lists as keys.
        for (int row = 0; row < rows.length(); row++) {
            for (int i = 0; i < keys.length; i++) {
                lists[i].add(rows.getJSONObject(row).getString(keys[i]));
            }
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A non-2xx status never reaches the JSON parsing below.
        if (!response.isSuccessful()) {
            toast(RetrofitError.codeToErrorMessage(response.code()));
            return;
        }
        try {
            JSONObject obj = new JSONObject(response.body());
            if (obj.getString("success").equals("1")) {
                onSuccess(obj);
            } else {
                toast(obj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        toast(RetrofitError.showErrorMessage(t));
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
