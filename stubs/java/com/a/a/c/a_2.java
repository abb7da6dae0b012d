// Stand-in for Gson's type token (com.google.gson.reflect.TypeToken) under the obfuscated name
// the app's code uses. It captures the type itself: Gson's TypeToken refuses indirect subclasses.
package com.a.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {

    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    /** The captured type T (TypeToken.getType()). */
    public Type b() {
        return type;
    }
}
