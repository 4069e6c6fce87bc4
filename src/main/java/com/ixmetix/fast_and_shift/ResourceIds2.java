/*
 * Holds two groups of public static int ids: a block of literal values named by letter and digit,
 * and a block of named string and view ids read from the generated R class. Nothing here computes
 * anything. Each field is set once by its static initializer, in textual order, when the class is
 * first initialized, so the literal block is assigned before any R field is read. No field is
 * final, so none is a compile-time constant: readers fetch the current value at run time, a field
 * cannot serve as a switch case label, and any code may overwrite a value for every later reader.
 */
package com.ixmetix.fast_and_shift;

/**
 * Resource id constants.
 */
@SuppressWarnings("all")
public final class ResourceIds2 {
    /**
     * The literal block follows one layout. Each uppercase letter A to Z has a bare field; A to F
     * also carry suffixes 0 to 7, while G to Z carry 0 to 6. Across the bare fields the values
     * rise with the letter, for example resourceA 2132017416, resourceB 2132017417, resourceC
     * 2132017418. Checked field by field, the values of the whole literal block, lowercase
     * included, form one strictly rising chain, so no two literal fields share a value.
     */
    public static int resourceA = 2132017416;
    /**
     * The suffix-0 fields form their own rising run, placed just above the lowercase suffix-0 run:
     * resourceLowerZ0 is 2132017521 and resourceA0 is 2132017522. The run ends at resourceZ0
     * 2132017738, one below resourceLowerA1 2132017739.
     */
    public static int resourceA0 = 2132017522;
    /**
     * The same interleaving repeats for every digit, lowercase run first and then uppercase run.
     * Sorting all literal fields by value therefore gives bare lowercase, bare uppercase,
     * lowercase 0, uppercase 0, lowercase 1, uppercase 1, and so on up to uppercase 7. A new field
     * added out of that order still compiles, but it no longer matches the pattern the rest of the
     * block keeps.
     */
    public static int resourceA1 = 2132017806;
    /**
     * Values are not evenly spaced, so a field's value cannot be worked out from its neighbour.
     * For example, resourceA2 is 2132018079 but resourceB2 is 2132018081, which skips 2132018080;
     * no field in this block holds that value.
     */
    public static int resourceA2 = 2132018079;
    /**
     * resourceA3 at 2132018199 sits one above resourceLowerZ3 at 2132018198. This is the same seam
     * between the lowercase and uppercase runs that appears for every digit.
     */
    public static int resourceA3 = 2132018199;
    /**
     * The seam is not always a step of one. resourceLowerZ4 is 2132018499 while resourceA4 is
     * 2132018504, a step of five.
     */
    public static int resourceA4 = 2132018504;
    /**
     * In the suffix-5 runs, resourceA5 2132018881 follows resourceLowerZ5 2132018867, a gap of
     * fourteen.
     */
    public static int resourceA5 = 2132018881;
    /**
     * resourceA6 is 2132020045, above resourceLowerZ6 at 2132020040. Within the lowercase suffix-6
     * run the values reach 2132019000 at resourceLowerO6 and pass 2132020000 at resourceLowerS6.
     */
    public static int resourceA6 = 2132020045;
    /**
     * Only A to F have a suffix-7 field. resourceA7 at 2132020159 starts that run just above
     * resourceLowerZ7 at 2132020156, and resourceF7 at 2132020167 closes it as the largest literal
     * value in the class.
     */
    public static int resourceA7 = 2132020159;
    /**
     * The bare uppercase values are consecutive from resourceA to resourceG, 2132017416 to
     * 2132017422, and then jump to resourceH at 2132017426. The run therefore has gaps as well as
     * steps of one.
     */
    public static int resourceB = 2132017417;
    public static int resourceB0 = 2132017523;
    public static int resourceB1 = 2132017807;
    public static int resourceB2 = 2132018081;
    public static int resourceB3 = 2132018200;
    public static int resourceB4 = 2132018506;
    public static int resourceB5 = 2132018884;
    public static int resourceB6 = 2132020046;
    /**
     * resourceB7 at 2132020160 directly follows resourceA7 at 2132020159, and resourceC7 and
     * resourceD7 continue at 2132020161 and 2132020162.
     */
    public static int resourceB7 = 2132020160;
    public static int resourceC = 2132017418;
    public static int resourceC0 = 2132017524;
    public static int resourceC1 = 2132017810;
    public static int resourceC2 = 2132018084;
    public static int resourceC3 = 2132018201;
    public static int resourceC4 = 2132018507;
    public static int resourceC5 = 2132018885;
    public static int resourceC6 = 2132020047;
    public static int resourceC7 = 2132020161;
    public static int resourceD = 2132017419;
    public static int resourceD0 = 2132017525;
    public static int resourceD1 = 2132017811;
    public static int resourceD2 = 2132018085;
    public static int resourceD3 = 2132018202;
    public static int resourceD4 = 2132018508;
    public static int resourceD5 = 2132018887;
    public static int resourceD6 = 2132020049;
    public static int resourceD7 = 2132020162;
    public static int resourceE = 2132017420;
    public static int resourceE0 = 2132017527;
    public static int resourceE1 = 2132017812;
    public static int resourceE2 = 2132018086;
    public static int resourceE3 = 2132018205;
    public static int resourceE4 = 2132018509;
    public static int resourceE5 = 2132018888;
    public static int resourceE6 = 2132020051;
    /**
     * resourceE7 at 2132020165 skips 2132020163 and 2132020164, and no literal field here holds
     * either value.
     */
    public static int resourceE7 = 2132020165;
    public static int resourceF = 2132017421;
    public static int resourceF0 = 2132017528;
    public static int resourceF1 = 2132017817;
    public static int resourceF2 = 2132018088;
    public static int resourceF3 = 2132018206;
    public static int resourceF4 = 2132018514;
    public static int resourceF5 = 2132018889;
    public static int resourceF6 = 2132020054;
    public static int resourceF7 = 2132020167;
    /**
     * From resourceG onward each letter has a bare field and suffixes 0 to 6 only, which makes
     * eight fields per letter against nine for A to F. resourceG6 at 2132020057 is the last field
     * for G.
     */
    public static int resourceG = 2132017422;
    public static int resourceG0 = 2132017539;
    public static int resourceG1 = 2132017818;
    public static int resourceG2 = 2132018089;
    public static int resourceG3 = 2132018207;
    public static int resourceG4 = 2132018515;
    public static int resourceG5 = 2132018891;
    public static int resourceG6 = 2132020057;
    public static int resourceH = 2132017426;
    public static int resourceH0 = 2132017543;
    public static int resourceH1 = 2132017820;
    public static int resourceH2 = 2132018094;
    public static int resourceH3 = 2132018208;
    public static int resourceH4 = 2132018517;
    public static int resourceH5 = 2132018892;
    public static int resourceH6 = 2132020058;
    public static int resourceI = 2132017427;
    public static int resourceI0 = 2132017546;
    public static int resourceI1 = 2132017821;
    public static int resourceI2 = 2132018097;
    public static int resourceI3 = 2132018209;
    public static int resourceI4 = 2132018518;
    public static int resourceI5 = 2132018894;
    public static int resourceI6 = 2132020059;
    public static int resourceJ = 2132017435;
    public static int resourceJ0 = 2132017547;
    public static int resourceJ1 = 2132017823;
    public static int resourceJ2 = 2132018098;
    public static int resourceJ3 = 2132018212;
    public static int resourceJ4 = 2132018520;
    public static int resourceJ5 = 2132018896;
    public static int resourceJ6 = 2132020062;
    public static int resourceK = 2132017441;
    public static int resourceK0 = 2132017551;
    public static int resourceK1 = 2132017824;
    public static int resourceK2 = 2132018099;
    public static int resourceK3 = 2132018233;
    public static int resourceK4 = 2132018521;
    public static int resourceK5 = 2132018897;
    public static int resourceK6 = 2132020063;
    public static int resourceL = 2132017442;
    public static int resourceL0 = 2132017557;
    public static int resourceL1 = 2132017825;
    public static int resourceL2 = 2132018100;
    public static int resourceL3 = 2132018234;
    public static int resourceL4 = 2132018523;
    public static int resourceL5 = 2132018898;
    public static int resourceL6 = 2132020067;
    /**
     * resourceM0 at 2132017692 is 135 above resourceL0 at 2132017557. That is the widest step
     * between neighbouring uppercase suffix-0 fields, another case where neighbouring values have
     * no fixed spacing.
     */
    public static int resourceM = 2132017444;
    public static int resourceM0 = 2132017692;
    public static int resourceM1 = 2132017828;
    public static int resourceM2 = 2132018105;
    public static int resourceM3 = 2132018235;
    public static int resourceM4 = 2132018524;
    public static int resourceM5 = 2132018899;
    public static int resourceM6 = 2132020068;
    public static int resourceN = 2132017445;
    public static int resourceN0 = 2132017694;
    public static int resourceN1 = 2132017829;
    public static int resourceN2 = 2132018108;
    public static int resourceN3 = 2132018248;
    /**
     * resourceN4 at 2132018755 jumps 231 above resourceM4 at 2132018524. The uppercase suffix-4
     * values stay close together through M and then spread out from N onward.
     */
    public static int resourceN4 = 2132018755;
    public static int resourceN5 = 2132018905;
    public static int resourceN6 = 2132020069;
    public static int resourceO = 2132017449;
    public static int resourceO0 = 2132017695;
    public static int resourceO1 = 2132017830;
    public static int resourceO2 = 2132018109;
    public static int resourceO3 = 2132018254;
    public static int resourceO4 = 2132018760;
    public static int resourceO5 = 2132018910;
    public static int resourceO6 = 2132020076;
    public static int resourceP = 2132017450;
    public static int resourceP0 = 2132017696;
    public static int resourceP1 = 2132017833;
    public static int resourceP2 = 2132018112;
    public static int resourceP3 = 2132018255;
    public static int resourceP4 = 2132018761;
    public static int resourceP5 = 2132018911;
    public static int resourceP6 = 2132020078;
    public static int resourceQ = 2132017451;
    public static int resourceQ0 = 2132017700;
    public static int resourceQ1 = 2132017836;
    public static int resourceQ2 = 2132018113;
    public static int resourceQ3 = 2132018332;
    public static int resourceQ4 = 2132018765;
    public static int resourceQ5 = 2132018915;
    public static int resourceQ6 = 2132020085;
    public static int resourceR = 2132017452;
    public static int resourceR0 = 2132017701;
    public static int resourceR1 = 2132017837;
    public static int resourceR2 = 2132018114;
    public static int resourceR3 = 2132018334;
    public static int resourceR4 = 2132018767;
    public static int resourceR5 = 2132018916;
    public static int resourceR6 = 2132020088;
    public static int resourceS = 2132017453;
    public static int resourceS0 = 2132017702;
    public static int resourceS1 = 2132017838;
    public static int resourceS2 = 2132018115;
    public static int resourceS3 = 2132018359;
    public static int resourceS4 = 2132018768;
    public static int resourceS5 = 2132018919;
    public static int resourceS6 = 2132020089;
    public static int resourceT = 2132017455;
    public static int resourceT0 = 2132017705;
    public static int resourceT1 = 2132017839;
    public static int resourceT2 = 2132018117;
    public static int resourceT3 = 2132018361;
    public static int resourceT4 = 2132018775;
    public static int resourceT5 = 2132018924;
    public static int resourceT6 = 2132020092;
    public static int resourceU = 2132017456;
    public static int resourceU0 = 2132017732;
    public static int resourceU1 = 2132017840;
    public static int resourceU2 = 2132018118;
    public static int resourceU3 = 2132018362;
    public static int resourceU4 = 2132018780;
    public static int resourceU5 = 2132018925;
    public static int resourceU6 = 2132020097;
    public static int resourceV = 2132017457;
    public static int resourceV0 = 2132017734;
    public static int resourceV1 = 2132017846;
    public static int resourceV2 = 2132018119;
    public static int resourceV3 = 2132018364;
    public static int resourceV4 = 2132018783;
    public static int resourceV5 = 2132018928;
    public static int resourceV6 = 2132020100;
    public static int resourceW = 2132017458;
    public static int resourceW0 = 2132017735;
    public static int resourceW1 = 2132017847;
    public static int resourceW2 = 2132018120;
    public static int resourceW3 = 2132018366;
    public static int resourceW4 = 2132018788;
    public static int resourceW5 = 2132018930;
    public static int resourceW6 = 2132020103;
    public static int resourceX = 2132017459;
    public static int resourceX0 = 2132017736;
    /**
     * resourceX1 at 2132017981 sits well above resourceW1 at 2132017847. The next run, lowercase
     * suffix 2, starts at resourceLowerA2 2132017998, just after resourceZ1 at 2132017992.
     */
    public static int resourceX1 = 2132017981;
    public static int resourceX2 = 2132018122;
    public static int resourceX3 = 2132018371;
    public static int resourceX4 = 2132018794;
    public static int resourceX5 = 2132018931;
    public static int resourceX6 = 2132020104;
    public static int resourceY = 2132017461;
    public static int resourceY0 = 2132017737;
    public static int resourceY1 = 2132017986;
    public static int resourceY2 = 2132018125;
    public static int resourceY3 = 2132018372;
    public static int resourceY4 = 2132018795;
    public static int resourceY5 = 2132018933;
    public static int resourceY6 = 2132020105;
    /**
     * resourceZ at 2132017462 is the last bare uppercase field. The bare uppercase run stays
     * within 2132017416 to 2132017462 and lies entirely above the bare lowercase run.
     */
    public static int resourceZ = 2132017462;
    public static int resourceZ0 = 2132017738;
    public static int resourceZ1 = 2132017992;
    public static int resourceZ2 = 2132018127;
    public static int resourceZ3 = 2132018373;
    public static int resourceZ4 = 2132018796;
    public static int resourceZ5 = 2132018942;

