/*
 * Named node ordered by Name; a null Name or a non-node argument throws.
 */
package com.renvivo.sdk;

public class RenvivoNode implements java.lang.Comparable<java.lang.Object>{
    public String Name;//节点的名称
    public String Key; //节点的标识
    @Override
    public int compareTo(Object object) {
        return  this.Name.compareTo(((RenvivoNode)object).Name);
    }
}
