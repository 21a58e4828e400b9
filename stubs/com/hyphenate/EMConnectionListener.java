// Stand-in for the chat SDK's connection listener.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();
}
