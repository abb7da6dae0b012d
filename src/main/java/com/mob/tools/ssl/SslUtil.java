package com.mob.tools.ssl;

/**
 * <b>SSL<b>公用 <br/>
 */
@SuppressWarnings("deprecation")
public final class SslUtil {
  
}