    /**
     * resourceZ6 at 2132020106 is the highest uppercase suffix-6 value. The lowercase suffix-7 run
     * follows it directly, starting at resourceLowerA7 2132020107.
     */
    public static int resourceZ6 = 2132020106;
    /**
     * The lowercase fields mirror the uppercase ones with a Lower prefix, but every letter from a
     * to z has suffixes 0 through 7, nine fields each. resourceLowerA at 2132017152 is the
     * smallest literal value in the class.
     */
    public static int resourceLowerA = 2132017152;
    public static int resourceLowerA0 = 2132017464;
    public static int resourceLowerA1 = 2132017739;
    public static int resourceLowerA2 = 2132017998;
    public static int resourceLowerA3 = 2132018130;
    public static int resourceLowerA4 = 2132018374;
    public static int resourceLowerA5 = 2132018797;
    public static int resourceLowerA6 = 2132018943;

    /**
     * resourceLowerA7 at 2132020107 begins the lowercase suffix-7 run. That run ends at
     * resourceLowerZ7 2132020156, below every uppercase suffix-7 value.
     */
    public static int resourceLowerA7 = 2132020107;
    public static int resourceLowerB = 2132017153;
    public static int resourceLowerB0 = 2132017466;
    public static int resourceLowerB1 = 2132017742;
    public static int resourceLowerB2 = 2132017999;
    public static int resourceLowerB3 = 2132018131;
    public static int resourceLowerB4 = 2132018377;
    public static int resourceLowerB5 = 2132018799;
    public static int resourceLowerB6 = 2132018945;

