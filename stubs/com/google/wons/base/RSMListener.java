// Stand-in for the SMS billing SDK's result listener, which no registry serves.
package com.google.wons.base;

public interface RSMListener {

    void onSuccess(String orderNo);

    void onFailed(String orderNo);
}
