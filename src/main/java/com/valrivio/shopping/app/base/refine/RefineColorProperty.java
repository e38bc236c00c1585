/*
 * Models one colour choice for the refine filter. A static table holds one row per colour: name
 * tag, display fill colour, optional border colour, the comma-separated values the server uses for
 * it, and an arrow colour. The factories turn a row into an instance whose colour strings are
 * parsed into ARGB ints. getAll builds one instance for every row in table order, and fromApiParam
 * finds the first row whose server values contain a given parameter. The static equals compares
 * two lists of choices by fill colour only.
 */
package com.valrivio.shopping.app.base.refine;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.utils.ListUtils;

import java.util.Arrays;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RefineColorProperty {
    public static final String WHITE = "#ffffff";
    public static final String BLACK = "#000000";
    public static final String BRONZE = "bronze";
    public static final String SILVER = "silver";
    public static final String GOLD = "gold";
    /**
     * The table row and isMulticolor both use this constant, so the stored name tag matches it
     * exactly.
     */
    public static final String MULTI_COLOURED = "mulitcoloured";

    /**
     * Each row must have five cells in the order shown. Cells 1, 2 and 4 must be accepted by
     * Color.parseColor. Cell 3 holds hex values without '#', separated by commas. A null border
     * makes the border equal the fill.
     */
    private static final String[][] COLORS = {
            // name                     | fill color     | border color | server values                                   | arrow color
            {"yellow", "#fce233", null, "fce233,fcff3a,fff869", "#D1B823"},
            {"orange", "#fc9e19", null, "fc9e19,ffcd77,fb9318", "#E48004"},
            {"red", "#cc1212", null, "cc1212,ff0203,7e0f0b", "#F19DA3"},
            {"nude", "#f2d8a6", null, "f2d8a6,f0d29c,c9a464", "#C09447"},
            {"brown", "#6d4014", null, "6d4014,a74220,5b2a0a", "#C46312"},
            {"purple", "#831e8a", null, "831e8a,a910b5,630151", "#CF34D4"},
            {"pink", "#e987d8", null, "e987d8,feb6f1,ff2d81", "#CF34D4"},
            {"blue", "#3c66be", null, "3c66be,b8e7fb,5c85e1,0046e0,04008c,97cdf5,aefdfe", "#96baff"},
            {"turquoise", "#12cccd", null, "12cccd,009e8d,0eeeef", "#093FA6"},
            {"green", "#107b10", null, "107b10,008a00,655801,10494a,264104,5de100,99fe99,53dc01,cacc68", "#25A83C"},
            {"white", WHITE, "#aea9a8", "ffffff", BLACK},
            {"grey", "#b3b3b3", null, "b3b3b3,aaaaaa,636363", "#766C6C"},
            {"black", BLACK, null, "000000", "#FFFFFF"},
            {MULTI_COLOURED, "#0b0b0b", "#a59f9e", "0b0b0b", "#ffffff"},
            {GOLD, "#ffd700", null, "202020", "#D1B823"},
            {SILVER, "#c0c0c0", null, "050505", "#817B7B"},
            {BRONZE, "#cd7f32", null, "080808", "#B37034"},
    };

    private static RefineColorProperty fromColorStringArray(String[] colorArray) {
        String name = colorArray[0];
        String fillColor = colorArray[1];
        String borderColor = colorArray[2];
        String colorValuesString = colorArray[3];
        String arrowColor = colorArray[4];
        // The server value string is split on commas, so "fce233,fcff3a,fff869" becomes three
        // values.
        return from(name, fillColor, borderColor, arrowColor, colorValuesString.split(","));
    }

    @Nullable
    public static RefineColorProperty fromApiParam(@NonNull String apiParam) {
        for (String[] colorStringArray : COLORS) {
            String colorValuesString = colorStringArray[3];
            // This is a case-insensitive substring test on the whole joined string, and the first
            // row in table order wins. "FCE233" returns yellow, and so does "ff", because "fcff3a"
            // contains it. It returns null when no row matches.
            if (colorValuesString.toLowerCase().contains(apiParam.toLowerCase())) {
                return fromColorStringArray(colorStringArray);
            }
        }
        return null;
    }

    private static RefineColorProperty from(String name, String fillColor, @Nullable String borderColor,
                                            String arrowColor, String... values) {
        RefineColorProperty property = new RefineColorProperty();
        property.mColorNameTag = name;
        property.mFillColor = fillColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // table cell fails here.
        property.mFillColorInt = Color.parseColor(fillColor);
        property.mArrowColorInt = Color.parseColor(arrowColor);
        // With no border given, the border int copies the fill int, which makes hasBorderPaint
        // false.
        property.mBorderColorInt = borderColor != null ? Color.parseColor(borderColor) : property.mFillColorInt;
        // Arrays.asList gives a fixed-size list backed by the split array, so adding to
        // mColorValues on a table-built instance throws.
        property.mColorValues = Arrays.asList(values);
        return property;
    }

    /**
     * These fields are public because the Parcelable wrapper reads and assigns them directly.
     */
    public String mFillColor;
    public int mFillColorInt;
    public String mColorNameTag;
    public List<String> mColorValues;
    public int mArrowColorInt;
    public int mBorderColorInt;

    /**
     * In the table this is true only for white (#ffffff fill, #aea9a8 border) and multicoloured.
     */
    public boolean hasBorderPaint() {
        return mFillColorInt != mBorderColorInt;
    }

    public static int[] MULTI_COLOURED_COLORS = {
            Color.parseColor("#468ee5"),
            Color.parseColor("#f9e900"),
            Color.parseColor("#e14c5c")
    };

    /**
     * Each call parses every row again and returns new instances, 17 in table order.
     */
    public static RefineColorProperty[] getAll() {
        RefineColorProperty[] refineColorPropertys = new RefineColorProperty[COLORS.length];
        for (int i = 0; i < COLORS.length; ++i) {
            refineColorPropertys[i] = fromColorStringArray(COLORS[i]);
        }
        return refineColorPropertys;
    }

    public boolean isMulticolor() {
        // mColorNameTag must be non-null, as on every instance built from the table.
        return mColorNameTag.equals(MULTI_COLOURED);
    }

    public boolean isWithGradient() {
        return mColorNameTag.equals(GOLD)
                || mColorNameTag.equals(SILVER)
                || mColorNameTag.equals(BRONZE);
    }

    /**
     * Order is ignored. Both lists empty (as ListUtils.isEmpty judges) counts as equal, and one
     * empty with the other not counts as unequal. Otherwise the sizes must match, and each element
     * of the first list needs some element in the second with the same fill int. No other field is
     * compared.
     */
    public static boolean equals(List<RefineColorProperty> colorPropertys, List<RefineColorProperty> otherColorPropertys) {
        if (ListUtils.isEmpty(colorPropertys) && ListUtils.isEmpty(otherColorPropertys)) {
            return true;
        }
        if (!ListUtils.isEmpty(colorPropertys) && !ListUtils.isEmpty(otherColorPropertys) && colorPropertys.size() == otherColorPropertys.size()) {
            for (RefineColorProperty colorProperty : colorPropertys) {
                boolean foundMatch = false;
                for (RefineColorProperty otherColorProperty : otherColorPropertys) {
                    // The scan keeps going after a hit, because only the flag matters.
                    if (colorProperty.mFillColorInt == otherColorProperty.mFillColorInt) {
                        foundMatch = true;
                    }
                }
                if (!foundMatch) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
