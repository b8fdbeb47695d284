/*
 * Builds the configuration objects for the number generator app and holds static settings that the
 * screens share. createScreen assembles an AppConfig in a fixed order: first the draw settings
 * from createGeneratorConfig, including the position ranks and group tables, then the screen built
 * from those settings, then an ads helper chosen by the screen's lock state and the saved user
 * level. Last, it registers the screen listener. bindLayout reads config.screen, so it needs a
 * config that createScreen has already filled. getColors, weights and enabled are static values
 * read directly by other classes.
 */
package com.jallevo.jokernumbers;

import android.content.Context;
import android.view.View;

import com.jallevo.educatednumbers.AdsHelper;
import com.jallevo.educatednumbers.AppConfig;
import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.PositionRank;
import com.jallevo.educatednumbers.ScreenListener;
import com.jallevo.educatednumbers.ScreenSetup;

import java.util.HashMap;

public class NumbersGeneratorHelper {
    /**
     * Eight factors, the same count as the entries created by createPositionRanks; they are set
     * once in the static initializer.
     */
    protected static final float[] weights;
    static {
        weights = new float[]{
                0.7F ,
                0.8F ,
                0.8F ,
                0.8F ,
                0.8F ,
                0.85F ,
                0.75F ,
                0.85F };
    }

    /**
     * Shared static flag that the fragments pass into StartupHelper and the draw list helpers.
     */
    public static boolean enabled = false;

    /**
     * Package-private, so instances can only be made from this package, which is how createScreen
     * gets called.
     */
    NumbersGeneratorHelper(){}