    public static int resourceLowerB7 = 2132020108;
    /**
     * The bare lowercase values are not consecutive either: resourceLowerB is 2132017153, but
     * resourceLowerC jumps to 2132017276.
     */
    public static int resourceLowerC = 2132017276;
    public static int resourceLowerC0 = 2132017467;
    public static int resourceLowerC1 = 2132017743;
    public static int resourceLowerC2 = 2132018010;
    public static int resourceLowerC3 = 2132018133;
    public static int resourceLowerC4 = 2132018378;
    public static int resourceLowerC5 = 2132018800;
    public static int resourceLowerC6 = 2132018947;

    public static int resourceLowerC7 = 2132020110;
    public static int resourceLowerD = 2132017277;
    public static int resourceLowerD0 = 2132017469;
    public static int resourceLowerD1 = 2132017744;
    public static int resourceLowerD2 = 2132018013;
    public static int resourceLowerD3 = 2132018134;
    public static int resourceLowerD4 = 2132018384;
    public static int resourceLowerD5 = 2132018802;
    public static int resourceLowerD6 = 2132018955;

    public static int resourceLowerD7 = 2132020114;
    public static int resourceLowerE = 2132017305;
    public static int resourceLowerE0 = 2132017470;
    public static int resourceLowerE1 = 2132017746;
    public static int resourceLowerE2 = 2132018014;
    public static int resourceLowerE3 = 2132018140;
    /**
     * resourceLowerE4 at 2132018447 is 63 above resourceLowerD4 at 2132018384, while
     * resourceLowerF4 and resourceLowerG4 then step by only one and two.
     */
    public static int resourceLowerE4 = 2132018447;
    public static int resourceLowerE5 = 2132018803;
    public static int resourceLowerE6 = 2132018956;

