// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.network.gdt;

/** Privacy switches handed to the GDT network; the defaults allow nothing extra. */
public abstract class GDTATCustomController {
}
