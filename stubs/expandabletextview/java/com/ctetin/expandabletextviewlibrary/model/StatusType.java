// Stand-in for ExpandableTextView 0.1 (com.ctetin.expandabletextviewlibrary.model.StatusType): expanded or
// contracted.
package com.ctetin.expandabletextviewlibrary.model;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