    public static int resourceLowerE7 = 2132020117;
    public static int resourceLowerF = 2132017308;
    public static int resourceLowerF0 = 2132017472;
    public static int resourceLowerF1 = 2132017750;
    public static int resourceLowerF2 = 2132018017;
    public static int resourceLowerF3 = 2132018141;
    public static int resourceLowerF4 = 2132018448;
    public static int resourceLowerF5 = 2132018804;
    public static int resourceLowerF6 = 2132018957;

    public static int resourceLowerF7 = 2132020118;
    public static int resourceLowerG = 2132017355;
    public static int resourceLowerG0 = 2132017473;
    public static int resourceLowerG1 = 2132017751;
    public static int resourceLowerG2 = 2132018018;
    public static int resourceLowerG3 = 2132018143;
    public static int resourceLowerG4 = 2132018450;
    public static int resourceLowerG5 = 2132018805;
    public static int resourceLowerG6 = 2132018958;

    public static int resourceLowerG7 = 2132020121;
    public static int resourceLowerH = 2132017356;
    public static int resourceLowerH0 = 2132017474;
    public static int resourceLowerH1 = 2132017754;
    public static int resourceLowerH2 = 2132018019;
    public static int resourceLowerH3 = 2132018144;
    public static int resourceLowerH4 = 2132018452;
    public static int resourceLowerH5 = 2132018806;
    public static int resourceLowerH6 = 2132018964;

