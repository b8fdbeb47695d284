/*
 * Holds the settings that the draw screens read. DrawSettings gives the ranges and counts that a
 * typed draw is checked against, the column count of exports, and the default filter text that
 * FilterSettings parses.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

/** The app's configuration: the draw settings, the current screen's setup and its ads helper. */
public class AppConfig {
    public DrawSettings drawSettings;
    public ScreenSetup screen;
    public AdsHelper ads;

    /** The rules of the game and the generator's settings. */
    public static class DrawSettings {
        public String option;
        public boolean optionEnabled;
        public int generateLayout;
        public int startValue;
        public int startOffset;
        public int listLimit;
        public int columnsCount;
        /**
         * Number slots per draw. The joker comes after them, at key numbersCount in a listed row's
         * map.
         */
        public int numbersCount;
        public int maxSelected;
        public int minSelected;
        public int maxBonusSelected;
        public int minBonusSelected;
        public int maxNumber;
        public int maxBonusNumber;
        public boolean hasBonus;
        public boolean hasSecondBonus;
        public boolean showStats;
        public PositionRank[] positionRanks;
        public String defaultFilters;
        public boolean hasGroups;
        public int[][] decadeGroups;
        public int[][] columnGroups;
        public Map<String, Integer> versionLimits;
        // The filters that FilterCalculator knows, by id.
        public int firstFilterId = FilterCalculator.FILTER_SMALL_BIG;
        /**
         * With firstFilterId, this spans filter ids 1 to 4.
         */
        public int lastFilterId = FilterCalculator.FILTER_DIFFERENCE_SUM;
    }
}
