/*
 * Holds drawable references: numbered fields set to int literals and named fields read from
 * R.drawable during class initialisation. The fields are public static and not final, so a write
 * from any code changes the value that every later reader gets. The numbered fields interleave
 * several ascending runs rather than following value order. The next field by name is therefore
 * seldom the next value.
 */
package com.ixmetix.fast_and_shift;

/**
 * Only static state lives here, and the private constructor stops callers from creating instances.
 */
public final class DrawableIds {
    private DrawableIds() {
    }

    /**
     * drawableId1 to drawableId28 alternate between two runs. Odd fields ascend from 2131231079
     * (drawableId1, 3 and 5 are 2131231079, 2131231080 and 2131231081). Even fields ascend from
     * 2131231385 (drawableId2, 4 and 6 are 2131231385, 2131231389 and 2131231399).
     */
    public static int drawableId1 = 2131231079;
    public static int drawableId2 = 2131231385;
    public static int drawableId3 = 2131231080;
    public static int drawableId4 = 2131231389;
    public static int drawableId5 = 2131231081;
    public static int drawableId6 = 2131231399;
    public static int drawableId7 = 2131231084;
    public static int drawableId8 = 2131231401;
    public static int drawableId9 = 2131231090;
    public static int drawableId10 = 2131231415;
    public static int drawableId11 = 2131231101;
    public static int drawableId12 = 2131231426;
    public static int drawableId13 = 2131231102;
    public static int drawableId14 = 2131231427;
    public static int drawableId15 = 2131231105;
    public static int drawableId16 = 2131231429;
    public static int drawableId17 = 2131231108;
    public static int drawableId18 = 2131231430;
    public static int drawableId19 = 2131231110;
    public static int drawableId20 = 2131231431;
    public static int drawableId21 = 2131231111;
    public static int drawableId22 = 2131231434;
    public static int drawableId23 = 2131231124;
    public static int drawableId24 = 2131231448;
    public static int drawableId25 = 2131231125;
    public static int drawableId26 = 2131231449;
    public static int drawableId27 = 2131231126;
    public static int drawableId28 = 2131231450;
    /**
     * drawableId29 to drawableId40 stop alternating and form one ascending run, from 2131231127 up
     * to 2131231173. This run carries on from the odd run, which ended at drawableId27's
     * 2131231126.
     */
    public static int drawableId29 = 2131231127;
    public static int drawableId30 = 2131231128;
    public static int drawableId31 = 2131231129;
    public static int drawableId32 = 2131231130;
    public static int drawableId33 = 2131231131;
    public static int drawableId34 = 2131231148;
    public static int drawableId35 = 2131231149;
    public static int drawableId36 = 2131231151;
    public static int drawableId37 = 2131231164;
    public static int drawableId38 = 2131231169;
    public static int drawableId39 = 2131231172;
    public static int drawableId40 = 2131231173;
    /**
     * From drawableId41 the alternation resumes with new starting points. Odd fields ascend from
     * 2131230924, the lowest value in the class. Even fields ascend from 2131231175, two above
     * drawableId40's 2131231173.
     */
    public static int drawableId41 = 2131230924;
    public static int drawableId42 = 2131231175;
    public static int drawableId43 = 2131230925;
    public static int drawableId44 = 2131231183;
    public static int drawableId45 = 2131230926;
    public static int drawableId46 = 2131231184;
    public static int drawableId47 = 2131230930;
    public static int drawableId48 = 2131231185;
    public static int drawableId49 = 2131230931;
    public static int drawableId50 = 2131231186;
    public static int drawableId51 = 2131230935;
    public static int drawableId52 = 2131231188;
    public static int drawableId53 = 2131230940;
    public static int drawableId54 = 2131231189;
    public static int drawableId55 = 2131230960;
    public static int drawableId56 = 2131231196;
    public static int drawableId57 = 2131230992;
    public static int drawableId58 = 2131231197;
    public static int drawableId59 = 2131230993;
    public static int drawableId60 = 2131231198;
    public static int drawableId61 = 2131230994;
    public static int drawableId62 = 2131231199;
    public static int drawableId63 = 2131230995;
    /**
     * The even run jumps here, from drawableId62's 2131231199 to 2131231270, a gap of 71.
     */
    public static int drawableId64 = 2131231270;
    public static int drawableId65 = 2131231006;
    public static int drawableId66 = 2131231287;
    public static int drawableId67 = 2131231012;
    public static int drawableId68 = 2131231288;
    public static int drawableId69 = 2131231018;
    public static int drawableId70 = 2131231295;
    public static int drawableId71 = 2131231019;
    public static int drawableId72 = 2131231296;
    public static int drawableId73 = 2131231036;
    public static int drawableId74 = 2131231297;
    public static int drawableId75 = 2131231043;
    public static int drawableId76 = 2131231300;
    public static int drawableId77 = 2131231046;
    public static int drawableId78 = 2131231310;
    public static int drawableId79 = 2131231047;
    public static int drawableId80 = 2131231312;
    public static int drawableId81 = 2131231067;
    public static int drawableId82 = 2131231313;
    public static int drawableId83 = 2131231074;
    public static int drawableId84 = 2131231315;
    public static int drawableId85 = 2131231075;
    public static int drawableId86 = 2131231330;
    public static int drawableId87 = 2131231076;
    public static int drawableId88 = 2131231377;
    public static int drawableId89 = 2131231077;
    public static int drawableId90 = 2131231378;
    /**
     * drawableId91, 2131231078, tops the odd run one below drawableId1's 2131231079. drawableId92,
     * 2131231384, tops the even run one below drawableId2's 2131231385. Sorted by value, the
     * numbered fields therefore go: odd 41 to 91, odd 1 to 27, 29 to 40, even 42 to 92, then even
     * 2 to 28.
     */
    public static int drawableId91 = 2131231078;
    public static int drawableId92 = 2131231384;

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int amexCardIcon = R.drawable.amex_card_icon;
    /**
     * Each named field copies its own R.drawable entry. The plain and Alt card icons are
     * independent fields, so reassigning one leaves its pair unchanged.
     */
    public static int amexCardIconAlt = R.drawable.amex_card_icon_alt;
    public static int arcaCardIcon = R.drawable.arca_card_icon;
    public static int arcaCardIconAlt = R.drawable.arca_card_icon_alt;
    public static int balanceIcon = R.drawable.balance_icon;
    public static int bankAccountIcon = R.drawable.bank_account_icon;
    public static int cardDefault = R.drawable.card_default;
    public static int cardInputIcon = R.drawable.card_input_icon;
    public static int evocaAccountIcon = R.drawable.evoca_account_icon;
    public static int fastExIcon = R.drawable.fast_ex_icon;
    public static int favoriteIcon = R.drawable.favorite_icon;
    public static int groupIcon = R.drawable.group_icon;
    public static int groupPlaceholder = R.drawable.group_placeholder;
    public static int ic_arca = R.drawable.ic_arca;
    public static int ic_evoca = R.drawable.ic_evoca;
    public static int ic_group = R.drawable.ic_group;
    public static int levelBadgeChampion = R.drawable.level_badge_champion;
    public static int levelBadgeDefault = R.drawable.level_badge_default;
    public static int levelBadgeLegend = R.drawable.level_badge_legend;
    public static int levelBadgeRisingStar = R.drawable.level_badge_rising_star;
    public static int levelIconChampion = R.drawable.level_icon_champion;
    public static int levelIconDefault = R.drawable.level_icon_default;
    public static int levelIconLegend = R.drawable.level_icon_legend;
    public static int levelIconRisingStar = R.drawable.level_icon_rising_star;
    /**
     * The levelTitle fields cover Champion, Default and RisingStar only. The levelBadge and
     * levelIcon sets also have a Legend field, so code that picks a title by level has no Legend
     * entry to use.
     */
    public static int levelTitleChampion = R.drawable.level_title_champion;
    public static int levelTitleDefault = R.drawable.level_title_default;
    public static int levelTitleRisingStar = R.drawable.level_title_rising_star;
    public static int markerIcon = R.drawable.marker_icon;
    public static int masterCardIcon = R.drawable.master_card_icon;
    public static int masterCardIconAlt = R.drawable.master_card_icon_alt;
    public static int pinDotEmpty = R.drawable.pin_dot_empty;
    public static int pinDotFilled = R.drawable.pin_dot_filled;
    public static int pinDotShake = R.drawable.pin_dot_shake;
    public static int privateKeyIcon = R.drawable.private_key_icon;
    public static int selectArrow = R.drawable.select_arrow;
    public static int selector_service_background = R.drawable.selector_service_background;
    public static int splitBillIcon = R.drawable.split_bill_icon;
    public static int splitDetailsIcon = R.drawable.split_details_icon;
    public static int switchTrack = R.drawable.switch_track;
    public static int visaCardIcon = R.drawable.visa_card_icon;
    public static int visaCardIconAlt = R.drawable.visa_card_icon_alt;
    public static int walletAddressIcon = R.drawable.wallet_address_icon;
    public static int walletXIcon = R.drawable.wallet_xicon;
}