    public static int resourceLowerH7 = 2132020125;
    public static int resourceLowerI = 2132017357;
    public static int resourceLowerI0 = 2132017478;
    public static int resourceLowerI1 = 2132017756;
    public static int resourceLowerI2 = 2132018020;
    public static int resourceLowerI3 = 2132018147;
    public static int resourceLowerI4 = 2132018453;
    /**
     * resourceLowerI5 at 2132018823 follows resourceLowerH5 at 2132018806, a step of seventeen
     * after a stretch of steps of one or two.
     */
    public static int resourceLowerI5 = 2132018823;
    public static int resourceLowerI6 = 2132018968;

    public static int resourceLowerI7 = 2132020126;
    public static int resourceLowerJ = 2132017361;
    public static int resourceLowerJ0 = 2132017479;
    public static int resourceLowerJ1 = 2132017759;
    public static int resourceLowerJ2 = 2132018021;
    public static int resourceLowerJ3 = 2132018154;
    public static int resourceLowerJ4 = 2132018454;
    public static int resourceLowerJ5 = 2132018826;
    public static int resourceLowerJ6 = 2132018970;

    public static int resourceLowerJ7 = 2132020127;
    public static int resourceLowerK = 2132017364;
    public static int resourceLowerK0 = 2132017480;
    public static int resourceLowerK1 = 2132017762;
    public static int resourceLowerK2 = 2132018022;
    public static int resourceLowerK3 = 2132018155;
    public static int resourceLowerK4 = 2132018458;
    public static int resourceLowerK5 = 2132018832;
    public static int resourceLowerK6 = 2132018972;

    public static int resourceLowerK7 = 2132020130;
    public static int resourceLowerL = 2132017365;
    public static int resourceLowerL0 = 2132017481;
    public static int resourceLowerL1 = 2132017765;
    public static int resourceLowerL2 = 2132018023;
    public static int resourceLowerL3 = 2132018157;
    public static int resourceLowerL4 = 2132018470;
    public static int resourceLowerL5 = 2132018833;
    public static int resourceLowerL6 = 2132018988;

    public static int resourceLowerL7 = 2132020131;
    public static int resourceLowerM = 2132017367;
    public static int resourceLowerM0 = 2132017482;
    public static int resourceLowerM1 = 2132017774;
    public static int resourceLowerM2 = 2132018027;
    public static int resourceLowerM3 = 2132018159;
    public static int resourceLowerM4 = 2132018471;
    public static int resourceLowerM5 = 2132018834;
    public static int resourceLowerM6 = 2132018991;

    public static int resourceLowerM7 = 2132020132;
    public static int resourceLowerN = 2132017373;
    public static int resourceLowerN0 = 2132017483;
    public static int resourceLowerN1 = 2132017775;
    public static int resourceLowerN2 = 2132018028;
    public static int resourceLowerN3 = 2132018165;
    public static int resourceLowerN4 = 2132018472;
    public static int resourceLowerN5 = 2132018835;
    public static int resourceLowerN6 = 2132018996;

