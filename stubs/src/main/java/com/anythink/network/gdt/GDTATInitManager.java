// Stand-in for the TopOn (AnyThink) ad SDK, which no registry here serves: loads no ads; every load reports "no fill".
package com.anythink.network.gdt;

public class GDTATInitManager {
    private static final GDTATInitManager INSTANCE = new GDTATInitManager();
    private GDTATCustomController customController;
    public static GDTATInitManager getInstance() { return INSTANCE; }
    public void setGDTATCustomController(GDTATCustomController controller) { customController = controller; }
}
