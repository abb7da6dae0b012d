// Stand-in for Gson's com.google.gson.JsonSyntaxException under the obfuscated name the app's code
// catches: the unchecked error k.a throws on malformed JSON.
package com.a.a;

public class ab extends RuntimeException {

    public ab(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
