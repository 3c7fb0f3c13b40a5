// Stand-in for the gmacs chat SDK's unread-count event com.android.gmacs.b.e (not served).
package com.android.gmacs.b;

public class e_2 {
    private final int unread;

    public e_2(int unread) {
        this.unread = unread;
    }

    public int a() {
        return unread;
    }
}