    /**
     * Fills a fresh DrawSettings on each call, so every AppConfig gets its own copy that callers
     * can change without affecting others.
     */
    private AppConfig.DrawSettings createGeneratorConfig() {
        AppConfig.DrawSettings config = new AppConfig.DrawSettings();

        config.option = AppPreferences.getOption(null);
        config.optionEnabled = false;
        // The layout id goes through ScreenSetup.getLayout instead of being stored directly.
        config.generateLayout = ScreenSetup.getLayout(R.layout.generate_main_container_ver_1);
        config.startValue = 1902;
        config.startOffset = 219;
        config.listLimit = 30;
        config.columnsCount = 6;
        // numbersCount, minSelected and maxSelected are all 5, and the two bonus limits are both
        // 1.
        config.numbersCount = 5;
        config.maxSelected = 5;
        config.minSelected = 5;
        config.maxBonusSelected = 1;
        config.minBonusSelected = 1;
        // 45 is also the largest value in decadeGroups and columnGroups below, so the tables cover
        // exactly the numbers 1 to 45.
        config.maxNumber = 45;
        config.maxBonusNumber = 20;
        config.hasBonus = true;
        config.hasSecondBonus = false;
        config.showStats = true;
        // Built here so each DrawSettings gets its own rank array.
        config.positionRanks = createPositionRanks();

        // One long single-quoted, JSON-style object text joined from pieces; the braces, quotes
        // and commas must stay balanced across the pieces, since only the joined text forms the
        // object.
        config.defaultFilters = "{'checkSmallBig':true,'isRelativeSmallBig':true,'minCountSmallBig':2,"+
                "'checkOddEven':true,'isRelativeOddEven':true,'minCountOddEven':2," +
                "'filterDecadesAlloc':false,'filterDecadesFilterLimits':false," +
                "'isSelectedDecadesRelative':false,'decadesSelected':[1,1,1,1,1]," +
                "'filterDecadesLastAppear':false,'filterDecadesLastAppearDelay':0," +
                "'filterDelayAlloc':false,'filterDelayAllocFilterLimits':false," +
                "'isSelectedDelayAllocRelative':false,'delayAllocSelected':[1,1,1,1,1]," +
                "'filterDelayAllocLastAppear':false,'filterDelayAllocationLastAppearDelay':0," +
                "'filterTotalAlloc':false,'filterTotalAllocFilterLimits':false," +
                "'isSelectedTotalAllocRelative':false,'totalAllocSelected':[1,1,1,1,1]," +
                "'filterTotalAllocLastAppear':false,'filterTotalAllocationLastAppearDelay':0," +
                "'filterNumbersSummmaries':true,'filterNumbersSumFilterLimits':true," +
                "'filterNumbersSumInclude':true,'filterNumbersSumLastAppear':false," +
                "'minNumbersSum':89,'maxNumbersSum':146,'filterNumbersSumLastAppearDelay':0," +
                "'filterDelaySummmaries':false,'filterDelaySumFilterLimits':false," +
                "'filterDelaySumInclude':true,'filterDelaySumLastAppear':false," +
                "'minDelaySum':0,'maxDelaySum':131,'filterDelaySumLastAppearDelay':0," +
                "'filterTotalSummmaries':false,'filterTotalSumFilterLimits':false," +
                "'filterTotalSumInclude':true,'filterTotalSumLastAppear':false," +
                "'minTotalSum':952,'maxTotalSum':1155,'filterTotalSumLastAppearDelay':0," +
                "'totalsSumAppearCountFilter':false,'totalsSumAppearCountValue':0," +
                "'filterDiffrenceSummmaries':true,'filterDiffrenceSumFilterLimits':true," +
                "'filterDiffrenceSumInclude':true,'filterDiffrenceSumLastAppear':false," +
                "'minDiffrenceSum':9,'maxDiffrenceSum':44,'filterDiffrenceSumLastAppearDelay':16," +
                "'filterDigitsLastAppear':false,'filterEndingDigitsLastAppear':false," +
                "'filterDigitsLastAppearDelay':0,'filterEndingDigitsLastAppearDelay':0," +
                "'couplesFilter':false,'couplesTotalAppearFilter':false," +
                "'couplesTotalAppearIncludeFilter':true,'couplesTotalAppearMinValue':100," +
                "'couplesTotalAppearMaxValue':300,'couplesDelayAppearFilter':false," +
                "'couplesDelayAppearIncludeFilter':true,'couplesDelayAppearMinValue':500," +
                "'couplesDelayAppearMaxValue':2500,'filterConsecutiveNumbersCount':false," +
                "'filterConsecutiveNumbersCountGroup':false,'consecutiveNumbersCountSelected':1," +
                "'consecutiveNumbersCountGroupSelected':1," +
                "'filterCommonNumbersCountSelectedValues':false," +
                "'filterCommonNumbers':false,'seekBarCommonNumbersCountSelectedValue':3," +
                "'filterCommonNumbersDelaySelectedValues':false," +
                "'seekBarCommonNumbersDelaySelectedValue':1,'filterSmallBigJoker':false," +
                "'isRelativeSmallBigJoker':false,'filterOddEvenJoker':false," +
                "'isRelativeOddEvenJoker':false,'smallJokersSelected':1,'oddJokersSelected':0," +
                "'oddEvenAllocationFilter':false,'oddEvenAllocLimitsFilter':false," +
                "'oddEvenAllocLimitsValues':[0,0,0,0,0,0,0,0,0,0]," +
                "'oddEvenAllocLastAppearDelayFilter':false," +
                "'oddEvenAllocLastAppearDelayValue':0 }";
        config.hasGroups = true;
        // Nine runs of five consecutive numbers: 1 to 5, 6 to 10, up to 41 to 45, so each number
        // from 1 to 45 is in exactly one group.
        config.decadeGroups = new int[][] {
                { 1, 2, 3, 4, 5 }, { 6, 7, 8, 9, 10 }, { 11, 12, 13, 14, 15 },
                { 16, 17, 18, 19, 20 }, { 21, 22, 23, 24, 25 }, { 26, 27, 28, 29, 30 },
                { 31, 32, 33, 34, 35 }, { 36, 37, 38, 39, 40 }, { 41, 42, 43, 44, 45 } };
        // Five groups, one per remainder mod 5: for example, 7 leaves remainder 2 and sits in the
        // second group with 2, 12 and 42. Each group has nine numbers, and together they cover 1
        // to 45 once.
        config.columnGroups = new int[][] {
                { 1, 6, 11, 16, 21, 26, 31, 36, 41 }, { 2, 7, 12, 17, 22, 27, 32, 37, 42 },
                { 3, 8, 13, 18, 23, 28, 33, 38, 43 }, { 4, 9, 14, 19, 24, 29, 34, 39, 44 },
                { 5, 10, 15, 20, 25, 30, 35, 40, 45 }
        };
        // A HashMap keeps no key order, so code that reads it cannot rely on the order of these
        // puts.
        config.versionLimits = new HashMap<>();
        config.versionLimits.put("5.0", 398);
        config.versionLimits.put("5.012", 402);
        config.versionLimits.put("5.05", 433);
        config.versionLimits.put("9.1", 9999);

        return config;
    }

