// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), which no registry here serves.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

/** Keeps a row's expanded/contracted state on its data item, so it survives view recycling. */
public interface ExpandableStatusFix {
    void setStatus(StatusType status);
    StatusType getStatus();
}
