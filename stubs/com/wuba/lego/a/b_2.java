// Stand-in for the Wuba lego SDK's request hook com.wuba.lego.a.b (not served).
package com.wuba.lego.a;

import java.util.Map;

public interface b_2 {
    void a(Map<String, String> headers);

    void b(Map<String, String> params);
}
