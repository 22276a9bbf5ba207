/*
 * Lists the client channels an operation can come from: web, PC, iOS and Android.
 */
package com.garnonia.pazl.auto.arch.trace.eunm;

public enum SourceChannel {
    // 来源渠道
    web, PC, iOS, Android,
}
