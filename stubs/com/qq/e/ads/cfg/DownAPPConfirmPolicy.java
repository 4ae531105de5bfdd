/* Stand-in for Tencent GDT ad SDK (not the real SDK): a plain replacement so that the gdt plug-in runs; it serves no ads. */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
