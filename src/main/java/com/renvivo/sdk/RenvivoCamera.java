package com.renvivo.sdk;

public class RenvivoCamera implements java.lang.Comparable<java.lang.Object>{
    public String Name;//名称
    public String Key; //标识
    public String Parent;//父节点标识
    public String x;//X坐标
    public String y;//Y坐标
    public String ip;//IP地址
    public boolean isOnline; //是否在线

    /**
     * Sorts by Name. A null Name, or an argument that is not an RenvivoCamera, throws.
     */
    @Override
    public int compareTo(Object object) {
        return  this.Name.compareTo(((RenvivoCamera)object).Name);
    }
}
