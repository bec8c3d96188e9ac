/*
 * Lets the user choose a payout method, enter bank or mobile-wallet details and submit a
 * withdrawal request to the server. The spinner set up in SetWithdraw decides the method and which
 * input layout is shown. The IFSC field's text listener runs validateIFSCCode, which sets flagIFSC
 * and the bank label. The withdraw button checks the fields for the chosen method and then calls
 * apicall, which posts the details with Volley. A successful response writes the details back to
 * the same shared preferences that onCreate loads them from.
 */
package com.garnovex.userapp.NewActivity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.garnovex.userapp.Helper.DialogHelper
import com.garnovex.userapp.Model.IFSCModel
import com.garnovex.userapp.R
import com.garnovex.userapp.ViewDialog
import com.garnovex.userapp.constant
import com.garnovex.userapp.retrofit.RetrofitError
import com.garnovex.userapp.retrofit.RetrofitFactory

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WidthdrawActivity : AppCompatActivity() {
    var acNO: EditText? = null
    var name: EditText? = null
    var ifsc: AppCompatEditText? = null
    var tvBankName: TextView? = null
    var url: String? = null
    var withMobile: EditText? = null
    var withdraw_mobile: String? = null
    var balance: TextView? = null
    var progressDialog: ViewDialog? = null
    /**
     * Payout method chosen in the spinner: "" for the placeholder entry, "Bank", "PayTM" or
     * "PhonePe"; it is also sent as the "type" parameter.
     */
    var type: String? = null
    var url_bank_settings: String? = null
    var prefs: SharedPreferences? = null
    /**
     * True only after the IFSC lookup for the code now in the field has returned a non-empty bank
     * name; the Bank path refuses to submit while it is false.
     */
    var flagIFSC = false
    var withdrawBtn: LinearLayout? = null
    /**
     * Set to the branch from a successful lookup and cleared on an empty one; the request sends
     * the visible label text instead of this field.
     */
    var bankName = ""
    /**
     * Created on first use, so the queue exists only once a withdrawal is submitted.
     */
    private val rQueue by lazy { Volley.newRequestQueue(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widthdraw)
        // The same preferences hold the saved payout details read below and written by apicall,
        // plus the "mobile" value that getParams needs.
        prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE)
        url = constant.prefix + getString(R.string.save_user_account)
        url_bank_settings = constant.prefix + getString(R.string.url_bank_settings)
        findViewById<View>(R.id.back).setOnClickListener { v: View? -> finish() }
        acNO = findViewById(R.id.account_no)
        name = findViewById(R.id.account_holder_name)
        ifsc = findViewById(R.id.ifsc_code)
        withMobile = findViewById(R.id.with_mobile)
        tvBankName = findViewById(R.id.tv_bank_name)

        // A complete IFSC code has 11 characters; only then is it looked up
        ifsc!!.doAfterTextChanged {
            Log.e("IFSC", "Code is $it And Count is ${it.toString().length}")
            if (it.toString().length == 11)
                validateIFSCCode(it.toString())
            else {
                // Any length other than 11 drops the earlier result, so editing a checked code
                // forces a new lookup.
                flagIFSC = false
                tvBankName!!.text = ""
            }

        }


        // A stored literal "null" string is shown as an empty field; a missing key already gives
        // "" by default.
        if (prefs!!.getString("account_no", "") != "null") acNO!!.setText(
            prefs!!.getString(
                "account_no",
                ""
            )
        ) else acNO!!.setText("")
        if (prefs!!.getString("account_holder", "") != "null") name!!.setText(
            prefs!!.getString(
                "account_holder",
                ""
            )
        ) else name!!.setText("")
        if (prefs!!.getString("account_ifsc", "") != "null") ifsc!!.setText(
            prefs!!.getString(
                "account_ifsc",
                ""
            )
        ) else ifsc!!.setText("")


        if (prefs!!.getString("withdraw_mobile", "") != "null") withMobile!!.setText(
            prefs!!.getString(
                "withdraw_mobile",
                ""
            )
        ) else withMobile!!.setText("")



        withdrawBtn = findViewById(R.id.withdraw_money_btn)
        withdrawBtn!!.setOnClickListener {
            // type is set by the spinner listener that SetWithdraw installs; position 0 leaves it
            // empty and triggers this message.
            if (type!!.isEmpty()) {
                Toast.makeText(this, "Select a payment method", Toast.LENGTH_SHORT).show()
            } else {
                // Bank needs an account number, an IFSC and a successful lookup; every other
                // method only needs a mobile number.
                if (type.equals("Bank", ignoreCase = true)) {
                    if (acNO!!.text.toString().isEmpty()) {
                        acNO!!.error = "Enter Transaction ID"
                    } else if (ifsc!!.text.toString().isEmpty()) {
                        ifsc!!.error = "Enter IFSC"
                    } else {
                        if (flagIFSC) {
                            apicall()
                        } else {
                            ifsc!!.error = "Enter Valid IFSC"
                            Toast.makeText(this, "Enter Valid IFSC", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    if (withMobile!!.text.toString().isNotEmpty()) {
                        apicall()
                    } else {
                        withMobile!!.error = "Enter Your Mobile Number"
                    }
                }

            }

        }
        findViewById<View>(R.id.refreshIcon).setOnClickListener {
            Toast.makeText(this, "Refreshing...", Toast.LENGTH_SHORT).show()
            // Refreshing sends the details again through the withdraw button's checks.
            withdrawBtn!!.performClick()
        }
        balance = findViewById(R.id.balance)
        // The balance comes from the "wallet" extra of the starting intent and is copied to
        // constant.wallet after a successful withdrawal.
        balance!!.text = intent.getStringExtra("wallet")
        SetWithdraw()
    }

    private fun validateIFSCCode(ifscCode: String) {
        // A new code is unchecked until its own lookup succeeds.
        flagIFSC = false
        try {
            val call = RetrofitFactory.getIFSCApiService().getIFSCStatus(ifscCode)
            call.enqueue(object : Callback<IFSCModel?> {
                override fun onResponse(call: Call<IFSCModel?>, response: Response<IFSCModel?>) {
                    try {
                        val ifscModel = response.body()
                        Log.e("ifscModel", Gson().toJson(ifscModel))
                        // A null body throws here and is handled by the catch below, which shows
                        // "Invalid IFSC Code". An empty BANK counts as an unknown code without a
                        // message.
                        if (ifscModel!!.BANK.length > 0) {
                            flagIFSC = true
                            bankName = ifscModel.BRANCH
                            // For example, BANK "X Bank" and BRANCH "Main" are shown as "X Bank,
                            // Main".
                            tvBankName!!.text = ifscModel.BANK + ", " + ifscModel.BRANCH
                        } else {
                            bankName = ""
                            flagIFSC = false
                            tvBankName!!.text = ""
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        flagIFSC = false
                        Toast.makeText(this@WidthdrawActivity, "Invalid IFSC Code", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                // Network or parsing failures leave the code unchecked, so the Bank path cannot
                // submit until a later lookup succeeds.
                override fun onFailure(call: Call<IFSCModel?>, t: Throwable) {
                    t.printStackTrace()
                    try {
                        val errorMsg = RetrofitError.showErrorMessage(t)
                        Log.e("Attraction ", errorMsg)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    flagIFSC = false
                    Toast.makeText(this@WidthdrawActivity, "Invalid IFSC Code", Toast.LENGTH_SHORT)
                        .show()
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    private fun apicall() {
        // A new dialog is created for each submission and hidden in both the success and the error
        // listener.
        progressDialog = ViewDialog(this)
        progressDialog!!.showDialog()
        val postRequest: StringRequest = object : StringRequest(
            Method.POST,
            url,
            com.android.volley.Response.Listener<String> { response ->
                progressDialog!!.hideDialog()
                try {
                    val obj = JSONObject(response)
                    println("--with money : $obj")
                    // The server reports success as the string "1"; any other value shows the
                    // server's message and keeps the screen open.
                    if (obj.getString("success") == "1") {
                        // The lambda runs from DialogHelper: it passes the shown balance on
                        // through constant.wallet, opens ExistingWithdrawl and closes this screen.
                        DialogHelper.ShowDialog(this@WidthdrawActivity, obj.getString("msg")) {
                            constant.wallet = balance!!.text.toString()
                            startActivity(
                                Intent(
                                    this@WidthdrawActivity,
                                    ExistingWithdrawl::class.java
                                )
                            )
                            finish()
                        }
                        // The details are saved right after the dialog is shown, not inside its
                        // callback, so the next visit pre-fills them.
                        val spe = prefs!!.edit()
                        spe.putString("account_no", acNO!!.text.toString())
                        spe.putString("account_holder", name!!.text.toString())
                        spe.putString("account_ifsc", ifsc!!.text.toString())
                        spe.putString("bank_name", tvBankName!!.text.toString())
                        spe.putString("account_type", type)
                        spe.putString("withdraw_mobile", withMobile!!.text.toString())
                        spe.apply()
                        spe.commit()
                    } else {
                        Toast.makeText(this@WidthdrawActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog!!.hideDialog()
                    Toast.makeText(this@WidthdrawActivity, RetrofitError.showErrorMessage(e), Toast.LENGTH_SHORT).show()
                }
            },
            com.android.volley.Response.ErrorListener { error ->
                error.printStackTrace()
                progressDialog!!.hideDialog()
                Toast.makeText(
                    this@WidthdrawActivity,
                    "Check your internet connection",
                    Toast.LENGTH_SHORT
                ).show()
            }) {
            // Volley calls this when it builds the form body, so the fields are read at send time,
            // not when apicall ran.
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // Throws if no "mobile" is stored, so this screen needs a stored mobile number
                // before it can submit.
                params["mobile"] = prefs!!.getString("mobile", null)!!
                params["account_no"] = acNO!!.text.toString()
                params["account_holder"] = name!!.text.toString()
                params["account_ifsc"] = ifsc!!.text.toString()
                // Sends the label text ("BANK, BRANCH"), which is blank for wallet methods or
                // before any lookup.
                params["bank_name"] = tvBankName!!.text.toString()
                params["type"] = type!!
                params["withdraw_mobile"] = withMobile!!.text.toString()
                println("--with money : $params")
                return params
            }
        }
        // Passes an initial timeout of 0 together with Volley's default retry count and backoff
        // multiplier.
        postRequest.retryPolicy =
            DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        rQueue.add(postRequest)
    }

    private fun SetWithdraw() {
        val bankLayout = findViewById<LinearLayout>(R.id.bank_layout)
        val upiLayout = findViewById<LinearLayout>(R.id.upi_layout)
        val spinner = findViewById<Spinner>(R.id.spinner)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                // Positions 1 and 4 both mean Bank; 2 (PayTM) and 3 (PhonePe) share the
                // mobile-number layout; 0 hides both layouts and clears the method.
                if (position == 0) {
                    type = ""
                    bankLayout.visibility = View.GONE
                    upiLayout.visibility = View.GONE
                }
                if (position == 1) {
                    type = "Bank"
                    bankLayout.visibility = View.VISIBLE
                    upiLayout.visibility = View.GONE
                }
                if (position == 2) {
                    type = "PayTM"
                    bankLayout.visibility = View.GONE
                    upiLayout.visibility = View.VISIBLE
                }
                if (position == 3) {
                    type = "PhonePe"
                    bankLayout.visibility = View.GONE
                    upiLayout.visibility = View.VISIBLE
                }
                if (position == 4) {
                    type = "Bank"
                    bankLayout.visibility = View.VISIBLE
                    upiLayout.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        // Starts on the Bank entry, so the bank fields are shown when the screen opens.
        spinner.setSelection(1)
    }
}
