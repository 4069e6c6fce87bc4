/*
 * Holds colour references in two groups. The numbered fields are int literals, so they keep their
 * numbers whatever the resources hold. The named fields are copied from R.color. Every field is
 * public static and not final, so any code can reassign one. None is a compile-time constant, so
 * every later reader sees the new value.
 */
package com.ixmetix.fast_and_shift;

/**
 * The class is final and has a private constructor, so it serves only as a holder for static
 * fields. Those fields are set once, in declaration order, when the class is first used.
 */
public final class ColorIds {
    private ColorIds() {
    }

    /**
     * The numbered fields are not in value order. colorId1 to colorId7 run from 2131100522 to
     * 2131100547, the highest values here. colorId8 restarts lower at 2131099681.
     */
    public static int colorId1 = 2131100522;
    public static int colorId2 = 2131100534;
    public static int colorId3 = 2131100536;
    public static int colorId4 = 2131100540;
    public static int colorId5 = 2131100543;
    public static int colorId6 = 2131100545;
    public static int colorId7 = 2131100547;
    public static int colorId8 = 2131099681;
    public static int colorId9 = 2131099688;
    public static int colorId10 = 2131099724;
    public static int colorId11 = 2131099772;
    public static int colorId12 = 2131099776;
    public static int colorId13 = 2131099780;
    public static int colorId14 = 2131099781;
    public static int colorId15 = 2131099782;
    public static int colorId16 = 2131099783;
    public static int colorId17 = 2131099784;
    public static int colorId18 = 2131099785;
    public static int colorId19 = 2131099786;
    public static int colorId20 = 2131099787;
    public static int colorId21 = 2131099789;
    public static int colorId22 = 2131099790;
    public static int colorId23 = 2131100236;
    public static int colorId24 = 2131100237;
    public static int colorId25 = 2131100465;
    public static int colorId26 = 2131100477;
    public static int colorId27 = 2131100479;
    public static int colorId28 = 2131100480;
    public static int colorId29 = 2131100488;
    public static int colorId30 = 2131100490;
    public static int colorId31 = 2131100491;
    public static int colorId32 = 2131100493;
    /**
     * colorId33, 2131100520, tops the second run and sits two below colorId1's 2131100522. Sorted
     * by value, the fields therefore read colorId8 to colorId33, then colorId1 to colorId7.
     */
    public static int colorId33 = 2131100520;

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int amountHighlight = R.color.amount_highlight;
    public static int amountLabel = R.color.amount_label;
    public static int amountText = R.color.amount_text;
    public static int approvedStatus = R.color.approved_status;
    public static int balance_text = R.color.balance_text;
    public static int chipBackground = R.color.chip_background;
    public static int chipText = R.color.chip_text;
    public static int clusterColor = R.color.cluster_color;
    public static int defaultChartColor = R.color.default_chart_color;
    public static int defaultGroupColor = R.color.default_group_color;
    public static int discount = R.color.discount;
    /**
     * divider and DIVIDER are separate fields that both start from R.color.divider. Assigning to
     * one leaves the other as it was, so readers of the two spellings can diverge after a write.
     */
    public static int divider = R.color.divider;
    public static int DIVIDER = R.color.divider;
    public static int errorText = R.color.error_text;
    public static int faqCollapsedColor = R.color.faq_collapsed_color;
    public static int faqExpandedColor = R.color.faq_expanded_color;
    public static int gradient1End = R.color.gradient1_end;
    public static int gradient1Start = R.color.gradient1_start;
    public static int gradient2End = R.color.gradient2_end;
    public static int gradient2Start = R.color.gradient2_start;
    public static int gradient3End = R.color.gradient3_end;
    public static int gradient3Start = R.color.gradient3_start;
    public static int gradient4First = R.color.gradient4_first;
    public static int gradient4Fourth = R.color.gradient4_fourth;
    public static int gradient4Second = R.color.gradient4_second;
    public static int gradient4Third = R.color.gradient4_third;
    public static int gradientLabelText = R.color.gradient_label_text;
    public static int green = R.color.green;
    public static int highlight = R.color.highlight;
    public static int invalidPolygon = R.color.invalid_polygon;
    public static int linkText = R.color.link_text;
    public static int livenessColor = R.color.liveness_color;
    public static int loyaltyStatusColor = R.color.loyalty_status_color;
    public static int maskPlaceholder = R.color.mask_placeholder;
    public static int notApprovedStatus = R.color.not_approved_status;
    public static int secondaryText = R.color.secondary_text;
    public static int statusColor = R.color.status_color;
    public static int titleHighlightColor = R.color.title_highlight_color;
    public static int transactionAmountColor = R.color.transaction_amount_color;
}