    public static int resourceLowerN7 = 2132020135;
    public static int resourceLowerO = 2132017379;
    public static int resourceLowerO0 = 2132017485;
    public static int resourceLowerO1 = 2132017778;
    public static int resourceLowerO2 = 2132018029;
    public static int resourceLowerO3 = 2132018167;
    public static int resourceLowerO4 = 2132018474;
    public static int resourceLowerO5 = 2132018836;
    public static int resourceLowerO6 = 2132019000;

    public static int resourceLowerO7 = 2132020136;
    public static int resourceLowerP = 2132017380;
    public static int resourceLowerP0 = 2132017494;
    public static int resourceLowerP1 = 2132017779;
    public static int resourceLowerP2 = 2132018032;
    public static int resourceLowerP3 = 2132018168;
    public static int resourceLowerP4 = 2132018480;
    public static int resourceLowerP5 = 2132018838;
    public static int resourceLowerP6 = 2132019006;

    public static int resourceLowerP7 = 2132020138;
    public static int resourceLowerQ = 2132017381;
    public static int resourceLowerQ0 = 2132017495;
    public static int resourceLowerQ1 = 2132017780;
    public static int resourceLowerQ2 = 2132018038;
    public static int resourceLowerQ3 = 2132018174;
    public static int resourceLowerQ4 = 2132018484;
    public static int resourceLowerQ5 = 2132018840;
    public static int resourceLowerQ6 = 2132019008;

    public static int resourceLowerQ7 = 2132020140;
    public static int resourceLowerR = 2132017382;
    public static int resourceLowerR0 = 2132017496;
    public static int resourceLowerR1 = 2132017782;
    public static int resourceLowerR2 = 2132018044;
    public static int resourceLowerR3 = 2132018175;
    public static int resourceLowerR4 = 2132018485;
    public static int resourceLowerR5 = 2132018844;
    public static int resourceLowerR6 = 2132019009;

    public static int resourceLowerR7 = 2132020141;
    public static int resourceLowerS = 2132017385;
    public static int resourceLowerS0 = 2132017497;
    public static int resourceLowerS1 = 2132017788;
    public static int resourceLowerS2 = 2132018045;
    public static int resourceLowerS3 = 2132018179;
    public static int resourceLowerS4 = 2132018487;
    public static int resourceLowerS5 = 2132018845;
    /**
     * resourceLowerS6 at 2132020022 jumps from resourceLowerR6 at 2132019009. No literal field in
     * the class holds a value between those two.
     */
    public static int resourceLowerS6 = 2132020022;

    public static int resourceLowerS7 = 2132020147;
    public static int resourceLowerT = 2132017390;
    public static int resourceLowerT0 = 2132017503;
    public static int resourceLowerT1 = 2132017789;
    public static int resourceLowerT2 = 2132018046;
    public static int resourceLowerT3 = 2132018180;
    public static int resourceLowerT4 = 2132018488;
    public static int resourceLowerT5 = 2132018846;
    public static int resourceLowerT6 = 2132020023;

    public static int resourceLowerT7 = 2132020148;
    public static int resourceLowerU = 2132017396;
    public static int resourceLowerU0 = 2132017504;
    public static int resourceLowerU1 = 2132017791;
    public static int resourceLowerU2 = 2132018052;
    public static int resourceLowerU3 = 2132018185;
    public static int resourceLowerU4 = 2132018489;
    public static int resourceLowerU5 = 2132018853;
    public static int resourceLowerU6 = 2132020024;

    public static int resourceLowerU7 = 2132020149;
    public static int resourceLowerV = 2132017398;
    public static int resourceLowerV0 = 2132017505;
    public static int resourceLowerV1 = 2132017792;
    public static int resourceLowerV2 = 2132018059;
    public static int resourceLowerV3 = 2132018186;
    public static int resourceLowerV4 = 2132018490;
    public static int resourceLowerV5 = 2132018854;
    public static int resourceLowerV6 = 2132020025;

    public static int resourceLowerV7 = 2132020150;
    public static int resourceLowerW = 2132017401;
    public static int resourceLowerW0 = 2132017508;
    public static int resourceLowerW1 = 2132017793;
    public static int resourceLowerW2 = 2132018060;
    public static int resourceLowerW3 = 2132018187;
    public static int resourceLowerW4 = 2132018491;
    public static int resourceLowerW5 = 2132018858;
    public static int resourceLowerW6 = 2132020026;

