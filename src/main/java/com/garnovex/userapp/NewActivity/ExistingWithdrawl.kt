/*
 * Shows the balance from constant.wallet and the payout account saved in preferences, then sends a
 * withdraw request for the typed amount. A successful answer carries the new wallet, which
 * replaces constant.wallet and the shown balance. Errors arrive as toasts through JsonCallback.
 */
package com.garnovex.userapp.NewActivity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garnovex.userapp.R
import com.garnovex.userapp.constant
import com.garnovex.userapp.retrofit.JsonCallback
import com.garnovex.userapp.retrofit.RetrofitFactory

import org.json.JSONObject

/**
 * Withdraws an amount to the account saved by WidthdrawActivity. The request stays pending until
 * the backend's staff act on it.
 */
class ExistingWithdrawl : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_existing_withdrawl)
        val prefs = getSharedPreferences(constant.prefs, MODE_PRIVATE)
        val balance = findViewById<TextView>(R.id.balance)
        val amount = findViewById<EditText>(R.id.amount)
        balance.text = constant.wallet
        // Only an account_type of exactly "Bank" gives the three-line form: holder, account number
        // and bank name. Any other type, or none saved, gives a single line of the type and
        // withdraw_mobile.
        findViewById<TextView>(R.id.account).text = if (prefs.getString("account_type", "") == "Bank")
            prefs.getString("account_holder", "") + "\n" + prefs.getString("account_no", "") + "\n" + prefs.getString("bank_name", "")
        else
            prefs.getString("account_type", "") + " " + prefs.getString("withdraw_mobile", "")

        findViewById<TextView>(R.id.withdraw).setOnClickListener {
            // Only emptiness is checked here. The amount is sent as typed, and the backend decides
            // whether it is allowed.
            if (amount.text.toString().isEmpty()) {
                amount.error = "Enter amount"
                return@setOnClickListener
            }
            RetrofitFactory.getApiService()
                .withdraw(prefs.getString("mobile", ""), prefs.getString("session", ""), amount.text.toString())
                .enqueue(object : JsonCallback(this) {
                    override fun onSuccess(obj: JSONObject) {
                        constant.wallet = obj.getString("wallet")
                        balance.text = constant.wallet
                        // Clearing the field means a second tap shows the error again instead of
                        // sending the same amount twice.
                        amount.setText("")
                        Toast.makeText(this@ExistingWithdrawl, obj.getString("msg"), Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }
}
