// Stand-in for the Duiba credits mall page (not served): an empty page kept on a stack.
package cn.com.duiba.credits;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Stack;

public class CreditActivity extends Activity {
    private static final Stack<CreditActivity> STACK = new Stack<CreditActivity>();

    public static void releaseStack() {
        while (!STACK.isEmpty()) {
            STACK.pop().finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("navTitle"));
        setContentView(title);
        STACK.push(this);
    }

    @Override
    protected void onDestroy() {
        STACK.remove(this);
        super.onDestroy();
    }
}
