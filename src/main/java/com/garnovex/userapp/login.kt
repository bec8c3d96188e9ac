/*
 * Runs the login screen: it checks the mobile and password fields, sends them with a random
 * session token through a Retrofit call, and on success stores the returned profile and bank
 * details in shared preferences before opening MainActivity. A Volley POST made on every resume
 * fetches the WhatsApp number into constant.whatsAppNumber, which the forgot link later reads to
 * open a chat. onCreate must run initView before it attaches listeners, because every listener
 * dereferences the view fields with !!. The token in hash is made once per activity instance,
 * saved under "session" and sent with the same login request.
 */
package com.garnovex.userapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.garnovex.userapp.retrofit.RetrofitError
import com.garnovex.userapp.retrofit.RetrofitFactory

import java.security.SecureRandom

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class login : AppCompatActivity() {
    protected var draw: ImageView? = null
    var progressDialog: ViewDialog? = null
    var url: String? = null
    protected var mobile: EditText? = null
    protected var password: EditText? = null
    protected var submit: latobold? = null
    protected var create: TextView? = null
    protected var forgot: TextView? = null
    /**
     * Holds the 30-character session token made in onCreate; the same value is written to
     * preferences and passed to apiLogin.
     */
    var hash = ""
    private var isPasswordVisible = false
    /**
     * Built lazily on the first whatsAppSettings call, so one queue serves every later resume of
     * this instance.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    //whatsapp
    var whatsapp_url : String = constant.prefix+"whatsapp_settings.php"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentView(R.layout.activity_login)
        initView()
        url = constant.prefix + getString(R.string.login)

        // Each of the 30 characters comes from a 36-symbol alphabet, so there are 36^30 possible
        // tokens.
        hash = getRandomString(30 /*Make this the size of the random string you want*/)


        // Closes this screen and returns to whatever activity lies beneath it in the back stack.
        create!!.setOnClickListener { finish() }
        forgot!!.setOnClickListener {
            // on below line we are creating a url
            // for our whatsapp chat and passing our
            // mobile number to it.
            val url = "https://api.whatsapp.com/send?phone=91" + constant.whatsAppNumber + "&text=Hi"
            // on below line we are creating an intent.
            val i = Intent(Intent.ACTION_VIEW)
            // on below line we are parsing our url
            i.data = Uri.parse(url)
            // after setting the data for intent we are
            // starting our activity.
            startActivity(i)
        }
        // Checks run in order, so an empty mobile field is flagged before the password is looked
        // at, and only one error shows per tap.
        submit!!.setOnClickListener(View.OnClickListener {
            if (mobile!!.text.toString().length == 0) {
                mobile!!.error = "Enter mobile number"
            } else if (password!!.text.toString().length == 0) {
                password!!.error = "Enter password"
            } else {
                // The session token is stored before the request is sent, so it is already saved
                // whether the login later succeeds or fails.
                val getPrefs = getSharedPreferences(constant.prefs, MODE_PRIVATE)
                val e = getPrefs.edit()
                e.putString("session", hash).apply()
                apicall()
            }
        })
        // Returns true only when the eye icon was hit, so that tap is consumed; any other touch
        // returns false and the EditText handles it normally.
        password!!.setOnTouchListener(OnTouchListener { v, event ->
            val DRAWABLE_END = 2

            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the end (right) drawable. Only a finger lifted
                // over that icon, measured from the field's own left edge, toggles visibility.
                if (event.x >= (password!!.width - password!!.compoundDrawables[DRAWABLE_END].bounds.width())) {
                    togglePasswordVisibility()
                    return@OnTouchListener true
                }
            }
            false
        })
    }

    /**
     * Flips between the hidden and visible password input types and swaps the end icon to match.
     * For example, with isPasswordVisible false, the field becomes a visible password, gets
     * ic_visibility, and the flag turns true.
     */
    private fun togglePasswordVisibility() {
        if (isPasswordVisible) {
            password!!.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            password!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_visibility_off, 0)
        } else {
            password!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            password!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_visibility, 0)
        }
        // Puts the cursor after the last character once the input type has changed.
        password!!.setSelection(password!!.text.length)
        isPasswordVisible = !isPasswordVisible
    }

    /**
     * Runs on every return to the foreground, so the forgot link uses the most recently fetched
     * number.
     */
    override fun onResume() {
        super.onResume()
        whatsAppSettings()
    }

   /**
    * Posts to whatsapp_url without parameters and reads the "value" key of the JSON reply. A
    * missing key stores an empty string; a reply that is not JSON, or a network error, is only
    * logged and leaves constant.whatsAppNumber as it was.
    */
   private fun whatsAppSettings() {
        Log.e("Getting WP", "WhatsApp Number API Calling--->")
        val postRequest = StringRequest(
            Request.Method.POST, whatsapp_url,
            com.android.volley.Response.Listener { response -> // response
                Log.e("WhatsApp", "Get WhatsApp Settings---->$response")
                try {
                    val jsonObject = JSONObject(response)

                    val whatsAppNumber = jsonObject.optString("value", "")

                    Log.e("WhatsApp", "The WhatsApp Number is -->$whatsAppNumber")
                    constant.whatsAppNumber = whatsAppNumber

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            com.android.volley.Response.ErrorListener { error ->
                // error
                error.printStackTrace()
            }
        )
        postRequest.retryPolicy = DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(postRequest)
    }


    /**
     * Shows the progress dialog, then sends mobile, password and hash asynchronously. Both
     * callbacks hide the dialog before they do anything else.
     */
    private fun apicall() {
        progressDialog = ViewDialog(this@login)
        progressDialog!!.showDialog()
        try {
            val apiService = RetrofitFactory.getApiService()
            val call = apiService.apiLogin(mobile!!.text.toString(), password!!.text.toString(), hash)
            call.enqueue(object : Callback<String?> {
                override fun onFailure(call: Call<String?>, t: Throwable) {
                    t.printStackTrace()
                    try {
                        progressDialog!!.hideDialog()
                        val errorMessage = RetrofitError.showErrorMessage(t)
                        Log.e("Attraction ", errorMessage)
                        Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Only a 2xx status reaches the JSON parsing. Any other status is turned into a
                // message that is logged but not shown to the user.
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    progressDialog!!.hideDialog()
                    if (response.isSuccessful) {
                        try {
                            val responseBody = response.body()
                            // A null body makes !! throw, which the catch below turns into a
                            // toast.
                            val jsonObject = JSONObject(responseBody!!)
                            // "success" is compared to "1" ignoring case. If the key is missing,
                            // getString throws, and the catch below logs it and shows a message.
                            if (jsonObject.getString("success").equals("1", ignoreCase = true)) {
                                val getPrefs = getSharedPreferences(constant.prefs, MODE_PRIVATE)
                                val e = getPrefs.edit()
                                // The mobile number is taken from the input field, not from the
                                // server reply.
                                e.putString("mobile", mobile!!.text.toString()).apply()

                                // name and email are required, so a missing key throws before the
                                // login flag is written. bank_name, read below with optString,
                                // falls back to an empty string instead.
                                e.putString("name", jsonObject.getString("name")).apply()
                                e.putString("email", jsonObject.getString("email")).apply()


                                val account_no = jsonObject.getString("account_no")
                                val account_holder = jsonObject.getString("account_holder")
                                val account_ifsc = jsonObject.getString("account_ifsc")
                                val bank_name= jsonObject.optString("bank_name","")

                                e.putString("account_no", account_no).apply()
                                e.putString("account_holder", account_holder).apply()
                                e.putString("account_ifsc", account_ifsc).apply()
                                e.putString("bank_name", bank_name).apply()
                                // The login flag is saved last, once every required field was read.
                                e.putString("login", "true").apply()


                                val mainIntent = Intent(applicationContext, MainActivity::class.java)
                                // CLEAR_TOP with NEW_TASK, followed by finish, keeps this login
                                // screen out of the back stack behind MainActivity.
                                mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(mainIntent)
                                finish()
                            } else {
                                // On a rejected login the server's "msg" is shown; if that key is
                                // missing, the catch shows a generic error instead.
                                Toast.makeText(applicationContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show()
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            Toast.makeText(applicationContext, RetrofitError.showErrorMessage(exception), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val responseError = RetrofitError.codeToErrorMessage(response.code())
                        Log.e("Error", "onResponse: $responseError")
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the five views that onCreate's listeners and apicall dereference.
     */
    private fun initView() {
        mobile = findViewById(R.id.mobile)
        password = findViewById(R.id.password)
        submit = findViewById(R.id.submit)
        create = findViewById(R.id.create)
        forgot = findViewById(R.id.forgot)
    }

    companion object {
        private const val ALLOWED_CHARACTERS = "0123456789qwertyuiopasdfghjklzxcvbnm"
        /**
         * Appends sizeOfRandomString characters, each chosen by SecureRandom.nextInt(36), which
         * gives an index from 0 to 35 into ALLOWED_CHARACTERS. A size of 0 returns an empty
         * string.
         */
        private fun getRandomString(sizeOfRandomString: Int): String {
            val random = SecureRandom()
            val sb = StringBuilder(sizeOfRandomString)
            for (i in 0 until sizeOfRandomString) sb.append(ALLOWED_CHARACTERS[random.nextInt(ALLOWED_CHARACTERS.length)])
            return sb.toString()
        }
    }
}
