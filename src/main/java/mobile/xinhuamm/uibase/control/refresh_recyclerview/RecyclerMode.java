package mobile.xinhuamm.uibase.control.refresh_recyclerview;

/** BOTH: the list refreshes when pulled down and loads more at its end. */
public enum RecyclerMode {
    BOTH
}
