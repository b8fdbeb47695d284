/*
 * Implemented by the screen that holds the draws list. DrawsListHelper keeps its list state there,
 * reloads through loadDraws, and hands a tapped draw to editDraw.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

/** The screen that shows the draws list. */
public interface DrawsListHost {
    void editDraw(Map<Integer, String> draw_Numbers, String drawId, String drawDate,
                  String numbersConfStr, String winnersStr, boolean hasFunctionality);

    DrawsListHelper.ListState getListState();

    void setListState(DrawsListHelper.ListState listState);

    void loadDraws();
}
