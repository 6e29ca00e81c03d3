// Stand-in for the Tencent GDT (com.qq.e) ad SDK options, which no registry here serves.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy { Default, NOConfirm }