    public static int resourceLowerW7 = 2132020153;
    public static int resourceLowerX = 2132017404;
    public static int resourceLowerX0 = 2132017519;
    public static int resourceLowerX1 = 2132017797;
    public static int resourceLowerX2 = 2132018073;
    public static int resourceLowerX3 = 2132018192;
    public static int resourceLowerX4 = 2132018493;
    public static int resourceLowerX5 = 2132018861;
    public static int resourceLowerX6 = 2132020027;

    public static int resourceLowerX7 = 2132020154;
    public static int resourceLowerY = 2132017405;
    public static int resourceLowerY0 = 2132017520;
    public static int resourceLowerY1 = 2132017798;
    public static int resourceLowerY2 = 2132018074;
    public static int resourceLowerY3 = 2132018196;
    public static int resourceLowerY4 = 2132018494;
    public static int resourceLowerY5 = 2132018862;
    public static int resourceLowerY6 = 2132020033;

    public static int resourceLowerY7 = 2132020155;

    /**
     * resourceLowerZ at 2132017406 ends the bare lowercase run, ten below resourceA at 2132017416.
     */
    public static int resourceLowerZ = 2132017406;
    public static int resourceLowerZ0 = 2132017521;
    public static int resourceLowerZ1 = 2132017804;
    public static int resourceLowerZ2 = 2132018077;
    public static int resourceLowerZ3 = 2132018198;
    public static int resourceLowerZ4 = 2132018499;
    public static int resourceLowerZ5 = 2132018867;
    public static int resourceLowerZ6 = 2132020040;
    /**
     * resourceLowerZ7 at 2132020156 closes the lowercase suffix-7 run. resourceA7 at 2132020159
     * follows it, skipping 2132020157 and 2132020158.
     */
    public static int resourceLowerZ7 = 2132020156;

