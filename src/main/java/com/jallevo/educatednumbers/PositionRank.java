/*
 * Plain holder for a prize position's label, rank and display style.
 */
package com.jallevo.educatednumbers;

/** A prize position: its label, its rank and the style it is shown in. */
public class PositionRank {
    public String label;
    public int rank;
    public int style;
}
