// Stand-in for the payment SDK's cashier (not served): asks the API stand-in to charge, which answers unpaid unless test code set VIP; returns 100 so the caller checks the status.
package com.quameto.stub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.quameto.common.model.NetWorkModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", getIntent().getStringExtra("userid"));
        params.put("code", getIntent().getStringExtra("code"));
        NetWorkModel.get(this, "vip/pay", params, Map.class).subscribe(new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                done("支付成功");
            }

            @Override
            public void onError(Throwable e) {
                done(e.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void done(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        setResult(100);
        finish();
    }
}