    /**
     * The constructor is private, so no code outside the class can create an instance, and the
     * fields are only reached statically.
     */
    private ResourceIds2() {
    }

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int amountInputError = R.string.amount_input_error;
    /**
     * Static initialization runs the whole initializer list at once. The first read of any field
     * here, even a literal one such as resourceA, therefore also performs every R read below. If
     * an R entry named here does not exist, the class fails to compile.
     */
    public static int approvedStatus = R.string.approved_status;
    /**
     * appVersionFormat, like minAmountFormat and championTitleFormat, holds only an id. Any
     * arguments its string expects are defined by the resource, so callers have to match the
     * resource, not this field.
     */
    public static int appVersionFormat = R.string.app_version_format;
    public static int blockchainAddress = R.string.blockchain_address;
    public static int cancel = R.string.cancel;
    public static int cardLayoutError = R.string.card_layout_error;
    public static int championButtonNoLevel = R.string.champion_button_no_level;
    public static int championButtonWithLevel = R.string.champion_button_with_level;
    public static int championTitleFormat = R.string.champion_title_format;
    public static int championTitleHighlight = R.string.champion_title_highlight;
    public static int close = R.string.close;
    /**
     * Field names mix camelCase and snake_case. Each field points at the R entry written on its
     * right, so trace a field by that entry, not by its own name.
     */
    public static int common_or = R.string.common_or;
    public static int copied_to_clipboard = R.string.copied_to_clipboard;
    public static int delete = R.string.delete;
    public static int deleteAccountMessage = R.string.delete_account_message;
    public static int deleteCarConfirmation = R.string.delete_car_confirmation;
    public static int deleteFinePointTitle = R.string.delete_fine_point_title;
    public static int deleteGroup = R.string.delete_group;
    public static int editGroup = R.string.edit_group;
    /**
     * email_max_length, initial_max_length and last_name_max_length come from R.string. Each holds
     * a string resource id, not a length value.
     */
    public static int email_max_length = R.string.email_max_length;
    public static int emailRequiredMessage = R.string.email_required_message;
    public static int emptyGroupMessage = R.string.empty_group_message;
    public static int emptyGroupTitle = R.string.empty_group_title;
    public static int emptyStateSubtitle = R.string.empty_state_subtitle;
    public static int emptyStateTitle = R.string.empty_state_title;
    public static int fastExDisplayName = R.string.fast_ex_display_name;
    public static int favoriteAddedMessage = R.string.favorite_added_message;
    /**
     * fieldIdTag is read from R.id, not R.string, so it names an id resource. A string lookup such
     * as Resources.getString will not yield a string for it.
     */
    public static int fieldIdTag = R.id.field_id_tag;
    public static int goToSettings = R.string.go_to_settings;
    public static int group_saved = R.string.group_saved;
    public static int groupAddedMessage = R.string.group_added_message;
    public static int identificationPrompt = R.string.identification_prompt;
    public static int identifiedStatus = R.string.identified_status;
    public static int initial_max_length = R.string.initial_max_length;
    public static int intro_create_account = R.string.intro_create_account;
    public static int invalidCropMessage = R.string.invalid_crop_message;
    public static int join = R.string.join;
    public static int junior_select_gender = R.string.junior_select_gender;
    public static int junior_select_relation = R.string.junior_select_relation;
    public static int last_name_max_length = R.string.last_name_max_length;
    /**
     * lastSevenDays, lastThirtyDays, lastYear and today are four separate string ids. Nothing in
     * this class links them to actual date ranges.
     */
    public static int lastSevenDays = R.string.last_seven_days;
    public static int lastThirtyDays = R.string.last_thirty_days;
    public static int lastYear = R.string.last_year;
    public static int logOutConfirmation = R.string.log_out_confirmation;
    public static int loyaltyStatus = R.string.loyalty_status;
    public static int memberTypeBrother = R.string.member_type_brother;
    public static int memberTypeFather = R.string.member_type_father;
    public static int memberTypeMother = R.string.member_type_mother;
    public static int memberTypeSister = R.string.member_type_sister;
    public static int minAmountFormat = R.string.min_amount_format;
    public static int minAmountHint = R.string.min_amount_hint;
    public static int noHistorySubtitle = R.string.no_history_subtitle;
    public static int noResultsMessage = R.string.no_results_message;
    public static int noResultsTitle = R.string.no_results_title;
    public static int notApprovedStatus = R.string.not_approved_status;
    public static int notIdentifiedStatus = R.string.not_identified_status;
    public static int notificationPermissionMessage = R.string.notification_permission_message;
    public static int notificationPermissionTitle = R.string.notification_permission_title;
    public static int notificationsCancel = R.string.notifications_cancel;
    public static int notificationsDisableMessage = R.string.notifications_disable_message;
    public static int notificationsDisableTitle = R.string.notifications_disable_title;
    public static int notificationsEnableMessage = R.string.notifications_enable_message;
    public static int notificationsEnableTitle = R.string.notifications_enable_title;
    /**
     * ok and okButton read two different R entries, ok and ok_button, just as cancel,
     * notificationsCancel and pinCodeCancel are distinct entries. Labels that look alike can still
     * resolve to different ids.
     */
    public static int ok = R.string.ok;
    public static int okButton = R.string.ok_button;
    public static int openSettings = R.string.open_settings;
    public static int pinCodeCancel = R.string.pin_code_cancel;
    public static int pinCodeConfirm = R.string.pin_code_confirm;
    public static int pinCodeMessage = R.string.pin_code_message;
    public static int pinCodeTitle = R.string.pin_code_title;
    public static int privateKey = R.string.private_key;
    public static int referralShareSubject = R.string.referral_share_subject;
    public static int requested_amount = R.string.requested_amount;
    public static int requested_by = R.string.requested_by;
    public static int selectAccount = R.string.select_account;
    /**
     * selectionTag, like fieldIdTag, comes from R.id rather than R.string.
     */
    public static int selectionTag = R.id.selection_tag;
    public static int service_connect_text = R.string.service_connect_text;
    public static int shareVia = R.string.share_via;
    public static int splash_hint = R.string.splash_hint;
    public static int splash_next = R.string.splash_next;
    public static int ssnLabel = R.string.ssn_label;
    public static int ssnTooShort = R.string.ssn_too_short;
    public static int today = R.string.today;
    /**
     * usersCountSingle and usersCountPlural are two plain string ids rather than one plurals
     * resource. The code that reads them has to choose between the two from the count itself.
     */
    public static int usersCountPlural = R.string.users_count_plural;
    public static int usersCountSingle = R.string.users_count_single;
    public static int verifiedStatus = R.string.verified_status;
    /**
     * walletAddress is the last initializer. Once it runs, static initialization is complete and
     * every field holds its value.
     */
    public static int walletAddress = R.string.wallet_address;
}
