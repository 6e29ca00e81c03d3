// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here serves.
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType { STATUS_EXPAND, STATUS_CONTRACT }