    /**
     * Four colors: red first, then numbersTitleColor three times.
     */
    static int [] getColors(Context context){
        return new int[]{
                context.getResources().getColor(R.color.red)
                ,
                context.getResources().getColor(R.color.numbersTitleColor)
                ,
                context.getResources().getColor(R.color.numbersTitleColor)
                ,
                context.getResources().getColor(R.color.numbersTitleColor)
        };
    }

    /**
     * Filled from the last index down. Index 7 is labelled "1st" and index 0 "8th", so the array
     * runs from the lowest position up to the highest.
     */
    private PositionRank[] createPositionRanks(){
        PositionRank[] config = new PositionRank[8];
        // Ranks fall in pairs 5, 5, 4, 4, 3, 3, then 2 and 1, and style alternates 1 and 0 except
        // for the last two, which are both 1.
        config[7] = new PositionRank();
        config[7].label = "1st";
        config[7].rank = 5;
        config[7].style = 1;
        config[6] = new PositionRank();
        config[6].label = "2nd";
        config[6].rank = 5;
        config[6].style = 0;
        config[5] = new PositionRank();
        config[5].label = "3rd";
        config[5].rank = 4;
        config[5].style = 1;
        config[4] = new PositionRank();
        config[4].label = "4th";
        config[4].rank = 4;
        config[4].style = 0;
        config[3] = new PositionRank();
        config[3].label = "5th";
        config[3].rank = 3;
        config[3].style = 1;
        config[2] = new PositionRank();
        config[2].label = "6th";
        config[2].rank = 3;
        config[2].style = 0;
        config[1] = new PositionRank();
        config[1].label = "7th";
        config[1].rank = 2;
        config[1].style = 1;
        config[0] = new PositionRank();
        config[0].label = "8th";
        config[0].rank = 1;
        config[0].style = 1;

        return config;
    }

    /**
     * Only config.screen.unlocked and adsHelper are used; config.screen must already be set, as
     * createScreen does, or this throws NullPointerException.
     */
    static void bindLayout(AppConfig config, AdsHelper adsHelper, View view, int screen){

        AdsHelper.bind(config.screen.unlocked, adsHelper, view);
    }

    AppConfig createScreen(int screen, Context context, ScreenListener listener){
        AppConfig appConfig = new AppConfig();
        // Must come before ScreenSetup.create, which receives these draw settings.
        appConfig.drawSettings = createGeneratorConfig();
        appConfig.screen = ScreenSetup.create(screen,  appConfig.drawSettings);
        // No ads helper is created only when the screen is locked and savedUserLevel (default 1)
        // is at least 4. For example, locked at level 4 gives null, while locked at level 1 or
        // unlocked at any level creates one.
        appConfig.ads = ( !appConfig.screen.unlocked && (AppPreferences.getPreferences(context)
                .getInt("savedUserLevel", 1) >= 4) )?null: AdsHelper.create();
        // Registered through a static method of ScreenSetup on every call.
        ScreenSetup.setListener(listener);
        return appConfig;
    }
}
